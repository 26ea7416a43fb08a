/*
 * Click listener with no effect: read-only or not, the tap is accepted and ignored.
 */
package com.evledor.dzb.adapter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final PostsListAdapter adapter;

	NoOpClickListener(PostsListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View convertView) {
		if (adapter.readOnly)
			return;
	}
}
