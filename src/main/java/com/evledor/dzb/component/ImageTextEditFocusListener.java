/*
 * Focus counterpart of ImageTextEditClickListener. When an ImageTextEditView field gains focus, it
 * becomes the face panel's target and the current field, and the face panel is hidden. Losing
 * focus only logs.
 */
package com.evledor.dzb.component;

import android.view.View;
import android.widget.EditText;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.Logger;

final class ImageTextEditFocusListener implements View.OnFocusChangeListener {
	final ImageTextEditView view;

	ImageTextEditFocusListener(ImageTextEditView editView) {
		this.view = editView;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		Logger.debug(this.view.TAG, "onFocusChange --- hasFocus = " + hasFocus);
		if (hasFocus) {
			// The cast requires this listener to be set only on EditText views.
			view.faceLayout.setEditTextView((EditText) v);
			view.currentEditText = (EditText) v;
			// Hides the face panel and brings up the soft keyboard for this field
			view.faceLayout.hideFacePan(view.activity, true, PaoMoApplication.getInstance().getMessageHandler());
		}
	}
}
