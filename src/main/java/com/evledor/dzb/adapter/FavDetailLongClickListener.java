/*
 * Handles a long press on a favorites row by showing the owner's list dialog for that row's post
 * type and id.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.FavDetail;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;

final class FavDetailLongClickListener implements View.OnLongClickListener {

	final FavoriteAdapter owner;

	FavDetailLongClickListener(FavoriteAdapter action) {
		owner = action;
	}

	@Override
	public final boolean onLongClick(View item) {
		boolean handled = false;
		Logger.debug(FavoriteAdapter.TAG, "fillValue ----- onLongClick ");
		FavDetail fd = (FavDetail) item.getTag(R.id.private_list_action_tag);
		// Returns true only when a FavDetail is tagged, so a view without one leaves the long
		// press unconsumed.
		if (fd != null) {
			handled = true;
			DialogUtils.showListDialog(owner.createLongClickDialog(
					fd.getPostType(), fd.getPostId()));
		}
		return handled;
	}
}
