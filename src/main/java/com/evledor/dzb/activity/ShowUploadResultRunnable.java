/*
 * Reports an upload result when run. It toasts the given message, or the head picture upload
 * failure string when the message is null, then hides the activity's loading view.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.ToastUtil;

final class ShowUploadResultRunnable implements Runnable {
    final PrivateSettingActivity activity;
    private final String message;

    ShowUploadResultRunnable(PrivateSettingActivity _activity, String _message) {
        this.activity = _activity;
        this.message = _message;
    }

    @Override
    public final void run() {
        if (message != null) {
            ToastUtil.showToast(message);
        } else {
            ToastUtil.showToastRes(R.string.upload_head_portriat_fail);
        }
        activity.loadingView.setVisibility(View.GONE);
    }
}
