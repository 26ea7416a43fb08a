/*
 * Report reason list, shown as a full-width sheet at the bottom of the screen. Choosing any item
 * except "取消" shows the loading indicator and calls posterManager.reportPoster. That call receives
 * the clicked position, the fixed label "举报", the stored replyId and the current post id. The
 * dialog closes in every case.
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
 * 举报列表对话框回调函数。
 */
final class ReportDialogCallback extends DialogUtils.ListDialogParams {
    @Override
    public final void onItemClick(DialogInterface dialogInterface, int position, String itemString) {
        Logger.debug(PosterBoardDetailActivity.TAG, (new StringBuilder()).append("getReportListDialogInfo --- onClick --- position = ").append(position).append(" --- itemString  = ").append(itemString).toString());
        if (!itemString.equals("取消")) {
            activity.showLoading();
            // The clicked position itself is sent, so reordering the list's items changes which
            // value the report carries.
            activity.posterManager.reportPoster(position, "举报", replyId, activity.currentPosterId);
        }
        dialogInterface.dismiss();
    }

    @Override
    public final boolean configureWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width plus bottom gravity makes the dialog span the bottom edge, sliding
        // with the dialog_style_bottom animation.
        lp.width = ScreenUtil.getScreenWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style_bottom);
        return true;
    }

    /**
     * 构造函数。
     *
     * @param activity activity。
     * @param replyId  回复id。
     */
    ReportDialogCallback(PosterBoardDetailActivity activity, int replyId) {
        super();
        this.activity = activity;
        this.replyId = replyId;
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
    /**
     * 回复id。
     */
    private final int replyId;
}
