/*
 * Passes message 10040 to the search view's handler, which runs at once during the click, clears
 * the results and starts location again.
 */
package com.evledor.dzb.component;

import android.os.Message;
import android.view.View;

/**
 * @Description 重新定位点击事件
 */
final class ResetSearchButtonListener implements View.OnClickListener {

	final SearchPoiView searchView;

	ResetSearchButtonListener(SearchPoiView searchView) {
		this.searchView = searchView;
	}

	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 10040;
		searchView.handler.handleMessage(msg);
	}
}
