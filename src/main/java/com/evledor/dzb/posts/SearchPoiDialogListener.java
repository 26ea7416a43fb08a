/*
 * Button handler for the dialogs that ask the user to set their location. Positive and negative
 * clicks apply the same per-account suppression, and the positive click also opens
 * SearchPoiActivity. For dialogType 100 the suppression is unconditional. For 101 it applies only
 * when the "do not remind" checkbox was ticked; onNotRemindChanged mirrors that checkbox into
 * dialogManager.pendingCheck. Any other type changes no state.
 */
package com.evledor.dzb.posts;

import android.content.Intent;

import com.evledor.dzb.activity.SearchPoiActivity;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.PrivateEntityPreferences;

final class SearchPoiDialogListener extends DialogUtils.CustomDialogParams {

    final DialogManager dialogManager;

    /**
     * Selects which suppression flag a click sets; only 100 and 101 are handled.
     */
    private final int dialogType;

    SearchPoiDialogListener(final DialogManager dialogManager, int dialogType) {
        super();
        this.dialogManager = dialogManager;
        this.dialogType = dialogType;
    }

    /**
     * 修改所在地
     */
    @Override
    public final void onPositive() {
        Logger.d(DialogManager.TAG, "onRightBtnClick --- dialogType = " + dialogType + " isNotRemind = " + this.dialogManager.pendingCheck);
        Intent intent = new Intent(this.dialogManager.appContext, SearchPoiActivity.class);
        intent.putExtra("com.evledor.dzb.searchpoiactivity.update", true);
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, and this flag keeps the call valid whatever kind of Context
        // appContext holds.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.dialogManager.appContext.startActivity(intent);

        if (100 == dialogType) {
            // 不再提示弹窗
            if (this.dialogManager.loginAccount != null) {
                this.dialogManager.isCommonSetFactoryDialogShow = true;
                PrivateEntityPreferences.markCommonFactoryDialogShown(this.dialogManager.loginAccount.getUin());
            }
        } else if (this.dialogManager.pendingCheck && 101 == dialogType) {
            if (this.dialogManager.loginAccount != null) {
                // 不再提示弹窗
                this.dialogManager.isSetFactoryDialogDisable = true;
                PrivateEntityPreferences.disableFactoryDialog(this.dialogManager.loginAccount.getUin());
            }
        }
    }

    /**
     * 取消
     */
    @Override
    public final void onNegative() {
        Logger.d(DialogManager.TAG, "onRightBtnClick --- dialogType = " + dialogType + " isNotRemind = " + this.dialogManager.pendingCheck);

        if (100 == dialogType) {
            // 不再提示弹窗
            if (this.dialogManager.loginAccount != null) {
                this.dialogManager.isCommonSetFactoryDialogShow = true;
                PrivateEntityPreferences.markCommonFactoryDialogShown(this.dialogManager.loginAccount.getUin());
            }
        } else if (this.dialogManager.pendingCheck && 101 == dialogType) {
            if (this.dialogManager.loginAccount != null) {
                // 不再提示弹窗
                this.dialogManager.isSetFactoryDialogDisable = true;
                PrivateEntityPreferences.disableFactoryDialog(this.dialogManager.loginAccount.getUin());
            }
        }
    }

    /**
     * 忽略
     */
    @Override
    public final void onNeutral() {

    }

    @Override
    public final void onNotRemindChanged(boolean isChecked) {
        // Stored on DialogManager rather than in this listener, so onPositive and onNegative read
        // the latest checkbox state at click time.
        this.dialogManager.pendingCheck = isChecked;
        Logger.d(DialogManager.TAG, "onNotRemindState --- isNotRemind = " + this.dialogManager.pendingCheck);
    }
}
