/*
 * Writes the value fixed at construction into the .pid file under the app's files directory,
 * unaffected by later pid changes.
 */
package com.evledor.app;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.FileUtils;

final class PidWriteTask implements Runnable {

	private final String pidValue;

	PidWriteTask(String pidValue) {
		this.pidValue = pidValue;
	}

	@Override
	public final void run() {
		FileUtils.writeFile(PaoMoApplication.getInstance().getFilesDir().getAbsolutePath() + "/.pid",
				pidValue);
	}

}
