/*
 * Checks the edited poster content, then returns its text and image list to the calling screen as
 * an OK result and closes the editor. Empty text only shows a toast and keeps the editor open.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;

final class ContentEditSubmitListener implements View.OnClickListener {
	
	final PosterContentEditActivity activity;

	ContentEditSubmitListener(PosterContentEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.contentText = activity.editView.getContentText();
		// contentText is stored on the activity before this check, so it holds the last read text
		// even when that text is rejected.
		if (StringUtils2.isEmpty(activity.contentText)) {
			ToastUtil.show(activity.context.getString(R.string.poster_submit_content_illegal));
		} else {
			// Clearing first means the list holds only the editor's current images, with no
			// entries left from before.
			activity.imageList.clear();
			activity.imageList.addAll(activity.editView.getImageList());
			Logger.d(PosterContentEditActivity.TAG, "onClick --- mContentText = " + activity.contentText);
			Intent result = new Intent();
			result.putExtra("poster_content_text", activity.contentText);
			result.putStringArrayListExtra("poster_content_image", activity.imageList);
			((Activity) activity.context).setResult(Activity.RESULT_OK, result);
			((Activity) activity.context).finish();
		}
	}
}
