/*
 * Runnable that shows one fixed message as a toast when run; UserPostsCallback posts it through
 * the main handler from its error path.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.util.ToastUtil;

/**
 * 显示错误戳
 *
 */
final class ErrorToastTask implements Runnable {
    private final String message;
    final UserPostsCallback outer;

    ErrorToastTask(UserPostsCallback outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
