/*
 * Opens the detail page for a favorites row by reading its FavDetail from the view tag stored
 * under private_list_action_tag and passing it to the owner's openDetail.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.FavDetail;
import com.evledor.dzb.util.Logger;

final class FavDetailClickListener2 implements View.OnClickListener {
	final FavoriteAdapter owner;

	FavDetailClickListener2(FavoriteAdapter action) {
		owner = action;
	}

	@Override
	public final void onClick(View item) {
		Logger.debug(FavoriteAdapter.TAG, "fillValue ----- onClick ");
		FavDetail fd = (FavDetail) item.getTag(R.id.private_list_action_tag);
		owner.openDetail(fd);
	}

}
