// Stand-in for the Umeng update SDK's UpdateResponse: what an update check found. The app passes
// it through an Intent extra, so it is Serializable.
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Whether a newer version exists. */
	public boolean hasUpdate;
	/** The newer version's name. */
	public String version;
	/** What the newer version changes. */
	public String updateLog;
	/** Where the newer version's package is. */
	public String path;

	@Override
	public String toString() {
		return "UpdateResponse{hasUpdate=" + hasUpdate + ", version=" + version + "}";
	}
}
