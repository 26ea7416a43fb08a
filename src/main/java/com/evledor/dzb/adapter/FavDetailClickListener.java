/*
 * Opens the personal home page of the user in a clicked FavDetail item, or shows the secret-visit
 * message when that entry is marked secret.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.FavDetail;
import com.evledor.dzb.util.ToastUtil;

final class FavDetailClickListener implements View.OnClickListener {
    final FavoriteAdapter owner;

    FavDetailClickListener(FavoriteAdapter adapter) {
        this.owner = adapter;
    }

    public final void onClick(View v) {
        FavDetail collect = (FavDetail) v.getTag();
        // A view without a tag is ignored, and a tag of any other type fails the cast.
        if (collect != null) {
            if (collect.isSecret()) {
                ToastUtil.show(R.string.homepage_visit_secret_info);
            } else {
                LinkRouter2.openPersonalHomePage(owner.context,
                        collect.getUId(), collect.getNick());
            }
        }
    }
}
