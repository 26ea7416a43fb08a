/*
 * Sets PaoMoApplication.initialized once, with a double check around a lock on the application
 * instance so that only the first run writes it.
 */
package com.evledor.dzb.app;

final class InitFlagRunnable implements Runnable {
    @Override
    public final void run() {
        if (!PaoMoApplication.isInitialized()) {
            synchronized (PaoMoApplication.instance) {
                if (!PaoMoApplication.isInitialized()) {
                    PaoMoApplication.initialized = true;
                }
            }
        }
    }
}
