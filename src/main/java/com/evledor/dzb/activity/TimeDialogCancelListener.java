/*
 * Cancel listener for the date and time picker dialog; cancelling does nothing here, so the step
 * and saved values stay as they were.
 */
package com.evledor.dzb.activity;

import android.content.DialogInterface;

final class TimeDialogCancelListener implements DialogInterface.OnCancelListener {
	
	final PosterTimeInputActivity.DateTimePicker host;

	TimeDialogCancelListener(PosterTimeInputActivity.DateTimePicker dateTimePicker) {
		this.host = dateTimePicker;
	}

	@Override
	public final void onCancel(DialogInterface arg0) {
	}
}
