/*
 * Configures the bottom report dialog. Any item other than "取消" shows the loading indicator and
 * sends a report through the activity's topicManager. Every choice dismisses the dialog.
 */
package com.evledor.dzb.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.app.R;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

/**
 * 举报回复列表
 */
final class ReportListDialogCallback extends
        DialogUtils.ListDialogParams {
    /**
     * Passed through unchanged as the third argument of reportVoteReply.
     */
    private final int              position;

    final VoteTopicDetailActivity activity;
    
    ReportListDialogCallback(VoteTopicDetailActivity activity, int position) {
        this.activity=activity;
        this.position = position;
    }
    
    @Override
    public void onItemClick(DialogInterface dialog, int which, String title) {
        Logger.debug(VoteTopicDetailActivity.TAG, "getReportListDialogInfo --- onClick --- position = "
                + which + " --- itemString  = " + title);
        if (!title.equals("取消")) {
            activity.showLoading();
            // The tapped item's index is sent as the first argument; e.g. tapping the second item
            // sends 1.
            activity.topicManager.reportVoteReply(which, "举报", position);
        }
        dialog.dismiss();
    }
    
    @Override
    public boolean configureWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog spans the full screen width and sits at the bottom, unlike the centred option
        // dialogs.
        lp.width = ScreenUtil.getScreenWidth(); 
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style_bottom);
        return true;
    }
    
}
