/*
 * Keeps the poster's start and end times as whole seconds and shows them in two text views.
 * DateTimePicker is built once in onCreate and reused for both times; its showPicker sets the
 * mode, the target view and the step, then loads the chosen time, or the current time when none is
 * picked, into three number pickers. The views get their text from updateTimeText, which onCreate
 * calls after building the dialog.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.NumberPickerView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lets the user pick the start and end time of a poster. Each time opens a two-step picker dialog
 * (date, then hour and minute). The save button returns both times (seconds) as
 * "poster_time_start" and "poster_time_end"; the same extras pre-fill the screen.
 */
public class PosterTimeInputActivity extends Activity {
	static final String TAG = PosterTimeInputActivity.class.getSimpleName();

	Context context;
	/** Start and end in seconds; 0 when not picked yet. */
	int startTime = 0;
	int endTime = 0;
	/**
	 * Built once in onCreate and reused for both times; onDestroy dismisses its dialog.
	 */
	DateTimePicker dateTimeDialog;

	private TextView beginView;
	private TextView endView;
	private TextView infoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_poster_time_input);
		context = this;

		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves 0, which updateTimeText shows as the hint.
			startTime = intent.getIntExtra("poster_time_start", 0);
			endTime = intent.getIntExtra("poster_time_end", 0);
		}

		SecondNavigationTitleView navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		navigationView.setTitle(getString(R.string.poster_time_input_title));
		navigationView.setActivityContext(this);
		navigationView.showRightButton();
		navigationView.setRightButtonText(getString(R.string.btn_update_remark));
		navigationView.setRightButtonClickListener(new TimeInputConfirmListener(this));

		beginView = (TextView) findViewById(R.id.tv_time_begin);
		beginView.setOnClickListener(new TimeStartClickListener(this));
		endView = (TextView) findViewById(R.id.tv_time_end);
		endView.setOnClickListener(new TimeEndClickListener(this));
		infoView = (TextView) findViewById(R.id.tv_time_info);

		dateTimeDialog = new DateTimePicker(this);
		// Runs after all three views are found, since it writes to each of them.
		updateTimeText();
	}

	/** Shows the picked times, or the hint for a time not picked yet. */
	final void updateTimeText() {
		// Seconds times 1000L gives milliseconds in long arithmetic, so large values do not
		// overflow int: 1,700,000,000 s becomes 1,700,000,000,000 ms.
		beginView.setText(startTime > 0 ? TimeUtil.formatTime(startTime * 1000L) : getString(R.string.poster_time_input_hint));
		endView.setText(endTime > 0 ? TimeUtil.formatTime(endTime * 1000L) : getString(R.string.poster_time_input_hint));
		infoView.setText(getString(R.string.poster_time_input_info));
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog is closed along with the activity.
		dateTimeDialog.dialog.dismiss();
		super.onDestroy();
	}

	/**
	 * The two-step picker dialog. Step 1000 picks year, month and day; step 2000 hour and minute.
	 * mode 100 stores the result as the start time, any other mode as the end time.
	 */
	final class DateTimePicker {
		final PosterTimeInputActivity outerActivity = PosterTimeInputActivity.this;
		final Dialog dialog;
		final TextView titleText;
		final TextView cancelButton;
		final TextView confirmButton;
		final NumberPickerView firstPicker;
		final NumberPickerView secondPicker;
		final NumberPickerView thirdPicker;
		final TextView firstText;
		final TextView secondText;
		final TextView thirdText;

		final List<String> yearData = new ArrayList<String>();
		final List<String> monthData = new ArrayList<String>();
		final List<String> dayData = new ArrayList<String>();
		final List<String> hourData = new ArrayList<String>();
		final List<String> minuteData = new ArrayList<String>();

		String yearValue;
		String monthValue;
		String dayValue;
		String hourValue;
		String minuteValue;

		/**
		 * Starts on the date step; showPicker sets it back to 1000 each time it prepares the
		 * dialog.
		 */
		int step = 1000;
		int mode = 100;
		/**
		 * The text view that belongs to the time being picked.
		 */
		TextView selectedView;

		DateTimePicker(Context context) {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.date_time_picker);
			dialog.setOnCancelListener(new TimeDialogCancelListener(this));
			titleText = (TextView) dialog.findViewById(R.id.tv_title);
			cancelButton = (TextView) dialog.findViewById(R.id.btn_left);
			confirmButton = (TextView) dialog.findViewById(R.id.btn_right);
			firstPicker = (NumberPickerView) dialog.findViewById(R.id.pv_first);
			secondPicker = (NumberPickerView) dialog.findViewById(R.id.pv_second);
			thirdPicker = (NumberPickerView) dialog.findViewById(R.id.pv_third);
			firstText = (TextView) dialog.findViewById(R.id.tv_text_first);
			secondText = (TextView) dialog.findViewById(R.id.tv_text_second);
			thirdText = (TextView) dialog.findViewById(R.id.tv_text_third);
			cancelButton.setOnClickListener(new TimeDialogNextListener(this));
			confirmButton.setOnClickListener(new TimeDialogConfirmListener(this));

			// For the current year Y the list holds Y, Y+1 and Y+2 as text, so only these three
			// years can be chosen.
			int year = Calendar.getInstance().get(Calendar.YEAR);
			for (int i = 0; i < 3; i++) {
				yearData.add(String.valueOf(year + i));
			}
			fill(monthData, 1, 12);
			// The same 31 days are offered for every month.
			fill(dayData, 1, 31);
			fill(hourData, 0, 23);
			fill(minuteData, 0, 59);
		}

		/**
		 * Adds each whole number from "from" to "to" inclusive as text, e.g. fill(list, 0, 2) adds
		 * "0", "1" and "2".
		 */
		private void fill(List<String> list, int from, int to) {
			for (int i = from; i <= to; i++) {
				list.add(String.valueOf(i));
			}
		}

		/**
		 * Prepares the date step for the given mode, starting from the time already picked for it
		 * (or now); the picked text goes into view.
		 */
		final void showPicker(int mode, TextView view) {
			this.mode = mode;
			this.selectedView = view;
			this.step = 1000;
			// Mode 100 reads the start time, any other mode the end time; 0 means not picked, so
			// the calendar stays at the current moment.
			int seconds = mode == 100 ? outerActivity.startTime : outerActivity.endTime;
			Calendar calendar = Calendar.getInstance();
			if (seconds > 0) {
				calendar.setTimeInMillis(seconds * 1000L);
			}
			yearValue = String.valueOf(calendar.get(Calendar.YEAR));
			// Calendar months count from 0, so 1 is added to match the 1 to 12 entries of
			// monthData.
			monthValue = String.valueOf(calendar.get(Calendar.MONTH) + 1);
			dayValue = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
			// Hour and minute are taken from the same moment as the date values.
			hourValue = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
			minuteValue = String.valueOf(calendar.get(Calendar.MINUTE));

			cancelButton.setText(R.string.cancel);
			confirmButton.setText(R.string.next_step);
			titleText.setText(R.string.poster_time_dialog_date);
			firstPicker.setVisibility(View.VISIBLE);
			firstText.setVisibility(View.VISIBLE);
			thirdText.setVisibility(View.VISIBLE);
			firstText.setText(R.string.year_string);
			secondText.setText(R.string.month_string);
			thirdText.setText(R.string.day_string);
			firstPicker.setData(yearData);
			secondPicker.setData(monthData);
			thirdPicker.setData(dayData);
			// The loaded values are plain numbers without leading zeros, the same form fill gives
			// the list entries, e.g. month 3 is "3".
			firstPicker.setSelected(yearValue);
			secondPicker.setSelected(monthValue);
			thirdPicker.setSelected(dayValue);
		}

		/**
		 * showPicker only prepares the views; the dialog appears when this is called.
		 */
		final void show() {
			dialog.show();
		}
	}
}
