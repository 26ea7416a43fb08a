/*
 * Routes an enter-button click to FactorySectionAdapter.onItemClick, passing the FactoryInfo that
 * fillValue stored in the clicked view's tag.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.FactoryInfo;

final class FactoryEnterClickListener implements View.OnClickListener {

    final FactorySectionAdapter adapter;

    FactoryEnterClickListener(FactorySectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        FactoryInfo foundData = (FactoryInfo) (v.getTag());
        adapter.onItemClick(foundData);
    }
}
