package com.evledor.dzb.timer;

/**
 * A job the timer reruns after getDelaySeconds. A negative delay means run now.
 */
public interface DelayedJob extends Job {
    // delay in seconds before the job runs again
    public abstract int getDelaySeconds();
}
