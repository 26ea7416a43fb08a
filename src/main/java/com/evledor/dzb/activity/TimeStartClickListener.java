/*
 * Opens the date and time picker in mode 100 for the clicked view, so a confirmed time is stored
 * as the start time and shown in that view.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.TextView;

final class TimeStartClickListener implements View.OnClickListener {
	
	final PosterTimeInputActivity activity;

	TimeStartClickListener(PosterTimeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		int startTime = activity.startTime;
		activity.dateTimeDialog.showPicker(100, (TextView) arg0);
		activity.dateTimeDialog.show();
	}
}
