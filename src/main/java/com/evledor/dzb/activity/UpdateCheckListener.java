/*
 * Receives the result of a Umeng update check started from BaseActivity. Status 0 passes the
 * response to showUpdateDialog, statuses 1 and 2 are only logged, and status 3 is logged as a
 * timeout warning. The static BaseActivity.updateChecked flag is set for statuses 0, 1 and 2, so
 * only a timeout or an unknown status leaves it unset.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.Logger;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateCheckListener implements UmengUpdateListener {
   final BaseActivity activity;

   UpdateCheckListener(BaseActivity baseActivity) {
       this.activity = baseActivity;
   }

   @Override
   public final void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
       Logger.debug(BaseActivity.TAG, "checkUpdate result=" + updateStatus);
       switch (updateStatus) {
           case 0:
               // The flag is set before the dialog is shown, so it is already true while the
               // dialog is open.
               BaseActivity.updateChecked = true;
               this.activity.showUpdateDialog(updateInfo);
               return;
           case 1:
               BaseActivity.updateChecked = true;
               Logger.debug(BaseActivity.TAG, "当前是最新版本");
               return;
           case 2:
               BaseActivity.updateChecked = true;
               Logger.debug(BaseActivity.TAG, "没有wifi连接， 当前设置了只在wifi下更新");
               return;
           case 3:
               Logger.warn(BaseActivity.TAG, "检查更新超时");
               return;
           default:
               return;
       }
   }
}
