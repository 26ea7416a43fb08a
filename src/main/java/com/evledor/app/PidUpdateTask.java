/*
 * Saves AppConfig.pid, read at run time, into the .pid file under files.
 */
package com.evledor.app;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.FileUtils;

final class PidUpdateTask implements Runnable {

	@Override
	public final void run() {
		FileUtils.writeFile(PaoMoApplication.getInstance().getFilesDir().getAbsolutePath() + "/.pid",
				AppConfig.pid);
	}

}
