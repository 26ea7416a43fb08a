/*
 * On a long press of a text view, opens a copy dialog for its current text; the view must be a
 * TextView.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.TextView;

import com.evledor.dzb.util.DialogUtils;

final class PostsTextLongClickListener implements View.OnLongClickListener {
	
	final PostsDetailActivity activity;

	PostsTextLongClickListener(PostsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View arg0) {
		// Returns false, so the press is not consumed even though the dialog is shown.
		DialogUtils.showListDialog(activity.createCopyDialogInfo(((TextView)arg0).getText().toString()));
		return false;
	}
}
