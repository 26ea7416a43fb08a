/*
 * Toggles the host's posterOnly flag, reports the new value to the host's listener, and relabels
 * the tapped button to offer the opposite view with its matching drawable.
 */
package com.evledor.dzb.adapter;

import android.view.View;
import android.widget.Button;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;

final class ShowPosterOnlyClickListener implements View.OnClickListener {

	final PostsReplyAdapter host;

	ShowPosterOnlyClickListener(PostsReplyAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Logger.debug(PostsReplyAdapter.TAG, "onClick --- isShowPosterOnly = " + host.posterOnly);
		// Flipped before the listener call so it receives the new state; the tapped view must be a
		// Button for the casts below.
		host.posterOnly = !host.posterOnly;
		if (host.listener != null) {
			host.listener.onShowOnlyPosterChanged(host.posterOnly);
		}
		if (host.posterOnly) {
			((Button) v).setText(R.string.posts_reply_show_all);
			((Button) v).setCompoundDrawablesWithIntrinsicBounds(host.showAllReplyDrawable, null, null, null);
		} else {
			((Button) v).setText(R.string.posts_reply_show_poster_only);
			((Button) v).setCompoundDrawablesWithIntrinsicBounds(host.showPosterOnlyDrawable, null, null, null);
		}
	}

}
