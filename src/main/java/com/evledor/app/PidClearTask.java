/*
 * Rewrites the private .pid file with whatever AppConfig.pid holds when the task runs.
 */
package com.evledor.app;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.FileUtils;

final class PidClearTask implements Runnable {

	@Override
	public final void run() {
		FileUtils
				.writeFile(PaoMoApplication.getInstance().getFilesDir().getAbsolutePath() + "/.pid",
						AppConfig.pid);
	}

}
