/*
 * Opens the posts list for the entry at index 2 of the owning PeepListActivity's factoryList,
 * passing that FactoryInfo under intent_extra_factory_data.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.model.FactoryInfo;

final class ThirdFactoryClickListener implements View.OnClickListener {
    final PeepListActivity outer;

    ThirdFactoryClickListener(PeepListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        FactoryInfo factory = outer.factoryList.get(2);
        // A null entry at this index leaves the click without effect.
        if (factory != null) {
            Intent intent = new Intent(outer.context, PeepPostsListActivity.class);
            intent.putExtra("intent_extra_factory_data", factory);
            outer.context.startActivity(intent);
        }
    }
}
