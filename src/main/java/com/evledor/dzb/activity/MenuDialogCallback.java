/*
 * Handles the post's overflow menu, matching each item click by its label text. "删除" opens the
 * delete confirmation and "举报" opens the report list for the current post, after which the menu is
 * dismissed. configureWindow pins the menu to the top-right corner at a fixed 120dp width with no
 * dimming.
 */
package com.evledor.dzb.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

/**
 * 菜单列表回调函数。
 */
final class MenuDialogCallback extends DialogUtils.ListDialogParams {
    @Override
    public final void onItemClick(DialogInterface dialogInterface, int position, String itemString) {
        Logger.debug(PosterBoardDetailActivity.TAG, (new StringBuilder()).append("getMenuListDialogInfo --- onClick --- position = ").append(position).append(" --- itemString  = ").append(itemString).toString());
        // Without a loaded post no action can target it, so the menu just closes.
        if (activity.currentPoster == null) {
            Logger.debug(PosterBoardDetailActivity.TAG, "getMenuListDialogInfo --- onClick --- mCurrentPosterInfo is null!");
            dialogInterface.dismiss();
            return;
        }

        if (itemString.equals("删除")) {
            // The post itself is deleted with false and 0, while the reply action dialog passes
            // true and the reply id.
            DialogUtils.showCustomDialog(activity.getDeleteDialogInfo(false, 0));
        } else if (itemString.equals("举报")) {
            DialogUtils.ListDialogParams paramsTemp = activity.getReportDialogInfo(activity.currentPosterId, true);
            DialogUtils.showListDialog(paramsTemp);
        } else if (itemString.equals("收藏")) {
        } else if (itemString.equals("取消收藏")) {
        }

        dialogInterface.dismiss();
    }

    @Override
    public final boolean configureWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Because of this gravity, x and y are offsets from the right and top edges: 20dp in from
        // the right and 38dp down.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        lp.width = ScreenUtil.dipToPx(activity, 120.0F);
        lp.dimAmount = 0.0F;
        lp.x = ScreenUtil.dipToPx(activity, 20.0F);
        lp.y = ScreenUtil.dipToPx(activity, 38.0F);
        window.setAttributes(lp);
        return true;
    }

    /**
     * 构造函数。
     *
     * @param activity activity。
     */
    MenuDialogCallback(PosterBoardDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
}
