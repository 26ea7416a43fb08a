/*
 * Shows a stored error message as a toast when run; PostsNewCallback posts it to the main handler
 * so the toast is raised on the main thread.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.util.ToastUtil;

final class ErrorToastRunnable implements Runnable {

    final PostsNewCallback parent;
    private final String errorMessage;

    ErrorToastRunnable(PostsNewCallback parent, String errorMessage) {
        this.parent = parent;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        ToastUtil.showToast(errorMessage);
    }
}
