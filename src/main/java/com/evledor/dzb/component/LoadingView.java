/*
 * Indeterminate loading spinner with an optional info line, inflated from a layout. Two flags
 * shape it. The big-icon flag swaps the spinner drawable, sizes the bar to a centered 50 dp
 * square, and makes the info text size 16 and white. The background flag paints a tinted color
 * instead of transparent. init() applies both flags once during construction, while they still
 * hold their false defaults. The setters store a new value and apply it again, but only once the
 * info text view has been found, which they take as the sign that the layout is in place.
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
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.ScreenUtil;

/**
 * Custom loading view class.<br>
 * 
 */

public class LoadingView extends RelativeLayout {

	/**
	 * Null until init() finds the info view; each public setter checks it before touching the
	 * layout.
	 */
	private TextView infoText = null;
	private boolean loadingIconBig = false;
	private boolean loadingBackgroundColorShow = false;

	public LoadingView(Context context) {
		super(context);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context) {
		LayoutInflater.from(context).inflate(R.layout.loading_layout, this);
		infoText = (TextView) findViewById(R.id.loading_info);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		if (progressBar != null) {
			if (loadingIconBig) {
				progressBar
						.setIndeterminateDrawable(getResources().getDrawable(
								R.anim.rotate_loading_view_big));

				// dip2px converts 50 dp into pixels for the screen density, using the application
				// instance as context, and CENTER_IN_PARENT keeps the enlarged bar in the middle
				// of this layout.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ScreenUtil.dip2px(PaoMoApplication.getInstance(), 50.0F), ScreenUtil.dip2px(
								PaoMoApplication.getInstance(), 50.0F));
				lp.addRule(RelativeLayout.CENTER_IN_PARENT,
						RelativeLayout.TRUE);
				progressBar.setLayoutParams(lp);

				((TextView) findViewById(R.id.loading_info)).setTextSize(16);
				((TextView) findViewById(R.id.loading_info))
						.setTextColor(PaoMoApplication.getInstance()
								.getResources().getColor(R.color.white));
			} else {
				progressBar.setIndeterminateDrawable(getResources()
						.getDrawable(R.anim.rotate_loading_view));
			}
		}

		if (loadingBackgroundColorShow) {
			setBackgroundColor(getResources().getColor(
					R.color.login_loading_bg_color));
		} else {
			setBackgroundColor(getResources().getColor(R.color.transparent));
		}

	}
	
	
	private void applyBlueLoadingIcon(){
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.anim.rotate_loading_view_big_blue));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ScreenUtil.dip2px(PaoMoApplication.getInstance(), 50.0F), ScreenUtil.dip2px(
						PaoMoApplication.getInstance(), 50.0F));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		progressBar.setLayoutParams(lp);
	}

	public void setLoadingIconBig(boolean loadingIconBig) {
		this.loadingIconBig = loadingIconBig;
		if (infoText != null) {
			// Unlike init(), this looks up the progress bar with no null check, so the layout must
			// contain progress_bar.
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);

			if (this.loadingIconBig) {
				progressBar.setIndeterminateDrawable(getResources()
						.getDrawable(R.anim.rotate_loading_view_big));

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ScreenUtil.dip2px(PaoMoApplication.getInstance(), 50.0F), ScreenUtil.dip2px(
								PaoMoApplication.getInstance(), 50.0F));
				lp.addRule(RelativeLayout.CENTER_IN_PARENT,
						RelativeLayout.TRUE);
				progressBar.setLayoutParams(lp);
				((TextView) findViewById(R.id.loading_info)).setTextSize(16);
				((TextView) findViewById(R.id.loading_info))
						.setTextColor(PaoMoApplication.getInstance()
								.getResources().getColor(R.color.white));
			} else {
				progressBar.setIndeterminateDrawable(getResources()
						.getDrawable(R.anim.rotate_loading_view));
			}
		}
	}

	public void setLoadingBackgroundColorShow(boolean loadingBackgroundColorShow) {
		this.loadingBackgroundColorShow = loadingBackgroundColorShow;

		// The color is set on this view at once, so the change shows without rebuilding it.
		if (infoText != null) {
			if (this.loadingBackgroundColorShow) {
				setBackgroundColor(getResources().getColor(
						R.color.login_loading_bg_color));
			} else {
				setBackgroundColor(getResources().getColor(
						R.color.transparent));
			}
		}
	}

	public void setLoadingInfoVisibile(boolean visibility) {
		if (infoText != null) {
			// false maps to GONE rather than INVISIBLE, so the hidden info line takes no space in
			// the layout.
			infoText.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	public void setLoadingInfo(String info) {
		if (infoText != null) {
			infoText.setText(info);
		}
	}
}
