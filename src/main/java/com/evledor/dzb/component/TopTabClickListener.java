/*
 * Forwards a tab click to MainActivity.clickMainTab with this listener's fixed index and true. For
 * any other BaseActivity the click does nothing, and the clicked view and the tab widget are never
 * read.
 */
package com.evledor.dzb.component;

import android.view.View;

import com.evledor.dzb.activity.BaseActivity;
import com.evledor.dzb.activity.MainActivity;

/**
 * @Description Top Tab 被选中时的动作类
 */
final class TopTabClickListener implements View.OnClickListener {
	private final int tabIndex;

	final TopTabWidget tabWidget;

	private final BaseActivity activity;

	TopTabClickListener(TopTabWidget tabWidget, BaseActivity activity, int tabIndex) {
		this.tabWidget = tabWidget;
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onClick(View v) {
		if (activity instanceof MainActivity) {
			((MainActivity) activity).clickMainTab(tabIndex, true);
		}
	}
}
