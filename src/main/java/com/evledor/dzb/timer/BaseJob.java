/*
 * Base for repeatable timer jobs: each run executes the work, then the shared TimerScheduler
 * queues it again after its delay.
 */
package com.evledor.dzb.timer;

public abstract class BaseJob implements DelayedJob {

    private static final long serialVersionUID = 1L;

    public BaseJob() {

    }

    @Override
    public final int getType() {
        // Same simple class name gives the same type, so cancel(getType()) drops every pending run
        // of that class.
        return getClass().getSimpleName().hashCode();
    }

    @Override
    public final boolean isRepeatable() {
        return true;
    }

    @Override
    public final void runAndReschedule() {
        execute();
        TimerScheduler.getInstance().schedule(this);
    }

    private void restartJob() {
        TimerScheduler.getInstance().cancel(getType());
        TimerScheduler.getInstance().schedule(this);
    }

    private void cancelJob() {
        TimerScheduler.getInstance().cancel(getType());
    }

}
