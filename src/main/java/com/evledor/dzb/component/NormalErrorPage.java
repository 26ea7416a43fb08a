/*
 * Error or empty-state page with an image, title, tips line and action button, shown in one of
 * four modes. setErrorType() stores the mode and rewrites the texts and visibility for it. Button
 * clicks go to an ErrorPageClickListener built with this page, and setButtonClickListener() stores
 * a listener for the action. init() registers the page with NetworkStateManager. After that,
 * network events switch the page to the fetch-failed mode unless it is in the to-home mode.
 * unregister() removes that registration and should be called once the page is dropped.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.download.NetworkType;
import com.evledor.dzb.posts.ListenerHub;
import com.evledor.dzb.posts.NetworkStateManager;

public class NormalErrorPage extends RelativeLayout implements ListenerHub.Listener {

	public static final int ERROR_EMPTY = 0x1;
	public static final int ERROR_GET_FAILED = 0x2;
	public static final int ERROR_DISCONNECTED = 0x3;
	public static final int ERROR_TO_HOME = 0x4;

	Context context;
	private LayoutInflater inflater;
	
	private ImageView errorImage;
	private TextView titleText;
	private TextView tipsText;
	private Button actionButton;

	/**
	 * Defaults to the fetch-failed mode. init() never calls setErrorType(), so the views show the
	 * layout's own content until a caller picks a mode.
	 */
	int errorType = ERROR_GET_FAILED;

	// click listener of action button
	View.OnClickListener buttonClickListener;

	public NormalErrorPage(Context context) {
		super(context);
		init(context);
	}

	public NormalErrorPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NormalErrorPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.network_disconnected_page, this);

		errorImage = (ImageView) findViewById(R.id.no_wifi_image);
		titleText = (TextView) findViewById(R.id.no_wifi_text);
		tipsText = (TextView) findViewById(R.id.no_wifi_tips);
		actionButton = (Button) findViewById(R.id.setting_network);
		// actionClickListener is declared further down, but all field initializers run after
		// super() and before init(), so it is already set here.
		actionButton.setOnClickListener(actionClickListener);
		NetworkStateManager.getInstance().addCacheListener(this);
	}

	public void setErrorType(int errorType) {
		// Every known mode uses the same no-wifi image; only the texts and the button differ.
		int imgId = R.drawable.icon_nowifi;
		this.errorType = errorType;
		switch (errorType) {
		case ERROR_EMPTY:
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(R.string.empty_content));
			tipsText.setText(getResources().getString(
					R.string.empty_content_tips));
			tipsText.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.INVISIBLE);
			break;
		case ERROR_DISCONNECTED:
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(R.string.disconnected));
			tipsText.setText(getResources().getString(R.string.disconnected_tips));
			tipsText.setVisibility(View.VISIBLE);
			actionButton.setText(getResources().getString(R.string.disconnected_setting));
			actionButton.setVisibility(View.VISIBLE);
			break;
		case ERROR_GET_FAILED:
			// INVISIBLE rather than GONE, so the title keeps its space in the layout.
			titleText.setVisibility(View.INVISIBLE);
			tipsText.setText(getResources().getString(
					R.string.get_content_fail_tips));
			tipsText.setVisibility(View.VISIBLE);
			actionButton.setText(getResources().getString(
					R.string.get_content_fail_btn_txt));
			actionButton.setVisibility(View.VISIBLE);
			break;
		case ERROR_TO_HOME:
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(
					R.string.empty_content));
			tipsText.setVisibility(View.GONE);
			actionButton.setText(getResources().getString(
					R.string.to_home_btn_text));
			actionButton.setVisibility(View.VISIBLE);
			break;
		default:
			imgId = -1;
			break;
		}

		// Any Throwable from setting the image, OutOfMemoryError included, is caught and handled
		// by calling releaseMemory() on NetworkStateManager.
		try {
			errorImage.setBackgroundResource(imgId);
		} catch (Throwable e) {
			NetworkStateManager.getInstance().releaseMemory();
		}
	}

	private void setTitleAndTips(String title, String tips) {
		titleText.setText(title);
		tipsText.setText(tips);
	}

	public void setButtonText(String text) {
		actionButton.setText(text);
	}

	public void setButtonClickListener(View.OnClickListener onClickListener) {
		this.buttonClickListener = onClickListener;
	}

	public int getCurrentState() {
		return errorType;
	}

	private View.OnClickListener actionClickListener = new ErrorPageClickListener(
			this);

	public final void unregister() {
		NetworkStateManager.getInstance().removeCacheListener(this);
	}

	@Override
	public final void onEventPair(NetworkType p, NetworkType c) {
	}

	@Override
	public final void onEvent(NetworkType networkType) {
		// Any network event moves the page to the fetch-failed mode, except the to-home mode,
		// which is redrawn unchanged.
		if(this.errorType == ERROR_TO_HOME){
			setErrorType(this.errorType);
		}
		else{
			setErrorType(ERROR_GET_FAILED);
		}
	}

	@Override
	public final void onRefresh() {
	}
}
