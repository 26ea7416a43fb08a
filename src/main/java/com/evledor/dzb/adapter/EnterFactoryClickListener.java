/*
 * Click handler for a full factory row's enter button: reads the FactoryInfo kept as the view's
 * tag and passes it to onFactoryClick.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.FactoryInfo;

final class EnterFactoryClickListener implements View.OnClickListener {
	final FactoryListAdapter2 owner;

	EnterFactoryClickListener(FactoryListAdapter2 host) {
		owner = host;
	}

	@Override
	public final void onClick(View v) {
		owner.onFactoryClick((FactoryInfo)v.getTag());
	}
}
