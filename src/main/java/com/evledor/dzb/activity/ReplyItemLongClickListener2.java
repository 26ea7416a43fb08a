/*
 * Shows the copy dialog when a reply row is long-pressed. The row's reply is looked up in the
 * adapter, the row's tv_comment view is located, and the activity builds the copy dialog
 * parameters for that text view.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.model.VoteReply;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;

/**
 * 回复长按
 */
final class ReplyItemLongClickListener2 implements
        AdapterView.OnItemLongClickListener {
    
    final VoteTopicDetailActivity activity;
    
    ReplyItemLongClickListener2(VoteTopicDetailActivity activity){
        this.activity=activity;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2,
            long arg3) {
        Logger.debug(VoteTopicDetailActivity.TAG, "onItemLongClick --- arg2 = " + arg2);
        
        VoteReply reply = (VoteReply) activity.adapter.getSectionSize(arg2);
        
        if (reply != null) {
            // The comment view is searched for inside the pressed row, so the copy acts on that
            // row's text.
            View textView = ((View) view).findViewById(R.id.tv_comment);
            if (textView != null) {
                DialogUtils.ListDialogParams dialogParam = activity.getCopyListDialogInfo((TextView)textView);
                DialogUtils.showListDialog(dialogParam);
            } else {
                Logger.debug(VoteTopicDetailActivity.TAG, "onItemLongClick --- tv_comment is null.");
            }
            
        } else {
            Logger.debug(VoteTopicDetailActivity.TAG, "onItemLongClick --- postsReply is null.");
        }
        
        // Returning true consumes the long press in every case, even when no dialog opened, so no
        // ordinary click follows it.
        return true;
    }

}
