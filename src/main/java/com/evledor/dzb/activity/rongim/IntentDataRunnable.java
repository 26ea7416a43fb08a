/*
 * When run, passes the data Uri of the Intent captured at construction to the fragment's
 * onImageSelected.
 */
package com.evledor.dzb.activity.rongim;

import android.content.Intent;

final class IntentDataRunnable implements Runnable {
    final BaseConversationFragment fragment;
    private final Intent intent;

    IntentDataRunnable(BaseConversationFragment baseconversationfragment, Intent intent1) {
        super();
        fragment = baseconversationfragment;
        intent = intent1;
    }

    @Override
    public void run() {
        fragment.onImageSelected(intent.getData());
    }
}
