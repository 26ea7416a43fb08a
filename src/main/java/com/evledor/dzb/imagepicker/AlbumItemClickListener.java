/*
 * Handles taps on the photo grid: a tap on the first cell, the camera placeholder, ends the picker
 * with an OK result that asks the caller to open the camera.
 */
package com.evledor.dzb.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evledor.dzb.util.Logger;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoWallActivity activity;

	AlbumItemClickListener(PhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.debug(PhotoWallActivity.TAG, "PhotoWall onItemClick --- position = " + position + " id = " + id);
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Position 0 is the placeholder entry put at the head of the grid list; other positions
		// set no result in this method.
		if (position == 0) {
			bundle.putBoolean("isOpenCamera", true);
			intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
