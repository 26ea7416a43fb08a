// Stand-in for the Umeng social SDK's SocializeConfig: settings of the share service (whether the
// SDK shows its own toasts).
package com.umeng.socialize.bean;

public class SocializeConfig {

	private boolean showToast = true;

	public void closeToast() {
		showToast = false;
	}
}
