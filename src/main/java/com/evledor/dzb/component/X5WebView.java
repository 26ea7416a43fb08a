package com.evledor.dzb.component;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view as a layout names it (image_text_web_view_layout).
 */
public class X5WebView extends WebView {

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
