/*
 * Opens the date and time picker in mode 200 for the clicked view, so a confirmed time is stored
 * as the end time and shown in that view.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.TextView;

final class TimeEndClickListener implements View.OnClickListener {
	
	final PosterTimeInputActivity activity;

	TimeEndClickListener(PosterTimeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		int endTime = activity.endTime;
		activity.dateTimeDialog.showPicker(200, (TextView) arg0);
		activity.dateTimeDialog.show();
	}
}
