/*
 * Handles the button on a NormalErrorPage according to the page's errorType. Type 3 opens the
 * system settings screen. Every other type forwards the click to the page's buttonClickListener,
 * and type 4 first launches MainActivity.
 */
package com.evledor.dzb.component;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.activity.MainActivity;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.util.ToastUtil;

/**
 * 错误按钮点击事件
 * 监听
 */
final class ErrorPageClickListener implements View.OnClickListener {
	
	final NormalErrorPage page;
	
	ErrorPageClickListener(final NormalErrorPage page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(final View v) {
		if (3 == page.errorType) {
			final Intent intent = new Intent(Settings.ACTION_SETTINGS);
			
			// The settings intent is started only when LinkRouter2.dispatchIntent returns true.
			// Otherwise a not-found toast is shown and nothing is launched.
			if (LinkRouter2.dispatchIntent(page.getContext(), intent)) {
				page.getContext().startActivity(intent);
			} else {
				ToastUtil.show(R.string.dialog_not_found_activity, 0);
			}
		} else {
			if (4 == page.errorType) {
				final Intent intent = new Intent(page.context, MainActivity.class);
				page.context.startActivity(intent);
			}
			
			if (page.buttonClickListener != null) {
				page.buttonClickListener.onClick(v);
			}
		}
	}
	
}
