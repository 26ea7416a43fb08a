/*
 * Loading view that plays a frame animation, with an optional info line. init() takes the
 * AnimationDrawable that the layout puts on the progress image. start() posts a
 * StartAnimationRunnable, built with this view, to that image's message queue instead of starting
 * at once. stop() halts the drawable directly.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;

public class LoadingViewDriverMachine extends RelativeLayout {

	private TextView infoText = null;
	private ImageView progressImage;
	AnimationDrawable animation;

	public LoadingViewDriverMachine(Context context) {
		super(context);
		init(context);
	}

	public LoadingViewDriverMachine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingViewDriverMachine(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.loading_driver_machine_layout, this);
		infoText = (TextView) findViewById(R.id.loading_info);

		progressImage = (ImageView) findViewById(R.id.progress_image);

		// The cast needs the image's drawable to be an AnimationDrawable; any other drawable type
		// throws ClassCastException here.
		animation = (AnimationDrawable) progressImage.getDrawable();
	}

	public void setLoadingInfoVisibile(boolean visibility) {
		if (infoText != null) {
			// GONE rather than INVISIBLE, so a hidden info line frees its space.
			infoText.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	public void setLoadingInfo(String info) {
		if (infoText != null) {
			infoText.setText(info);
		}
	}

	public final void start() {
		if (animation != null) {
			progressImage.post(new StartAnimationRunnable(this));
		}
	}

	public final void stop() {
		if (animation != null) {
			animation.stop();
		}
	}
}
