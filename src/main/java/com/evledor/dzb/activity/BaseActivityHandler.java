package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Only BaseActivity.DELAY_MESSAGE_WHAT is acted on. Other messages are dropped without calling the
 * base handler.
 */
final class BaseActivityHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case BaseActivity.DELAY_MESSAGE_WHAT:
                BaseActivity.checkTopActivity();
                break;
        }
    }
}
