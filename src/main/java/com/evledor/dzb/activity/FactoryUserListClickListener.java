/*
 * Opens FactoryUserListActivity from the context of the owning PeepPostsListActivity; the intent
 * carries no extras, so no factory is passed along.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

final class FactoryUserListClickListener implements View.OnClickListener {
    final PeepPostsListActivity outer;

    FactoryUserListClickListener(PeepPostsListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outer.context, FactoryUserListActivity.class);
        outer.context.startActivity(intent);
    }
}
