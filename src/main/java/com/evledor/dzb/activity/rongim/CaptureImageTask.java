/*
 * Turns the fragment's cameraFile into a file Uri and passes it to the fragment's handleUri.
 */
package com.evledor.dzb.activity.rongim;

import android.net.Uri;

final class CaptureImageTask implements Runnable {
    final BaseConversationFragment fragment;

    CaptureImageTask(BaseConversationFragment baseConversationFragment) {
        fragment = baseConversationFragment;
    }

    public final void run() {
        Uri uri = Uri.fromFile(fragment.cameraFile);
        fragment.handleUri(uri);
    }
}
