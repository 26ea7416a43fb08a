/*
 * Backs the report-reason list shown from the bottom of the screen. Any item except "取消" shows the
 * loading view and sends a report through postsManager, using the tapped index, the stored
 * position, the post id and the allowDelete flag.
 */
package com.evledor.dzb.activity;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.app.R;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

final class ReportListDialogInfo extends DialogUtils.ListDialogParams {

    @Override
    public void onItemClick(DialogInterface dialog, int index, String itemString) {
        Logger.debug(PostsDetailActivity.TAG,
                "getReportListDialogInfo --- onClick --- position = "+index+" --- itemString  = "+itemString);
        // The tapped item's index is sent rather than its text, so the report depends on the order
        // of the items.
        if(!itemString.equals("取消")) {
            activity.showLoading();
            // The literal "举报" goes with every report; only the index tells the reasons apart.
            activity.postsManager.reportPosts(index, "举报", position, activity.postsId, allowDelete);
        }
        dialog.dismiss();
    }

    @Override
    public boolean configureWindow(Window window) {
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        // Full screen width.
        layoutparams.width = ScreenUtil.getScreenWidth();
        window.setAttributes(layoutparams);
        // Gravity value 80 is Gravity.BOTTOM, matching the bottom-sheet animation style.
        window.setGravity(80);
        window.setWindowAnimations(R.style.dialog_style_bottom);
        return true;
    }

    ReportListDialogInfo(PostsDetailActivity activity, int position, boolean allowDelete) {
        this.activity = activity;
        this.position = position;
        this.allowDelete = allowDelete;
    }

    final PostsDetailActivity activity;
    private final int position;
    private final boolean allowDelete;
}
