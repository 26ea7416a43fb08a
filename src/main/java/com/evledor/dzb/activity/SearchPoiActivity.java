package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import com.evledor.app.R;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.SearchPoiView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * Screen where the user picks the factory (area) they belong to: SearchPoiView locates the device,
 * searches places and sets the chosen area. When the area is set (event 1082) the screen closes;
 * in first-time mode it opens the main tab unless an intent to forward to was given. In update
 * mode (extra "com.evledor.dzb.searchpoiactivity.update") Back simply closes it; otherwise Back
 * asks whether to leave the app, as no area is set yet.
 */
public class SearchPoiActivity extends Activity implements UIEventHandler {
	static final String TAG = SearchPoiActivity.class.getSimpleName();
	public static final String EXTRA_UPDATE = "com.evledor.dzb.searchpoiactivity.update";

	Context context;
	private SecondNavigationTitleView navigationView;
	SearchPoiView searchPoiView;
	boolean updateMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_poi);
		context = this;

		Intent intent = getIntent();
		if (intent != null) {
			updateMode = intent.getBooleanExtra(EXTRA_UPDATE, false);
		}

		navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		navigationView.setTitle(getResources().getString(R.string.search_poi_set_district_title));
		navigationView.setActivityContext(this);
		// Only a user who already has an area may step back out of this screen.
		navigationView.setBackHidden(!updateMode);

		searchPoiView = (SearchPoiView) findViewById(R.id.view_search_poi);
		if (intent != null) {
			searchPoiView.intentAfterSetArea = intent.getParcelableExtra(SearchPoiView.EXTRA_INTENT_AFTER_SET_AREA);
		}
		searchPoiView.startLocation();

		PaoMoApplication.getInstance().getAppHelper().addUiListener(1082, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		// the area was set
		case 1082:
			Logger.debug(TAG, "area set, updateMode=" + updateMode);
			if (!updateMode && searchPoiView.intentAfterSetArea == null) {
				LinkRouter2.openMainTab(context, MainTabAdapter.TabType.LOCAL, null);
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (updateMode) {
			super.onBackPressed();
			return;
		}
		DialogUtils.CustomDialogParams params = new SearchPoiCloseListener(this);
		params.hasMessage = false;
		params.title = getResources().getString(R.string.logout_when_set_factory_msg);
		DialogUtils.showCustomDialogInActivity(this, params);
	}

	@Override
	protected void onDestroy() {
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1082, this);
		if (searchPoiView != null) {
			if (searchPoiView.locationClient != null) {
				searchPoiView.locationClient.stop();
			}
			searchPoiView.destroySearchers();
		}
		super.onDestroy();
	}
}
