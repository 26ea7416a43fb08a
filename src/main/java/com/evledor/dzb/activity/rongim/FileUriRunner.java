/*
 * Wraps a file path as a file Uri and, when run, passes it to the fragment's openPublishActivity.
 */
package com.evledor.dzb.activity.rongim;

import android.net.Uri;

import java.io.File;

final class FileUriRunner implements Runnable {

    final BaseConversationFragment fragment;

    private final String path;

    FileUriRunner(BaseConversationFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public final void run() {
        final Uri uri = Uri.fromFile(new File(path));
        fragment.openPublishActivity(uri);
    }
}
