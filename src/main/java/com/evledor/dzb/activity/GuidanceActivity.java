package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.util.AppPreferences;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Guidance pages shown on their own after the splash. The join button on the last page marks the
 * guidance as run and goes on to where the splash was heading: "intent_extra_guidance_data"
 * carries that destination as one of SplashActivity's GOTO_* values.
 */
public class GuidanceActivity extends Activity {
	static final String TAG = GuidanceActivity.class.getSimpleName();

	public static final String EXTRA_GUIDANCE_DATA = "intent_extra_guidance_data";

	private final int[] pages = {
			R.drawable.splash_bg,
	};

	private int destination = SplashActivity.GOTO_NONE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guidance);

		destination = getIntent().getIntExtra(EXTRA_GUIDANCE_DATA, SplashActivity.GOTO_NONE);
		Logger.debug(TAG, "onCreate --- destination = " + destination);

		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new PagesAdapter());
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		if (pages.length < 2) {
			indicator.setVisibility(View.GONE);
		}
		View loading = findViewById(R.id.loading);
		if (loading != null) {
			loading.setVisibility(View.GONE);
		}
	}

	/**
	 * Marks the guidance as run and opens the destination: the guest home for GOTO_LOCAL and
	 * GOTO_NONE, the signed-in home for GOTO_LINK, and for GOTO_HOME_OR_LOGIN the place picker
	 * when the cached account has a gender, else the user info entry.
	 */
	final void join() {
		AppPreferences.markGuidanceRun();
		switch (destination) {
			case SplashActivity.GOTO_LINK:
				LinkRouter2.openMainTab(this, MainTabAdapter.TabType.LOCAL, null);
				break;
			case SplashActivity.GOTO_HOME_OR_LOGIN:
				Intent intent;
				if (AppConfig.getCachedConfig() != null && AppConfig.getCachedConfig().gender != 0) {
					intent = new Intent(this, SearchPoiActivity.class);
				} else {
					intent = new Intent(this, LoginUserInfoActivity.class);
				}
				startActivity(intent);
				break;
			default:
				LinkRouter2.openGuestTab(this, MainTabAdapter.TabType.LOCAL);
				break;
		}
		finish();
	}

	/**
	 * One page per drawable; the last one carries the join button.
	 */
	final class PagesAdapter extends PagerAdapter {
		private final ArrayList<View> views = new ArrayList<View>();

		PagesAdapter() {
			LayoutInflater inflater = LayoutInflater.from(GuidanceActivity.this);
			for (int i = 0; i < pages.length; i++) {
				View item = inflater.inflate(R.layout.adapter_guidance_item, null);
				item.findViewById(R.id.rl_item_bg).setBackgroundResource(pages[i]);
				if (i == pages.length - 1) {
					View join = item.findViewById(R.id.btn_join_app);
					join.setVisibility(View.VISIBLE);
					join.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							join();
						}
					});
				}
				views.add(item);
			}
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}
	}
}
