/*
 * Finishes the district selection dialog activity when the attached view is clicked.
 */
package com.evledor.dzb.activity;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
	final SetDistinctDialogActivity activity;

	DialogCloseListener(SetDistinctDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
