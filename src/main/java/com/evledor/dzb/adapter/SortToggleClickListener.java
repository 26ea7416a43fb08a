/*
 * Toggles the host's loadOld flag and reports the new value through onSortChanged. The tapped
 * button then gets the sort-positive text and drawable when loadOld is true, otherwise the
 * sort-reverse pair.
 */
package com.evledor.dzb.adapter;

import android.view.View;
import android.widget.Button;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;

final class SortToggleClickListener implements View.OnClickListener {

	final PostsReplyAdapter host;

	SortToggleClickListener(PostsReplyAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Logger.debug(PostsReplyAdapter.TAG, "onClick --- isReverseSort = " + host.loadOld);
		// The log above shows the value before the flip; the tapped view must be a Button for the
		// casts below.
		host.loadOld = !host.loadOld;
		if (host.listener != null) {
			host.listener.onSortChanged(host.loadOld);
		}
		if (host.loadOld) {
			((Button) v).setText(R.string.posts_reply_sort_positive);
			((Button) v).setCompoundDrawablesWithIntrinsicBounds(host.sortPositiveDrawable, null, null, null);
		} else {
			((Button) v).setText(R.string.posts_reply_sort_reverse);
			((Button) v).setCompoundDrawablesWithIntrinsicBounds(host.sortReverseDrawable, null, null, null);
		}
	}

}
