/*
 * On a tap in one of ImageTextEditView's edit fields, makes that field both the face panel's
 * target and the view's current field, then hides the face panel.
 */
package com.evledor.dzb.component;

import android.view.View;
import android.widget.EditText;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.Logger;

final class ImageTextEditClickListener implements View.OnClickListener {
	final ImageTextEditView view;

	ImageTextEditClickListener(ImageTextEditView editView) {
		this.view = editView;
	}

	@Override
	public final void onClick(final View v) {
		Logger.debug(this.view.TAG, "onClick --- setEditTextView ");
		// Casts the clicked view, so this listener must be attached only to EditText views, or a
		// ClassCastException follows.
		view.faceLayout.setEditTextView((EditText) v);
		view.currentEditText = (EditText) v;
		view.faceLayout.hideFacePan(view.activity, true, PaoMoApplication.getInstance().getMessageHandler());
	}
}
