/*
 * Closes the title view's activity when the back image is clicked; clicks from any other view id
 * do nothing.
 */
package com.evledor.dzb.component;

import android.view.View;

import com.evledor.app.R;

/**
 * @Description 按钮点击处理
 */
final class BackClickListener implements View.OnClickListener {

	final SecondNavigationTitleView titleView;

	BackClickListener(SecondNavigationTitleView titleView) {
		this.titleView = titleView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backImg:
				// The title view's activity may be null, and then no activity is finished.
				if (titleView.activity != null) {
					titleView.activity.finish();
				}
				break;
			default:
				break;
		}
	}
}
