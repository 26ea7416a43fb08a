/*
 * Loading view inflated from a fixed layout; the only part the code controls is the info text,
 * which can be set or hidden.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;

public class LoadingViewEarth extends RelativeLayout {

	private TextView infoText = null;

	public LoadingViewEarth(Context context) {
		super(context);
		init(context);
	}

	public LoadingViewEarth(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingViewEarth(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context) {
		LayoutInflater.from(context).inflate(R.layout.loading_earth_layout,
				this);
		// Stays null if the layout has no loading_info view, and then both setters do nothing.
		infoText = (TextView) findViewById(R.id.loading_info);
	}

	public void setLoadingInfoVisibile(boolean visibility) {
		if (infoText != null) {
			// false gives GONE rather than INVISIBLE, so the hidden line takes no space in the
			// layout.
			infoText.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	public void setLoadingInfo(String info) {
		if (infoText != null) {
			infoText.setText(info);
		}
	}

}
