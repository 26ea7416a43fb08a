/*
 * Runs short background tasks on one shared pool, created the first time the synchronized
 * getInstance is called. execute counts each task in a static in-flight counter until it finishes.
 * submitWithTimeout runs a FutureTask and posts a TimeoutRunnable on a separate handler to fire
 * after the given number of seconds.
 */
package com.evledor.dzb.util;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 临时任务执行器。
 * 
 */
@SuppressWarnings({ "javadoc", "unused" })
public final class TaskExecutor {

    static final int POOL_SIZE = 10;

    private static TaskExecutor instance = null;

    private ExecutorService executor;
    private Handler timeoutHandler;

    private TaskExecutor() {
        try {
            this.executor = Executors.newFixedThreadPool(POOL_SIZE,
                    new NamedThreadFactory("temporary"));
            this.timeoutHandler =
                    HandlerUtils.getHandler2("temporary-thread-time-out-monitor");
        } catch (Throwable t) {
            // 这里不希望抛出任何异常。
            this.executor = Executors.newCachedThreadPool();
        }
    }

    /**
     * 获取该类的单例对象。
     * 
     * @return 单例对象。
     */
    public static synchronized TaskExecutor getInstance() {
        if (null == instance) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    private static final AtomicInteger inFlight = new AtomicInteger();

    /** The tasks handed to execute that have not yet ended. */
    public static int inFlight() {
        return inFlight.get();
    }

    public final void execute(final Runnable runnable) {
        // The counter rises before submission, so queued tasks are included. The finally block
        // lowers it even when the runnable throws, and because submit keeps that exception inside
        // a Future that is discarded, it is not reported anywhere else.
        inFlight.incrementAndGet();
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    inFlight.decrementAndGet();
                }
            }
        });
    }

    private <T> Future<T> submitWithTimeout(Callable<T> callable, int timeout) {
        FutureTask<T> task4Future = new FutureTask<T>(callable);

        this.executor.execute(task4Future);
        Future<T> future = task4Future;

        // The timeout is given in seconds and converted to milliseconds, so 5 becomes a 5000 ms
        // delay. The returned Future is the same FutureTask that the TimeoutRunnable receives.
        this.timeoutHandler.postDelayed(new TimeoutRunnable(this, task4Future),
                timeout * 1000);

        return future;
    }
}
