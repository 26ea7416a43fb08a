package com.evledor.dzb.util;

import android.text.TextUtils;

import com.evledor.app.R;

/**
 * Tells the user that a request failed: the error text in a toast on the main thread, or the
 * "system busy" text when the error says nothing.
 */
public final class NetErrorHandler {

    private NetErrorHandler() {
    }

    public static void handleError(final String error) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(error)) {
                    ToastUtil.showResource(R.string.common_msg_system_busy);
                } else {
                    ToastUtil.show(error);
                }
            }
        });
    }
}
