/*
 * Keeps per-account state that decides when to schedule a praise prompt and a prompt to set the
 * factory location, and persists it through AppPreferences keyed by the account uin. One eager
 * instance reads the cached LoginAccount and the saved flags once, when it is built.
 * recordLoginTime tracks a run of login days and, after enough of them, posts recheckTask to the
 * app's message handler. setCurrentLocation computes the distance to the account's stored
 * coordinates and may start an area-limit request, and checkCurrentLocation reuses that stored
 * distance. createPraiseDialog and createFactoryDialog fill in dialog parameters, using
 * ScoreDialogListener and SearchPoiDialogListener as the parameter objects.
 */
package com.evledor.dzb.posts;

import android.app.Activity;
import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.util.AppPreferences;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;

public class DialogManager {
    private static int FACTORY_DISTANCE_LIMIT = 10000;
    static final String TAG = DialogManager.class.getSimpleName();
    private static DialogManager instance = new DialogManager();
    private static final int COMMON_SET_FACTORY_DIALOG_TYPE = 100;
    private static final int SET_FACTORY_DIALOG_TYPE = 101;
    Activity activity;
    Context appContext = PaoMoApplication.getInstance().getApplicationContext();
    /**
     * Seconds since the epoch, set only by recordLoginTime when the praise prompt has not been
     * shown. setCurrentLocation compares it with recordBeginTime, so it stays 0 until that call
     * has run.
     */
    long currentTime = 0;
    private boolean firstLocationError = true;
    /**
     * Last distance computed by setCurrentLocation; checkCurrentLocation reads it and does nothing
     * while it is at or below the limit, including the initial 0.
     */
    private double fromFactoryDistance = 0.0d;
    boolean isCommonSetFactoryDialogShow = false;
    boolean isPraiseDialogShow = false;
    boolean isSetFactoryDialogDisable = false;
    private double latitude = 0.0d;
    private double longitude = 0.0d;
    /**
     * Read once, when the singleton is built, so the uin used for every preference is fixed at
     * that point.
     */
    LoginAccount loginAccount = AppConfig.getCachedConfig();
    boolean pendingCheck = false;
    private Runnable recheckTask = new ShowMessageRunnable(this);
    /**
     * Start of the current run of login days, in seconds; 0 or less means no run has been recorded
     * yet.
     */
    long recordBeginTime = 0;
    private long recordLastTime = 0;

    private DialogManager() {
        if (this.loginAccount != null) {
            this.recordBeginTime = AppPreferences.getLoginRecordBeginTime(this.loginAccount.getUin());
            this.recordLastTime = AppPreferences.getLoginRecordLastTime(this.loginAccount.getUin());
            this.isPraiseDialogShow = AppPreferences.isPraiseDialogShown(this.loginAccount.getUin());
            this.isCommonSetFactoryDialogShow = AppPreferences.isCommonFactoryDialogShown(this.loginAccount.getUin());
            this.isSetFactoryDialogDisable = AppPreferences.isFactoryDialogDisabled(this.loginAccount.getUin());
            Logger.debug(TAG, "CommonDialogManager : mRecordBeginTime = " + this.recordBeginTime);
            Logger.debug(TAG, "CommonDialogManager : mRecordLastTime = " + this.recordLastTime);
            Logger.debug(TAG, "CommonDialogManager : isPraiseDialogShow = " + this.isPraiseDialogShow);
            Logger.debug(TAG, "CommonDialogManager : isCommonSetFactoryDialogShow = " + this.isCommonSetFactoryDialogShow);
            Logger.debug(TAG, "CommonDialogManager : isSetFactoryDialogDisable = " + this.isSetFactoryDialogDisable);
            return;
        }
        Logger.warn(TAG, "onError : CommonDialogManager --- mLoginAccount is null!");
    }

    public static DialogManager getInstance() {
        return instance;
    }

    public final void recordLoginTime(Activity activity2) {
        Logger.debug(TAG, "--- recordLoginTime ---");
        this.activity = activity2;
        if (this.isPraiseDialogShow) {
            Logger.debug(TAG, "isPraiseDialogShow is done, return.");
            return;
        }
        this.currentTime = TimeUtil.currentTimeMillis() / 1000;
        boolean pass = false;
        // The first recorded login only starts the run and stores both times, so no prompt can be
        // scheduled on this call.
        if (this.recordBeginTime <= 0) {
            this.recordBeginTime = this.currentTime;
            this.recordLastTime = this.currentTime;
            if (this.loginAccount != null) {
                AppPreferences.setLoginRecordBeginTime(this.loginAccount.getUin(), this.recordBeginTime);
                AppPreferences.setLoginRecordLastTime(this.loginAccount.getUin(), this.recordLastTime);
            }
            Logger.debug(TAG, "mRecordBeginTime is 0, return.");
            return;
        }
        // compare calendar days in UTC+8
        if (((this.currentTime + 28800L) / 86400L) - ((this.recordLastTime + 28800L) / 86400L) > 1) {
            this.recordBeginTime = this.currentTime;
            if (this.loginAccount != null) {
                AppPreferences.setLoginRecordBeginTime(this.loginAccount.getUin(), this.recordBeginTime);
            }
        } else {
            Logger.debug(TAG, "time record = " + (this.currentTime - this.recordBeginTime));
            // 518400 seconds is six days. A login exactly 518400 seconds after the start of the
            // run does not pass; one a second later does.
            if (this.currentTime - this.recordBeginTime > 518400L) {
                pass = true;
            }
            if (pass) {
                // Removing the pending task first keeps repeated logins from queuing it twice; it
                // then runs 1000 ms later.
                PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(this.recheckTask);
                PaoMoApplication.getInstance().getMessageHandler().postDelayed(this.recheckTask, 1000);
            }
        }
        this.recordLastTime = this.currentTime;
        if (this.loginAccount != null) {
            AppPreferences.setLoginRecordLastTime(this.loginAccount.getUin(), this.recordLastTime);
        }
    }

    public final void setCurrentLocation(Activity activity2, double longtitude, double latitude2) {
        this.activity = activity2;
        Logger.debug(TAG, "setCurrentLocation --- longtitude = " + longtitude + " --- latitude = " + latitude2);
        this.longitude = longtitude;
        this.latitude = latitude2;
        // The distance is computed only when there is a login account and all four coordinates are
        // above zero; any zero or negative value goes to the error branch.
        if (!(this.loginAccount == null || this.longitude <= 0.0d || this.latitude <= 0.0d || this.loginAccount.longitude <= 0.0d || this.loginAccount.latitude <= 0.0d)) {
            this.fromFactoryDistance = DistanceUtil.getDistance(new LatLng(this.latitude, this.longitude), new LatLng(this.loginAccount.latitude, this.loginAccount.longitude));
            Logger.debug(TAG, "setCurrentLocation --- mFromFactoryDistance = " + this.fromFactoryDistance);
            if (!this.isCommonSetFactoryDialogShow) {
                // The common prompt is held back until the run of login days is more than 86400
                // seconds (one day) old.
                if (this.currentTime - this.recordBeginTime > 86400L) {
                    if (this.fromFactoryDistance > FACTORY_DISTANCE_LIMIT) {
                        // createFactoryDialog offers the do-not-remind option only for
                        // SET_FACTORY_DIALOG_TYPE.
                        checkAreaLimit(COMMON_SET_FACTORY_DIALOG_TYPE);
                    }
                } else {
                    Logger.debug(TAG, "setCurrentLocation --- is first day, not show!");
                }
            }
        } else {
            if (this.loginAccount != null) {
                Logger.error(TAG, "mLoginAccount.longtitude = " + this.loginAccount.longitude + " mLoginAccount.latitude = " + this.loginAccount.latitude);
                // The area is requested again from UserManager only on the first coordinate error
                // for this instance, not on every location update.
                if (this.firstLocationError) {
                    this.firstLocationError = false;
                    UserManager.getInstance().getArea();
                }
            }
            Logger.error(TAG, "setCurrentLocation --- Location err.");
        }
    }

    public final void checkCurrentLocation(Activity activity2) {
        Logger.debug(TAG, "--- checkCurrentLocation ---");
        this.activity = activity2;
        // Unlike setCurrentLocation, this has no one-day wait and uses the distance left by the
        // last location update.
        if (!this.isSetFactoryDialogDisable) {
            Logger.debug(TAG, "checkCurrentLocation --- mFromFactoryDistance = " + this.fromFactoryDistance);
            if (this.fromFactoryDistance > FACTORY_DISTANCE_LIMIT) {
                checkAreaLimit(SET_FACTORY_DIALOG_TYPE);
            }
        }
    }

    private void checkAreaLimit(int dialogType) {
        Logger.debug(TAG, "checkUserSetAreaLimited --- dialogType = " + dialogType);
        // The result arrives in SetAreaLimitCallback, which is given this manager and the dialog
        // type.
        DistrictApi.checkUserSetAreaLimited(this.appContext, new SetAreaLimitCallback(this, dialogType));
    }

    private LoginStateChecker.DataCallback createAreaLimitCallback(int dialogType) {
        return new SetAreaLimitCallback(this, dialogType);
    }

    DialogUtils.CustomDialogParams createPraiseDialog() {
        DialogUtils.CustomDialogParams dialogParams = new ScoreDialogListener(this);
        dialogParams.hasMessage = false;
        dialogParams.title = this.appContext.getResources().getString(R.string.praise_dialog_info);
        // The positive button carries the cancel text and the negative button the go-to-praise
        // text.
        dialogParams.positiveText = this.appContext.getResources().getString(R.string.praise_dialog_info_cancel);
        dialogParams.negativeText = this.appContext.getResources().getString(R.string.praise_dialog_info_goto_praise);
        return dialogParams;
    }

    DialogUtils.CustomDialogParams createFactoryDialog(int dialogType) {
        DialogUtils.CustomDialogParams dialogParams = new SearchPoiDialogListener(this, dialogType);
        dialogParams.hasMessage = false;
        dialogParams.title = this.appContext.getResources().getString(R.string.set_factory_dialog_message);
        dialogParams.negativeText = this.appContext.getResources().getString(R.string.set_factory_dialog_goto_setting);
        if (SET_FACTORY_DIALOG_TYPE == dialogType) {
            dialogParams.notRemindEnabled = true;
        }
        return dialogParams;
    }
}
