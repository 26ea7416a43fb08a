/*
 * Click handler for a latest-factory name: hands the FactoryInfo stored as that view's tag to the
 * adapter's onFactoryClick.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.FactoryInfo;

final class LatestFactoryClickListener implements View.OnClickListener {
	final FactoryListAdapter2 owner;
	
	LatestFactoryClickListener(FactoryListAdapter2 host) {
		owner = host;
	}

	@Override
	public final void onClick(View v) {
		owner.onFactoryClick((FactoryInfo)v.getTag());
	}
}
