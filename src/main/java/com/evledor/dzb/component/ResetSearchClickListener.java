/*
 * Hands message 10040 directly to the search view's handler, which empties the input, drops every
 * found area and restarts location.
 */
package com.evledor.dzb.component;

import android.os.Message;
import android.view.View;

/**
 * @Description " 重新定位重置输入框 " 点击事件
 */
final class ResetSearchClickListener implements View.OnClickListener {

	final SearchPoiView searchView;

	ResetSearchClickListener(SearchPoiView searchView) {
		this.searchView = searchView;
	}

	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 10040;
		searchView.handler.handleMessage(msg);
	}
}
