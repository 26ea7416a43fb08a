/*
 * Requests a redraw of the stroke text view on click, but only when its normal and pressed colours
 * differ.
 */
package com.evledor.dzb.component;

import android.view.View;

/**
* @Description 点击处理
*/
final class StrokeTextClickListener implements View.OnClickListener {

	final StrokeTextView strokeText;

	StrokeTextClickListener(StrokeTextView strokeText) {
		this.strokeText = strokeText;
	}

	@Override
	public void onClick(View v) {
		if (strokeText.normalColor != strokeText.pressedColor) {
			strokeText.invalidate();
		}
	}
}
