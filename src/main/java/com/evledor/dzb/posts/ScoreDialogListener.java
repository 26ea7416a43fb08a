/*
 * Button handler for the rating prompt shown by DialogManager. The positive button opens the app's
 * market page and marks the prompt as shown for the logged-in account, both in DialogManager and
 * in PrivateEntityPreferences. The negative button resets recordBeginTime to
 * dialogManager.currentTime and saves that value for the account.
 */
package com.evledor.dzb.posts;

import android.content.Intent;
import android.net.Uri;

import com.evledor.app.R;
import com.evledor.dzb.link.LinkRouter;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.PrivateEntityPreferences;
import com.evledor.dzb.util.ToastUtil;

final class ScoreDialogListener extends DialogUtils.CustomDialogParams {

    final DialogManager dialogManager;

    ScoreDialogListener(final DialogManager dialogManager) {
        super();
        this.dialogManager = dialogManager;
    }

    /**
     * 跳转应用市场评分
     */
    @Override
    public final void onPositive() {
        Uri uri = Uri.parse("market://details?id=" + this.dialogManager.appContext.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checks that some activity can handle the market URI before starting it, because
        // startActivity throws when nothing resolves; otherwise an error toast is shown.
        if (LinkRouter.canResolveActivity(this.dialogManager.appContext, intent)) {
            this.dialogManager.appContext.startActivity(intent);
        } else {
            ToastUtil.showToastRes(R.string.private_setting_goto_score_err);
        }

        // 不再提示弹窗
        if (this.dialogManager.loginAccount != null) {
            this.dialogManager.isPraiseDialogShow = true;
            PrivateEntityPreferences.markPraiseDialogShown(this.dialogManager.loginAccount.getUin());
        }
    }

    /**
     * 重新记录计时起点
     */
    @Override
    public final void onNegative() {
        this.dialogManager.recordBeginTime = this.dialogManager.currentTime;
        if (this.dialogManager.loginAccount != null) {
            PrivateEntityPreferences.setLoginRecordBeginTime(this.dialogManager.loginAccount.getUin(), this.dialogManager.recordBeginTime);
        }
    }

    @Override
    public final void onNeutral() {

    }
}
