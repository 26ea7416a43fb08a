/*
 * Confirmation dialog for the follow state. The positive button shows the loading indicator, then
 * calls UserManager.setFocusState with the fixed value 2 and typeId. The other buttons do nothing.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.util.DialogUtils;

/**
 * 关注状态回调函数
 */
final class PosterStatusCallback extends DialogUtils.CustomDialogParams {
    /**
     * 构造函数。
     *
     * @param activity   activity。
     */
    PosterStatusCallback(PosterBoardDetailActivity activity, int typeId) {
        super();
        this.activity = activity;
        this.typeId = typeId;
    }

    @Override
    public final void onPositive() {
        activity.showLoading();
        UserManager.getInstance().setFocusState(2, typeId);
    }

    @Override
    public final void onNeutral() {
    }

    @Override
    public final void onNegative() {
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
    /**
     * 目标id。
     */
    private final int typeId;
}
