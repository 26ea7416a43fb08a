/*
 * Click handler for a factory's enter button: it casts the button's tag to FactoryInfo and passes
 * it to openFactoryPosts, which ignores a null tag.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.FactoryInfo;

final class FactoryClickListener implements View.OnClickListener
{
    final FactoryListAdapter adapter;

    FactoryClickListener(FactoryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.openFactoryPosts((FactoryInfo)v.getTag());
    }

}
