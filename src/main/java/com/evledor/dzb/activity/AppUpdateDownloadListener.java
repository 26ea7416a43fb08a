/*
 * Receives download callbacks from the Umeng update agent for AutoUpdateDownloadActivity. Start
 * and progress are only logged. The end callback passes a downloaded file to the agent's installer
 * and then finishes the activity.
 */
package com.evledor.dzb.activity;

import android.util.Log;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

final class AppUpdateDownloadListener implements UmengDownloadListener {
    final AutoUpdateDownloadActivity activity;

    AppUpdateDownloadListener(AutoUpdateDownloadActivity paramAutoUpdateDownloadActivity) {
        activity = paramAutoUpdateDownloadActivity;
    }

    @Override
    public final void OnDownloadEnd(int paramInt, String paramString) {
        Log.i(AutoUpdateDownloadActivity.TAG, "startUpdate, 下载结束, result=" + paramInt + ", file=" + paramString);
        // Only result 1 leads to installing. Any other result is logged above, and the activity is
        // left open.
        if (paramInt == 1) {
            File localFile = new File(paramString);
            try {
                Log.i(AutoUpdateDownloadActivity.TAG, "startUpdate, 下载结束, 安装开始");
                UmengUpdateAgent.startInstall(activity.mAppContext, localFile);
            } catch (Exception localException) {
                Log.e(AutoUpdateDownloadActivity.TAG, "startUpdate, 下载结束, 安装失败:" + localException.getMessage());
                localException.printStackTrace();
                // When installation throws, the downloaded file is removed. The activity still
                // finishes below in either case.
                localFile.delete();
            }
            Log.d(AutoUpdateDownloadActivity.TAG, "finish.");
            activity.finish();
        }
    }

    @Override
    public final void OnDownloadStart() {
        Log.i(AutoUpdateDownloadActivity.TAG, "startUpdate, 下载开始");
    }

    @Override
    public final void OnDownloadUpdate(int paramInt) {
        Log.i(AutoUpdateDownloadActivity.TAG, "startUpdate, 下载中, 下载进度" + paramInt);
    }
}
