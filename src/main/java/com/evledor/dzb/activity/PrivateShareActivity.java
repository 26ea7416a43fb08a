/*
 * Shows a share screen that offers QQ, Qzone, WeChat and WeChat Moments, plus a button that opens
 * EarnCoinActivity. onCreate sets the window flags, creates the ShareManager and binds the views.
 * Each onResume, while shared is false, shows the loading view and requests the fee view through
 * PointApi; PrivateShareResponseCallback handles the reply. Clicks map a view id to a share
 * channel, a media type and a stat event, and share outcomes go to shareListener.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.MarqueeTextView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.ShareManager;
import com.evledor.dzb.protobuf.PointApi;
import com.evledor.dzb.protobuf.ShareChannel;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class PrivateShareActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = PrivateShareActivity.class.getSimpleName();

	private static final int MSG_REFRESH_POINT = 1001;

	private static final int MSG_SHARE_RESULT = 1002;

	private SecondNavigationTitleView titleView;
	LoadingView loadingView;
	Context context;

	MarqueeTextView adText;
	ImageView logoFloat;

	private View activityDetailLayout;
	TextView footerTipsText;
	TextView activityDetailLink;

	private View shareLayout;
	Button getPointAgainButton;

	/**
	 * While false, every onResume shows loading and fetches the fee view again.
	 */
	boolean shared = false;

	private ShareManager shareHelper = null;
	Handler handler = new PrivateShareHandler(this);

	/**
	 * share result listener
	 */
	private SocializeListeners.SnsPostListener shareListener = new ShareResultListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		setContentView(R.layout.activity_private_share);
		context = this;
		shareHelper = new ShareManager(this);

		initViews();

		MobclickAgent.onEvent(this, "20036");
		Logger.info("pao_stat", TAG + " report " + "20036");
	}

	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);// 二级标题栏
		titleView.setTitle(getResources().getString(R.string.share_secondbar_title));// 设置标题
		titleView.setBackHidden(false);// 设置返回按钮
		titleView.setActivityContext(this);
		titleView.showRightButton();
		titleView.setRightButtonText(context.getString(R.string.share_top_bar_txt));
		titleView.setRightButtonClickListener(new PrivateShareAwardClickListener2(this));

		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingView.setLoadingInfoVisibile(false);
		// Starts visible so the screen shows loading until the first fee-view reply.
		loadingView.setVisibility(View.VISIBLE);

		adText = (MarqueeTextView) findViewById(R.id.tv_advertise);
		adText.setVisibility(View.GONE);

		logoFloat = (ImageView) findViewById(R.id.iv_logo_float);
		logoFloat.setImageResource(R.drawable.icon_register_share_top_banner_60);

		activityDetailLayout = findViewById(R.id.layout_activity_detail);
		footerTipsText = (TextView) findViewById(R.id.txt_share_footer_tips);
		activityDetailLink = (TextView) findViewById(R.id.txt_activity_detail_link);
		// Wrapping the label in <u> makes Html.fromHtml render it underlined.
		String underline = "<u>"
				+ context.getString(R.string.share_activity_detail) + "</u>";
		activityDetailLink.setText(Html.fromHtml(underline));

		shareLayout = findViewById(R.id.layout_share);
		findViewById(R.id.iv_wechat).setOnClickListener(this);
		findViewById(R.id.iv_wechat_circle).setOnClickListener(this);
		findViewById(R.id.iv_qq).setOnClickListener(this);
		findViewById(R.id.iv_qzone).setOnClickListener(this);
		getPointAgainButton = (Button) findViewById(R.id.btn_get_point_again);
		getPointAgainButton.setOnClickListener(this);
		// Hidden at first.
		getPointAgainButton.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (shared == false) {
			loadingView.setVisibility(View.VISIBLE);
			PointApi.getFeeView(context,
					createShareResponseCallback());
		}
	}

	@Override
	public void onClick(View v) {
		// An unmatched view id leaves media, channel and event unset, so nothing is reported or
		// shared.
		SHARE_MEDIA media = null;
		ShareChannel channel = null;
		String event = "";

		switch (v.getId()) {
		case R.id.iv_qq:
			channel = ShareChannel.SHC_QQ;
			media = SHARE_MEDIA.QQ;
			event = "20036002";
			break;
		case R.id.iv_qzone:
			channel = ShareChannel.SHC_QZONE;
			media = SHARE_MEDIA.QZONE;
			event = "20036003";
			break;
		case R.id.iv_wechat:
			channel = ShareChannel.SHC_WX;
			media = SHARE_MEDIA.WEIXIN;
			event = "20036004";
			break;
		case R.id.iv_wechat_circle:
			channel = ShareChannel.SHC_WXPY;
			media = SHARE_MEDIA.WEIXIN_CIRCLE;
			event = "20036005";
			break;
		// Opens EarnCoinActivity and reports the event; media stays null, so no share follows.
		case R.id.btn_get_point_again:
			Intent intent2 = new Intent(context, EarnCoinActivity.class);
			context.startActivity(intent2);
			event = "20036006";
			break;
		}
		
		if(!TextUtils.isEmpty(event)){
			MobclickAgent.onEvent(this, event);
			Logger.info("pao_stat", TAG + " report " + event);
		}
		
		if (media != null && channel != null) {
			// A share starts only when both the media and the channel were set, which happens for
			// the four platform icons and nothing else.
			shareHelper.share(ShareType.SHT_REG, 0, media, channel, shareListener);
		}
	}

	/**
	 * Null or empty text is ignored, so no blank toast is shown.
	 */
	static void showToast(String text) {
		if (!TextUtils.isEmpty(text)) {
			ToastUtil.showText(text);
		}
	}
	
	private LoginStateChecker.DataCallback createShareResponseCallback() {
		return new PrivateShareResponseCallback(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adText != null) {
			// Stops the marquee scrolling once the activity is destroyed.
			adText.stopScroll();
		}
	}
}
