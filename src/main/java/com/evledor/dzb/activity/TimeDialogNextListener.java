/*
 * Handles the dialog's other button. On the time page it goes back to the date page, restoring the
 * year, month and day data and the saved selections. On the date page it closes the dialog.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;

final class TimeDialogNextListener implements View.OnClickListener {
	
	final PosterTimeInputActivity.DateTimePicker host;

	TimeDialogNextListener(PosterTimeInputActivity.DateTimePicker dateTimePicker) {
		this.host = dateTimePicker;
	}

	@Override
	public final void onClick(View v) {
		// Going back does not save the hour and minute picks; hourValue and minuteValue keep their
		// last confirmed values.
		if (host.step == 2000) {
			host.step = 1000;
			host.cancelButton.setText(R.string.cancel);
			host.confirmButton.setText(R.string.next_step);
			host.titleText.setText(R.string.poster_time_dialog_date);
			host.firstPicker.setVisibility(View.VISIBLE);
			host.firstText.setVisibility(View.VISIBLE);
			host.thirdText.setVisibility(View.VISIBLE);
			host.firstPicker.setData(host.yearData);
			host.secondPicker.setData(host.monthData);
			host.thirdPicker.setData(host.dayData);
			host.firstPicker.setSelected(host.yearValue);
			host.secondPicker.setSelected(host.monthValue);
			host.thirdPicker.setSelected(host.dayValue);
			host.secondText.setText(R.string.month_string);
		} else {
			host.dialog.dismiss();
		}
	}
}
