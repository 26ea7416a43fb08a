package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Only message 10086 is acted on. Other messages are dropped without calling the base handler.
 */
final class BaseActivityHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10086:
                BaseActivity.checkTopActivity();
                break;
        }
    }
}
