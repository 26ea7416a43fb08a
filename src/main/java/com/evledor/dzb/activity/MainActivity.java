package com.evledor.dzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.app.SettingsCache;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.TXViewPager;
import com.evledor.dzb.component.TopTabWidget;
import com.evledor.dzb.model.AwardInfo;
import com.evledor.dzb.posts.PointTaskManager;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.IntentUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TaskExecutor;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.message.PushAgent;

/**
 * Home of a signed-in user: hosts the five home tabs of MainTabAdapter in a pager that does not
 * swipe, switched by the tab row at the bottom. The launching intent's
 * "intent_param_main_activity_tab_index" (a tab type ordinal, as LinkRouter2.openMainTab puts it)
 * picks the page; the other extras are kept for the pages, which take them once through
 * takePendingArgs.
 */
public class MainActivity extends BaseActivity {

	public static final String TAG = MainActivity.class.getSimpleName();

	public static final String TAB_INDEX_EXTRA = "intent_param_main_activity_tab_index";

	/** Poll for new posts messages; MainHandler repeats it every five minutes. */
	static final int MSG_POLL_MESSAGES = 100001;

	private static final long POLL_INTERVAL = 300000L;

	/**
	 * Set before super.onCreate, so fragments built during setup already find their context here.
	 */
	static MainActivity instance;

	final Handler handler = new MainHandler(this);

	/** Time of the last new-message poll (MainHandler sets it). */
	long lastResumeTime = 0;

	TopTabWidget tabWidget;

	ViewGroup maskGuidanceLayout;

	/** Shows the publish guidance over the poster tab; it posts itself again while busy. */
	final Runnable hideTask = new GuidancePublishRunnable2(this);

	private TXViewPager viewPager;
	private MainTabAdapter pagerAdapter;
	private int currentIndex = 0;
	private boolean needsResume = false;
	private Bundle pendingArgs = new Bundle();
	private long lastBackPressTime = 0;
	private boolean firstFocus = true;

	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * The launching intent's extras of the running home screen, or null when no home screen
	 * exists. Never null while one exists.
	 */
	public static Bundle loadIntentExtras() {
		MainActivity activity = instance;
		if (activity == null) {
			return null;
		}
		Bundle extras = IntentUtils.getExtrasSafe(activity.getIntent());
		return extras != null ? extras : new Bundle();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (AppConfig.isDevBuild()) {
			CommonUtil.enableStrictMode();
		}
		instance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		maskGuidanceLayout = (ViewGroup) findViewById(R.id.ll_mask_guidance_layout);
		viewPager = (TXViewPager) findViewById(R.id.viewpager);
		tabWidget = (TopTabWidget) findViewById(R.id.mytabs);

		pagerAdapter = new MainTabAdapter(getSupportFragmentManager(), this);
		String[] titles = new String[pagerAdapter.getCount()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = pagerAdapter.tabs.get(i).title;
		}
		tabWidget.setTabs(this, titles);
		tabWidget.setOnTabSelectedListener(new TabSelectListener(this));

		// Every page stays alive, so switching tabs keeps each page's state.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setPagingEnabled(false);

		takeIntentExtras(getIntent());
		int tab = getTabIndex(getIntent());
		currentIndex = tab;
		viewPager.setCurrentItem(tab, false);
		tabWidget.markSelected(tab);
		// The page listener only fires on page changes, so the starting page is refreshed here.
		BaseFragment first = getFragment(tab);
		if (first != null && first.isCreated()) {
			first.refreshData();
		}

		PaoMoApplication.getInstance().getAppHelper().addUiListener(1018, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1019, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1093, this);

		PushAgent pushAgent = PushAgent.getInstance(this);
		TaskExecutor.getInstance().execute(new PushAliasRunnable(this, pushAgent));
		// StartupRunnable sleeps first, so it runs off the UI thread.
		new Thread(new StartupRunnable(this)).start();

		updateMessageCount();
	}

	/**
	 * The tab asked for by the intent, as a MainTabAdapter.TabType ordinal in a String or an
	 * Integer. Anything missing or outside the tabs gives the first tab.
	 */
	private int getTabIndex(Intent intent) {
		int tab = -1;
		Bundle extras = IntentUtils.getExtrasSafe(intent);
		if (extras != null && extras.containsKey(TAB_INDEX_EXTRA)) {
			Object value = extras.get(TAB_INDEX_EXTRA);
			if (value instanceof String) {
				tab = StringUtils2.parseInt((String) value, -1);
			} else if (value instanceof Integer) {
				tab = (Integer) value;
			}
		}
		if (tab < 0 || tab >= pagerAdapter.getCount()) {
			tab = 0;
		}
		return tab;
	}

	private void takeIntentExtras(Intent intent) {
		Bundle extras = IntentUtils.getExtrasSafe(intent);
		if (extras != null) {
			pendingArgs.putAll(extras);
		}
	}

	/**
	 * The extras the home screen was last opened with, handed out once: a copy is returned and
	 * the kept ones are cleared.
	 */
	public Bundle takePendingArgs() {
		Bundle params = new Bundle(pendingArgs);
		pendingArgs.clear();
		return params;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		takeIntentExtras(intent);
		Bundle extras = IntentUtils.getExtrasSafe(intent);
		if (extras != null && extras.containsKey(TAB_INDEX_EXTRA)) {
			int tab = getTabIndex(intent);
			if (tab != currentIndex) {
				tabWidget.setCurrentTab(tab);
			} else {
				// Same page: it reads the new extras at once.
				BaseFragment fragment = getFragment(currentIndex);
				if (fragment != null && fragment.isCreated()) {
					fragment.onUserVisible(false);
				}
			}
		}
	}

	private BaseFragment getFragment(int index) {
		if (pagerAdapter == null || index < 0 || index >= pagerAdapter.getCount()) {
			return null;
		}
		// Only BaseFragment pages take the page hooks; another kind of page is left alone.
		Object page = pagerAdapter.getItem(index);
		return page instanceof BaseFragment ? (BaseFragment) page : null;
	}

	/**
	 * Shows the tab at index. A click (selected true) on the tab already shown reloads its page
	 * (loadData) instead.
	 */
	public void clickMainTab(int index, boolean selected) {
		Logger.debug(TAG, "clickMainTab --- index = " + index + " --- selected = " + selected);
		if (index < 0 || index >= pagerAdapter.getCount()) {
			return;
		}
		if (index == currentIndex && viewPager.getCurrentItem() == index) {
			tabWidget.markSelected(index);
			if (selected) {
				// a second click on the shown tab reloads its page
				BaseFragment fragment = getFragment(index);
				if (fragment != null && fragment.isCreated()) {
					fragment.loadData();
				}
			}
			return;
		}
		tabWidget.markSelected(index);
		viewPager.setCurrentItem(index, false);
	}

	@Override
	protected void onResume() {
		Logger.debug(TAG, "-----------onResume----------");
		super.onResume();
		if (needsResume && currentIndex < pagerAdapter.getCount()) {
			needsResume = false;
			BaseFragment fragment = getFragment(currentIndex);
			if (fragment != null && fragment.isCreated()) {
				HandlerUtils.getMainHandler().postDelayed(new FragmentRefreshRunnable(this, fragment), 50L);
			}
		}
		if (System.currentTimeMillis() - lastResumeTime > POLL_INTERVAL) {
			handler.removeMessages(MSG_POLL_MESSAGES);
			handler.sendEmptyMessage(MSG_POLL_MESSAGES);
		}
		updateMessageCount();
	}

	@Override
	protected void onPause() {
		Logger.debug(TAG, "-----------onPause----------");
		super.onPause();
		needsResume = true;
	}

	@Override
	protected void onDestroy() {
		Logger.debug(TAG, "-----------onDestroy----------");
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1018, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1019, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1093, this);
		handler.removeMessages(MSG_POLL_MESSAGES);
		PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(hideTask);
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The publish guidance needs the tab row laid out, so it waits for the first focus.
		if (hasFocus && firstFocus) {
			firstFocus = false;
			PaoMoApplication.getInstance().getMessageHandler().postDelayed(hideTask, 500L);
		}
	}

	/**
	 * Shows the posts new-message count on the message tab.
	 */
	private void updateMessageCount() {
		if (tabWidget != null) {
			tabWidget.setTabCount(MainTabAdapter.TabType.MESSAGE.ordinal(),
					SettingsCache.getInstance().getPostsNewMessageCount());
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
			case 1018:
				// message counts changed
				updateMessageCount();
				break;
			case 1019:
				// new posters arrived: a red point on the poster tab until it is shown
				if (currentIndex != MainTabAdapter.TabType.POSTER.ordinal()) {
					tabWidget.setTabRedPoint(MainTabAdapter.TabType.POSTER.ordinal(), true);
				}
				break;
			case 1093:
				// A point message of type 3 tells of a time-limit award: offer its list once.
				AwardInfo award = PointTaskManager.getInstance().getPointMessage();
				if (msg.arg2 == 1 && award != null && award.getMessageType() == AwardInfo.TYPE_THREE) {
					PointTaskManager.getInstance().clearPointMessage();
					AwardActionListener params = new AwardActionListener(this);
					params.title = getString(R.string.private_share_award_list_title);
					params.message = award.getMessage();
					params.hasMessage = !TextUtils.isEmpty(award.getMessage());
					params.positiveText = getString(R.string.check_the_details);
					DialogUtils.showMessageDialog(params);
				}
				break;
			default:
				super.handleUIEvent(msg);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two presses within 2000 ms leave the app.
			long curTime = System.currentTimeMillis();
			if (curTime - lastBackPressTime > 2000L) {
				lastBackPressTime = curTime;
				ToastUtil.show(R.string.app_return_click_title, Toast.LENGTH_SHORT);
			} else {
				ToastUtil.cancel();
				Logger.debug(TAG, "exitByDoubleClick --- finish.");
				finish();
				PaoMoApplication.getInstance().exit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public final void onPageSelected(int position) {
			// The page left behind rebinds its views; the new one refreshes.
			if (currentIndex != position) {
				BaseFragment old = getFragment(currentIndex);
				if (old != null && old.isCreated()) {
					old.bindViews();
				}
			}
			BaseFragment fragment = getFragment(position);
			if (fragment != null && fragment.isCreated()) {
				fragment.refreshData();
			}
			if (position == MainTabAdapter.TabType.POSTER.ordinal()) {
				tabWidget.setTabRedPoint(position, false);
			}
			currentIndex = position;
			tabWidget.markSelected(position);
		}

		@Override
		public final void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public final void onPageScrollStateChanged(int state) {
		}
	}
}
