/*
 * Builds a red envelope panel by inflating a dialog layout into this RelativeLayout and exposing
 * setters that attach text and click listeners to its open button, close button and background
 * layout. The constructor runs initViews before returning, which the setters rely on, since they
 * dereference the views it looks up.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.evledor.app.R;

public final class RedEnvelopeView extends RelativeLayout {
	// button which link to open page.
	private Button openButton;
	// red envelope cancel operation
	private ImageButton closeButton;
	// red envelope back ground layout
	private RelativeLayout redEnvelopeLayout;
	private LayoutInflater inflater;

	public RedEnvelopeView(Context context) {
		// Calls the two-argument super constructor with no attribute set.
		super(context, null);

		inflater = LayoutInflater.from(context);
		initViews();
	}

	private void initViews() {
		// Attaches the inflated layout as children of this view, so the findViewById calls below
		// search inside it.
		inflater.inflate(R.layout.dialog_red_envelope_layout, this);

		openButton = (Button) findViewById(R.id.btn_open_red_envelope);
		closeButton = (ImageButton) findViewById(R.id.btn_close_red_envelope);
		redEnvelopeLayout = (RelativeLayout) findViewById(R.id.rl_red_envelope_layout);
	}

	/**
	 * A null or empty text keeps the label from the layout, and a null listener leaves any earlier
	 * listener in place.
	 */
	public void setOpenButton(String text, View.OnClickListener text_listener) {
		if (!TextUtils.isEmpty(text)) {
			openButton.setText(text);
		}
		if (null != text_listener) {
			openButton.setOnClickListener(text_listener);
		}
	}

	public void setCancelButtonListener(View.OnClickListener close_listener) {
		if (null != close_listener) {
			closeButton.setOnClickListener(close_listener);
		}
	}

	public void setBackgroundListener(View.OnClickListener background_listener) {
		// Made clickable even when the listener is null, so taps on the background are consumed by
		// this layout.
		redEnvelopeLayout.setClickable(true);

		if (null != background_listener) {
			redEnvelopeLayout.setOnClickListener(background_listener);
		}
	}
}
