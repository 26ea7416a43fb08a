/*
 * Long-pressing a reply row looks up its Reply in replyAdapter and finds the row's tv_comment text
 * view. It then opens the list dialog from getReplyDialogInfo, passing that view, the reply and
 * the row's height.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.model.Reply;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;

/**
 * 回复列表长按监听器。
 */
final class ReplyLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * 构造函数。
     *
     * @param activity activity。
     */
    ReplyLongClickListener(PosterBoardDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int arg2, long id) {
        Logger.debug(PosterBoardDetailActivity.TAG, (new StringBuilder()).append("onItemLongClick --- arg2 = ").append(arg2).toString());
        // List positions run two ahead of adapter indexes, so position 2 maps to adapter item 0.
        Reply posterReply = (Reply) activity.replyAdapter.getItem(arg2 - 2);
        if (posterReply != null) {
            View textViewComment = view.findViewById(R.id.tv_comment);
            if (textViewComment != null) {
                DialogUtils.ListDialogParams params = activity.getReplyDialogInfo((TextView) textViewComment, posterReply, view.getHeight());
                DialogUtils.showListDialog(params);
            } else {
                Logger.debug(PosterBoardDetailActivity.TAG, "onItemLongClick --- tv_comment is null.");
            }
        } else {
            Logger.debug(PosterBoardDetailActivity.TAG, "onItemLongClick --- posterReply is null.");
        }
        // True is returned on every path, so the long press is always consumed, even when no
        // dialog opens.
        return true;
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
}
