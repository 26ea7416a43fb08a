/*
 * Configures the report-or-delete dialog for one reply. Picking "举报" opens a further report list
 * dialog, and picking "删除" opens a confirmation dialog; both are keyed by the reply's vote id. Any
 * choice then closes this dialog.
 */
package com.evledor.dzb.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.dzb.model.VoteReply;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

/**
 * 回复的举报删除选项
 */
final class ReplyOptionsDialogCallback extends DialogUtils.ListDialogParams {
    /**
     * The reply whose vote id is handed to the follow-up dialogs.
     */
    private final VoteReply        reply;

    final VoteTopicDetailActivity activity;
    
    ReplyOptionsDialogCallback(VoteTopicDetailActivity activity, VoteReply info) {
        this.activity=activity;
        this.reply = info;
    }
    
    @Override
    public void onItemClick(DialogInterface dialog, int which, String title) {
        Logger.debug(VoteTopicDetailActivity.TAG,
                "getReportListDialogInfo --- onClick --- position = " + which
                        + " --- itemString  = " + title);
        if (title.equals("举报")) {
            // The follow-up dialog is shown before this one is dismissed, so the user moves
            // straight from one list to the next.
            DialogUtils.showListDialog(activity
                    .getReportListDialogInfo(reply.getVoteId()));
        } else if (title.equals("删除")) {
            DialogUtils.showCustomDialog(activity
                    .getDeleteDialogInfo(reply.getVoteId()));
        }
        dialog.dismiss();
    }
    
    @Override
    public boolean configureWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is centred and sized like the copy dialog: the screen width minus 100 dp.
        lp.width = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(activity, 100.0F); 
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        return true;
    }
    
}
