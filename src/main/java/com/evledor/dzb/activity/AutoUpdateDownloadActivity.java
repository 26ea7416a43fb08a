/*
 * Drives an update download from a dedicated screen. onCreate shows a "checking" state and
 * configures the update agent: any network, channel from AppConfig, no built-in popup, results
 * sent to a listener that holds this activity. It then calls startUpdate. startUpdate only acts
 * once mUpdateResponse is set. It installs an already-downloaded package or starts a download with
 * its own listener. Every call ends by moving the task to the background.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class AutoUpdateDownloadActivity extends Activity {

    static final String TAG = AutoUpdateDownloadActivity.class.getSimpleName();

    Context mAppContext;

    private SecondNavigationTitleView mNavigationTitleView;
    private LoadingView mLoadingView;

    /**
     * False on every new instance, so onCreate always configures the agent; nothing in this class
     * sets it to true.
     */
    boolean mIsSetup = false;
    /**
     * While null, startUpdate skips the download and install branch and only moves the task back.
     */
    UpdateResponse mUpdateResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate......");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_update_download);

        mAppContext = this;

        mNavigationTitleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        mNavigationTitleView.setTitle(getResources().getString(R.string.auto_update_checking_title));
        mNavigationTitleView.setBackHidden(true);

        mLoadingView = (LoadingView) findViewById(R.id.loading);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setLoadingInfoVisibile(true);
        mLoadingView.setLoadingInfo(mAppContext.getString(R.string.auto_update_checking_msg));

        
        // The agent's listener and settings are static, so this replaces any listener another
        // screen registered.
        if (!mIsSetup) {
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.update(mAppContext);
            // 渠道名
            UmengUpdateAgent.setChannel(AppConfig.getChannelId());
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(new AutoUpdateResponseListener(this));
        }
        
        startUpdate();
    }

    /**
     * Restores the same title and loading message that onCreate sets up.
     */
    private void showCheckingState() {
        mNavigationTitleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        mNavigationTitleView.setTitle(getResources().getString(R.string.auto_update_checking_title));
        mNavigationTitleView.setBackHidden(true);

        mLoadingView = (LoadingView) findViewById(R.id.loading);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setLoadingInfoVisibile(true);
        mLoadingView.setLoadingInfo(mAppContext.getString(R.string.auto_update_checking_msg));
    }
    
    /**
     * Same agent configuration as the block in onCreate, with a new response listener.
     */
    private void startUpdateCheck() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(mAppContext);
        // 渠道名
        UmengUpdateAgent.setChannel(AppConfig.getChannelId());
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new AutoUpdateResponseListener(this));
    }
    
    /**
     * Example: with a response whose package is already on disk, it installs and finishes. With no
     * package on disk, it registers the download listener and starts downloading while the
     * activity stays open.
     */
    final void startUpdate() {
        Log.i(TAG, "startUpdate, 开始, updateResponse=" + mUpdateResponse);
        if (null != mUpdateResponse) {
            mLoadingView.setLoadingInfo(mAppContext.getString(R.string.auto_update_downloading_msg));
            try {
                // Asks the agent for a package previously downloaded for this response; null means
                // none is available.
                File updateFile = UmengUpdateAgent.downloadedFile(PaoMoApplication.getInstance(), mUpdateResponse);
                Log.i(TAG, "startUpdate, updateFile=" + updateFile);
                if (null == updateFile) {
                    // The listener is registered before startDownload, so it is in place when
                    // download events begin.
                    UmengUpdateAgent.setDownloadListener(new AppUpdateDownloadListener(this));
                    UmengUpdateAgent.startDownload(PaoMoApplication.getInstance(), mUpdateResponse);
                } else {
                    try {
                        Log.i(TAG, "startUpdate, 更新包之前下载过, 安装开始");
                        UmengUpdateAgent.startInstall(PaoMoApplication.getInstance(), updateFile);
                    } catch (Exception e) {
                        Log.e(TAG, "startUpdate, 更新包之前下载过, 安装失败:" + e.getMessage());
                        // A package that failed to install is deleted from storage.
                        updateFile.delete();
                    }
                    Log.d(TAG, "finish.");
                    // Finishes after the install attempt whether or not it succeeded.
                    finish();
                }
            } catch (Exception e) {
                Log.e(TAG, "startUpdate, occur exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
        // Reached on every path: null response, download start, after finish(), and after any
        // caught exception.
        Log.d(TAG, "moveTaskToBack.");
        moveTaskToBack(true);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
}
