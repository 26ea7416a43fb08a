// Stand-in for the Umeng update SDK's UpdateDialogActivity: shows the update found (Intent extras
// "response" and "force") and tells the dialog listener which button was pressed
// (5 = update, 6 = not now, 7 = ignore).
package com.umeng.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class UpdateDialogActivity extends Activity {

	private static final int BUTTON_UPDATE = 5;
	private static final int BUTTON_NOT_NOW = 6;
	private static final int BUTTON_IGNORE = 7;

	private UpdateResponse response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		response = (UpdateResponse) getIntent().getSerializableExtra("response");
		boolean force = getIntent().getBooleanExtra("force", false);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(response != null && response.version != null ? "New version " + response.version : "New version");
		builder.setMessage(response != null && response.updateLog != null ? response.updateLog : "");
		builder.setCancelable(false);
		builder.setPositiveButton("Update", new ButtonListener(BUTTON_UPDATE));
		builder.setNegativeButton("Not now", new ButtonListener(BUTTON_NOT_NOW));
		if (!force) {
			builder.setNeutralButton("Ignore", new ButtonListener(BUTTON_IGNORE));
		}
		builder.show();
	}

	private final class ButtonListener implements DialogInterface.OnClickListener {
		private final int status;

		ButtonListener(int status) {
			this.status = status;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			UmengDialogButtonListener listener = UmengUpdateAgent.getDialogListener();
			if (listener != null) {
				listener.onClick(status);
			}
			if (status == BUTTON_UPDATE) {
				UmengUpdateAgent.startDownload(getApplicationContext(), response);
			}
			finish();
		}
	}
}
