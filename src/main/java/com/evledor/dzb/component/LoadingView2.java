/*
 * Full-page loading indicator with a spinning progress bar and a caption, inflated from a dialog
 * layout. Its animated spinner drawable is attached only while the view is visible, so hiding the
 * view also drops the animation.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;

/**
 * 加载布局（用于页面，旋转菊花）
 */
public final class LoadingView2 extends RelativeLayout {
	private LayoutInflater inflater;
	private ProgressBar progressBar; //加载菊花
	private TextView loadingText; //文本

	public LoadingView2(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		initViews();
	}
	
	private LoadingView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = LayoutInflater.from(context);
		initViews();
	}

	private void initViews() {
		inflater.inflate(R.layout.dialog_loading, this);
		progressBar = (ProgressBar) findViewById(R.id.loading_view);
		loadingText = (TextView) findViewById(R.id.loading_txt);
	}

	/**
	 * 设置加载文本
	 * @param text
	 */
	public final void setLoadingText(final String text) {
		// A null text is ignored and the current caption stays.
		if (loadingText == null || text == null) {
			return;
		}
		loadingText.setText(text);
	}
	
	@Override
	public final void setVisibility(final int visibility) {
		// The drawable is swapped before super.setVisibility, so the spinner is already animated
		// or cleared when the visibility change takes effect.
		if (View.VISIBLE == visibility) {
			progressBar.setIndeterminateDrawable(getResources().getDrawable(R.anim.page_loading_animation));
		} else {
			progressBar.setIndeterminateDrawable(null);
		}
		
		super.setVisibility(visibility);
	}
}
