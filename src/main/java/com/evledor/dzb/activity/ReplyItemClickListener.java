/*
 * Opens the reply options dialog when a reply row is tapped. The row's item is fetched from the
 * activity's adapter, and if it exists the activity builds the dialog parameters, which
 * DialogUtils then shows.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evledor.dzb.model.VoteReply;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;

/**
 * 发帖回复列表单击
 */
final class ReplyItemClickListener implements AdapterView.OnItemClickListener {

    final VoteTopicDetailActivity activity;
    
    ReplyItemClickListener(VoteTopicDetailActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        Logger.debug(VoteTopicDetailActivity.TAG, "onItemClick --- arg2 = " + arg2);
        
        VoteReply reply = (VoteReply) activity.adapter.getSectionSize(arg2);
        if (reply != null) {
            // The tapped row's height is passed to getReplyListDialogInfo along with the reply.
            DialogUtils.ListDialogParams dialogParam = activity.getReplyListDialogInfo(reply, view.getHeight());
            DialogUtils.showListDialog(dialogParam);
        }
    }

}
