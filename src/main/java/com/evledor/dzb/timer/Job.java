package com.evledor.dzb.timer;

import java.io.Serializable;

/**
 * Job lookup by class name needs a public no-argument constructor.
 */
public interface Job extends Serializable {

    // identifies the job by its class; used as the message type when scheduling
    public abstract int getType();

    public abstract boolean isRepeatable();

    /**
     * Runs execute, then queues the next delayed run.
     */
    public abstract void runAndReschedule();

    public abstract void execute();
}
