/*
 * Click handler for the second hot tile: passes the view's FactoryInfo tag to onFactoryClick,
 * which ignores a cleared tag.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.FactoryInfo;

final class HotSecondClickListener implements View.OnClickListener {
	final FactoryListAdapter2 owner;

	HotSecondClickListener(FactoryListAdapter2 host) {
		owner = host;
	}

	@Override
	public final void onClick(View v) {
		owner.onFactoryClick((FactoryInfo)v.getTag());
	}
}
