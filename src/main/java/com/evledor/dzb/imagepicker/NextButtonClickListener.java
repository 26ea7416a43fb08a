/*
 * Returns the grid's current selection to the caller when the next button is pressed; the activity
 * attaches this listener only when more than one image may be chosen.
 */
package com.evledor.dzb.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.Logger;

import java.util.ArrayList;

final class NextButtonClickListener implements View.OnClickListener {
	final PhotoWallActivity activity;

	NextButtonClickListener(PhotoWallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ArrayList<String> selectedImagePathList = activity.getSelectedPaths();
		Logger.debug(PhotoWallActivity.TAG, "mBtnNext, selectedImagePathList.sze()= " + selectedImagePathList.size());
		// With nothing selected, the click does nothing and the picker stays open.
		if (null != selectedImagePathList && !selectedImagePathList.isEmpty()) {
			Logger.debug(PhotoWallActivity.TAG, "mBtnNext, selectedImagePathList= " + StringUtils2.join("; ", selectedImagePathList));
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// One path goes back as a string under filePath, and two or more go back under
			// filePathList, so the caller must check both keys.
			if (selectedImagePathList.size() == 1) {
				bundle.putString("filePath", selectedImagePathList.get(0));
			} else {
				bundle.putStringArrayList(
						"filePathList",
						selectedImagePathList);
			}
			intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			Logger.debug(PhotoWallActivity.TAG, "mBtnNext, PhotoWallActivity.this.finish()");
		}
	}
}
