/*
 * Click handler for the third hot tile: passes the view's FactoryInfo tag to onFactoryClick, which
 * ignores a cleared tag.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.FactoryInfo;

final class HotThirdClickListener implements View.OnClickListener {
	final FactoryListAdapter2 owner;

	HotThirdClickListener(FactoryListAdapter2 host) {
		owner = host;
	}

	@Override
	public final void onClick(View v) {
		owner.onFactoryClick((FactoryInfo)v.getTag());
	}
}
