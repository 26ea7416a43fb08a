/*
 * On click, opens the hot factory list screen through an explicit Intent built from the adapter's
 * context; the clicked view itself is not read.
 */
package com.evledor.dzb.adapter;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.HotFactoryListActivity;

final class OpenHotFactoryListListener implements View.OnClickListener {
	final FactoryListAdapter2 owner;

	OpenHotFactoryListListener(FactoryListAdapter2 host) {
		owner = host;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.context, HotFactoryListActivity.class);
		owner.context.startActivity(intent);
	}
}
