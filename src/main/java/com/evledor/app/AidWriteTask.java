/*
 * Writes the given value to a hidden .aid file in the external directory when run.
 */
package com.evledor.app;

import com.evledor.dzb.util.FileUtils;

final class AidWriteTask implements Runnable {

	private final String aidValue;

	AidWriteTask(String aidValue) {
		this.aidValue = aidValue;
	}

	@Override
	public final void run() {
		FileUtils.writeFile(FileUtils.getExternalDir() + "/.aid", aidValue);
	}

}
