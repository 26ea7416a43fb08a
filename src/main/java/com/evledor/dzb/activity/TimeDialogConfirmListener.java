/*
 * Advances the two-page date and time picker. On the date page it saves year, month and day, then
 * turns the second and third pickers into hour and minute. On the time page it builds the time
 * text and stores it in the activity's start or end field. It then refreshes the activity's time
 * text and closes the dialog.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.TimeUtil;

final class TimeDialogConfirmListener implements View.OnClickListener {
	
	final PosterTimeInputActivity.DateTimePicker host;

	TimeDialogConfirmListener(PosterTimeInputActivity.DateTimePicker dateTimePicker) {
		this.host = dateTimePicker;
	}

	@Override
	public final void onClick(View v) {
		String time;
		// Step 1000 is the date page and step 2000 the time page. The time page hides the first
		// picker and the first and third labels.
		if (host.step == 1000) {
			host.step = 2000;
			host.cancelButton.setText(R.string.last_step);
			host.confirmButton.setText(R.string.btn_update_remark);
			host.titleText.setText(R.string.poster_time_dialog_time);

			host.yearValue = host.firstPicker.getSelected();
			host.monthValue = host.secondPicker.getSelected();
			host.dayValue = host.thirdPicker.getSelected();
			host.secondPicker.setData(host.hourData);
			host.thirdPicker.setData(host.minuteData);
			host.secondPicker.setSelected(host.hourValue);
			host.thirdPicker.setSelected(host.minuteValue);
			host.secondText.setText(R.string.time_divider);

			host.firstPicker.setVisibility(View.GONE);
			host.firstText.setVisibility(View.GONE);
			host.thirdText.setVisibility(View.GONE);
		} else {
			// The step is reset to 1000 before the dialog is dismissed, so a later confirm is
			// handled as the date page.
			host.step = 1000;

			host.hourValue = host.secondPicker.getSelected();
			host.minuteValue = host.thirdPicker.getSelected();

			// The parts are joined in the order year-month-day hour:minute, and this text is both
			// shown and parsed.
			time = new StringBuilder(String.valueOf(host.yearValue)).append("-").append(host.monthValue).append("-")
					.append(host.dayValue).append(" ").append(host.hourValue).append(":").append(host.minuteValue)
					.toString();
			host.selectedView.setText(time);
			// Store the picked time in seconds as start or end, depending on which button opened the picker
			if (host.mode == 100) {
				// Mode 100 comes from the start button; any other mode, such as 200 from the end
				// button, writes endTime.
				host.outerActivity.startTime = (int) (TimeUtil.parseTime(time) / 1000);
			}
			else {
				host.outerActivity.endTime = (int) (TimeUtil.parseTime(time) / 1000);
			}
			host.outerActivity.updateTimeText();

			host.dialog.dismiss();
		}
	}
}
