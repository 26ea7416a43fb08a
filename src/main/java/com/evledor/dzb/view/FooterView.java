package com.evledor.dzb.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evledor.app.R;

/**
 * Load-more footer of XListView. States: 0 normal ("load more"), 1 ready (pulled far enough,
 * release to load), 2 loading (spinner), 3 idle (nothing more to load now). The pull distance is
 * kept as the bottom margin of the inner content. It starts collapsed until show().
 */
public final class FooterView extends LinearLayout {

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;
	public static final int STATE_IDLE = 3;

	private View contentView;
	private ProgressBar progressBar;
	private TextView hintView;
	private int state = STATE_NORMAL;

	public FooterView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LinearLayout footer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = footer.findViewById(R.id.xlistview_footer_content);
		progressBar = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		applyState(STATE_NORMAL);
		// Loading more starts switched off (XListView's pull-load is off until enabled), so the
		// footer starts collapsed; show() brings it up.
		hide();
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		applyState(state);
	}

	private void applyState(int state) {
		switch (state) {
			case STATE_READY:
				progressBar.setVisibility(View.GONE);
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.xlistview_footer_hint_ready);
				break;
			case STATE_LOADING:
				progressBar.setVisibility(View.VISIBLE);
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.xlistview_header_hint_loading);
				break;
			case STATE_IDLE:
				progressBar.setVisibility(View.GONE);
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.xlistview_footer_refresh_title);
				break;
			default:
				progressBar.setVisibility(View.GONE);
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.xlistview_footer_hint_normal);
				break;
		}
		this.state = state;
	}

	/**
	 * Negative margins are ignored.
	 */
	public final void setBottomMargin(int height) {
		if (height < 0) {
			return;
		}
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public final int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * Collapses the content to zero height; show() gives it back its natural height.
	 */
	public final void hide() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
		contentView.setVisibility(View.GONE);
	}

	public final void show() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
		contentView.setVisibility(View.VISIBLE);
	}
}
