/*
 * Startup task that initializes AppConfig only if it is not yet initialized, then initializes
 * NetworkStateManager with the application instance and returns true. Any exception is rethrown,
 * so BaseTask.run reports it through onError.
 */
package com.evledor.dzb.task.init;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.NetworkStateManager;
import com.evledor.dzb.task.BaseTask;

public final class InitTask extends BaseTask {
    @Override
    public final boolean execute() throws Exception {
        try {
            if (!AppConfig.isInitialized()) {
                AppConfig.init();
            }
            NetworkStateManager.getInstance().init(PaoMoApplication.getInstance());
            return true;
        } catch (Exception e) {
            throw e;
        }
    }
}
