/*
 * Opens the reply action menu on a long press of a reply row. For signed-in users it looks up the
 * reply at the flat position and finds the row's comment text view. It then builds the menu with
 * createReplyMenuInfo and shows it.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.model.PostsReply;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;

final class ReplyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PostsDetailActivity activity;

    ReplyItemLongClickListener(PostsDetailActivity postsdetailactivity) {
        this.activity = postsdetailactivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        Logger.debug(PostsDetailActivity.TAG, (new StringBuilder("onItemLongClick --- arg2 = ")).append(i).toString());
        // Guests get false, so the long press is not consumed.
        if(!activity.isGuest) {
            // The adapter's flat index is cast to PostsReply; a null result only logs.
            PostsReply postsreply = (PostsReply)activity.adapter.getFlatItem(i);
            if(postsreply != null) {
                View view1 = view.findViewById(R.id.tv_comment);
                if(view1 != null) {
                    TextView textview = (TextView)view1;
                    // The row's height goes along with the reply and its position.
                    com.evledor.dzb.util.DialogUtils.ListDialogParams listdialogparams = activity.createReplyMenuInfo(textview, postsreply, i, view.getHeight());
                    DialogUtils.showListDialog(listdialogparams);
                } else {
                    Logger.debug(PostsDetailActivity.TAG, "onItemLongClick --- tv_comment is null.");
                }
            } else {
                Logger.debug(PostsDetailActivity.TAG, "onItemLongClick --- postsReply is null.");
            }
            // A signed-in user's long press is consumed even when no menu could be shown.
            return true;
        }

        return false;
    }
}
