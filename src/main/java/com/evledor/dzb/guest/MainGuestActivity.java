/*
 * Guest-mode main screen: a FragmentActivity that shows tab fragments from GuestTabAdapter in a
 * TXViewPager with swiping turned off, keeps a static handle to the live instance, and finishes
 * itself when the app helper delivers UI event 1079. currentIndex tracks the shown tab. Selecting
 * a page calls bindViews on the tab being left and refreshData on the new one. onPause sets
 * needsResume, so the next onResume posts a delayed FragmentRefresher for the current fragment.
 * Pressing back twice within two seconds finishes the activity and exits the application, and the
 * first window focus change runs a HotListLoader on the shared TaskExecutor.
 */
package com.evledor.dzb.guest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.activity.BaseFragment;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.TXViewPager;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TaskExecutor;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class MainGuestActivity extends FragmentActivity implements UIEventHandler {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to that same object, so
     * an older instance being destroyed never clears a newer one.
     */
    private static MainGuestActivity instance;

    private static final String TAG = MainGuestActivity.class.getSimpleName();
    public static final String TAB_INDEX_EXTRA = "intent_param_main_activity_tab_index";
    private final int defaultTab = 1;
    /**
     * Emptied on every new intent; takeArguments hands out a copy and then empties it.
     */
    private Bundle pendingArgs = new Bundle();
    private TXViewPager viewPager;
    ImageView logoView;
    TextView titleView;
    /**
     * Index of the page last selected; starts at 0 and is updated only by PageChangeListener.
     */
    private int currentIndex = 0;
    /**
     * Set by onPause and cleared by the next onResume that gets past its bounds check.
     */
    private boolean needsResume = false;
    private boolean initialSelection = true;
    private GuestTabAdapter pagerAdapter;
    private float tabWidth = 0.0f;
    int selectedTab = 0;
    GuestTabAdapter.TabType loadMode = GuestTabAdapter.TabType.LOCAL;
    /**
     * Chooses the refresh delay in onResume: 50 ms when true, 10 ms when false.
     */
    boolean fastResume = true;

    @Override
    public void onCreate(Bundle arg0) {
        // Strict mode checks are switched on only for development builds, before any other setup.
        if (AppConfig.isDevBuild()) {
            CommonUtil.enableStrictMode();
        }
        // Published before super.onCreate, so getInstance returns this object from this point on.
        instance = this;
        super.onCreate(arg0);
        overridePendingTransition(-1, -1);
        setContentView(R.layout.activity_main_guest);
        viewPager = (TXViewPager) findViewById(R.id.viewpager);
        tabWidth = (float) (getWindowManager().getDefaultDisplay().getWidth()
                - 2 * getResources().getDimensionPixelSize(R.dimen.navigation_curcor_padding_left)
                - getResources().getDimensionPixelSize(R.dimen.navigation_curcor_lenth)) / (Math.min(4, 1) - 1);
        initViewPager();
        // currentIndex is still 0 here, so this refreshes the first tab's fragment, if the adapter
        // already holds one.
        if (pagerAdapter != null && pagerAdapter.getFragment(currentIndex) != null) {
            ((BaseFragment)pagerAdapter.getFragment(currentIndex)).refreshData();
        }
        // Registers for event 1079, which handleUIEvent answers by finishing; onDestroy removes
        // this same registration.
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1079, this);
    }

    public static MainGuestActivity getInstance() {
        return instance;
    }

    /**
     * Does not call super, so nothing is saved, not even the state the superclass would record.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private int getSelectedTab() {
        return selectedTab;
    }

    @Override
    protected void onNewIntent(Intent arg0) {
        super.onNewIntent(arg0);
        // A new intent discards any arguments still waiting to be taken.
        pendingArgs.clear();
    }

    /**
     * Copies the pending arguments and then empties them, so each set is handed out at most once.
     */
    private Bundle takeArguments() {
        Bundle params = new Bundle(pendingArgs);
        pendingArgs.clear();
        return params;
    }

    @Override
    protected void onResume() {
        Logger.debug(TAG, "-----------onResume----------");
        super.onResume();
        int delay = fastResume ? 50 : 10;
        // Acts only after a pause has set needsResume, and only while currentIndex is below the
        // adapter's page count.
        if (needsResume && currentIndex < pagerAdapter.getCount()) {
            BaseFragment fragment = (BaseFragment)pagerAdapter.getFragment(currentIndex);
            // Cleared before the isCreated check, so a fragment that is not yet created is skipped
            // and not retried on a later resume.
            needsResume = false;
            if (fragment.isCreated()) {
                // The refresh is posted to the main handler, not run inline, so with fastResume
                // true it runs about 50 ms after resume.
                HandlerUtils.getMainHandler().postDelayed(new FragmentRefresher(this, fragment), (long)delay);
            }
        }
        // Exceptions from analytics are printed and swallowed, so they cannot break the lifecycle
        // callback.
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        Logger.debug(TAG, "-----------onPause----------");
        super.onPause();
        overridePendingTransition(-1, -1);
        // Marks that the current fragment should be refreshed on the next resume.
        needsResume = true;
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        Logger.debug(TAG, "-----------onStop----------");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "-----------onDestroy----------");
        // Undoes the registration made in onCreate, so this activity gets no more 1079 events once
        // destroyed.
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1079, this);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Only what 1079 is acted on, by finishing; every other message is ignored.
        switch (msg.what) {
            case 1079:
                MainGuestActivity.this.finish();
                break;
            default:
                break;
        }
    }

    private void initViewPager() {
        // Looks up the pager again if it is still null, and builds the adapter only once, so
        // repeated calls reuse it.
        if (viewPager == null) {
            viewPager = (TXViewPager) findViewById(R.id.viewpager);
        }
        if (pagerAdapter == null) {
            pagerAdapter = new GuestTabAdapter(getSupportFragmentManager(), this);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new MainGuestActivity.PageChangeListener());
        // With paging disabled, pages change only through setCurrentItem calls, such as a tab
        // click.
        viewPager.setPagingEnabled(false);
    }

    /**
     * Time in milliseconds of the back press that last showed the exit hint; 0 means there has
     * been none yet.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Example: a press at 10000 ms shows the hint and stores that time. A second press at
        // 11500 ms is within 2000 ms, so the toast is cancelled, the activity finishes and the app
        // exits; a press at 12500 ms would only show the hint again. Every back key is consumed,
        // and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
            handled = true;
        }
        return handled;
    }

    /**
     * Same two-press rule as onKeyDown, sharing lastBackPressTime with it.
     */
    private void handleBackPress() {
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
    }

    /**
     * Makes HotListLoader run only on the first focus change, whether focus is gained or lost.
     */
    boolean firstFocus = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (firstFocus) {
            firstFocus = false;
            TaskExecutor.getInstance().execute(new HotListLoader(this));
        }
    }

    /**
     * Runs HotListLoader on the shared executor without the first-focus guard.
     */
    private void loadData() {
        TaskExecutor.getInstance().execute(new HotListLoader(this));
    }

    private void releaseAdapter() {
        if (pagerAdapter != null) {
            GuestTabAdapter adapter = pagerAdapter;
            int tab = selectedTab;
            GuestTabAdapter.noop();
        }
    }

    /**
     * Keeps currentIndex in step with the pager and tells the outgoing and incoming tab fragments.
     */
    public final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public final void onPageSelected(int position) {
            // bindViews runs on the tab being left only when the position really changed and that
            // tab's fragment exists. For example, moving from 0 to 2 binds tab 0, then refreshes
            // tab 2.
            if ((currentIndex != position) && currentIndex < pagerAdapter.getCount()
                    && pagerAdapter.getFragment(currentIndex) != null) {
                ((BaseFragment)pagerAdapter.getFragment(currentIndex)).bindViews();
            }

            ((BaseFragment)pagerAdapter.getFragment(position)).refreshData();

            // Updated after both calls, so the check above still sees the previous tab.
            currentIndex = position;
            if (initialSelection) {
                initialSelection = false;
            }
        }

        @Override
        public final void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public final void onPageScrollStateChanged(int arg0) {
        }
    }
}
