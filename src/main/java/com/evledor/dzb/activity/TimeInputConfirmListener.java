/*
 * Returns the chosen start and end times to the caller as an OK result and closes the screen.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.util.Logger;

final class TimeInputConfirmListener implements View.OnClickListener {
	
	final PosterTimeInputActivity activity;

	TimeInputConfirmListener(PosterTimeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A 0 in either field counts as not chosen: the click only logs an error and the screen
		// stays open.
		if (activity.startTime == 0 || activity.endTime == 0) {
			Logger.e(PosterTimeInputActivity.TAG, "input err,return.");
			return;
		}
		Logger.d(PosterTimeInputActivity.TAG, "onClick --- mPosterTimeStart = " + activity.startTime
				+ " mPosterTimEnd = " + activity.endTime);
		Intent result = new Intent();
		result.putExtra("poster_time_start", activity.startTime);
		result.putExtra("poster_time_end", activity.endTime);
		((Activity) activity.context).setResult(Activity.RESULT_OK, result);
		((Activity) activity.context).finish();
	}
}
