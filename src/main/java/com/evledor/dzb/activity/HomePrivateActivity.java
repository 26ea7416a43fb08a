/*
 * Builds and refreshes the personal-center page: a list whose header shows the avatar, nickname
 * and post, focus, fan and coin counts, and whose footer holds an ad banner. onCreate reads the
 * cached login account, builds the views, requests the user's info and the point-task entry list,
 * then registers for five UI event ids that handleUIEvent routes to banner, header and count
 * updates. The counts live in SettingsCache, so updateCounts shows the last stored values until
 * event 1071 writes new ones. refreshTask is posted when the page becomes visible and is removed
 * when it goes to the background or is destroyed, and onDestroy removes the same five listeners
 * that onCreate adds.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.app.SettingsCache;
import com.evledor.dzb.adapter.PrivateAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.model.AwardInfo;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.UserInfo2;
import com.evledor.dzb.posts.MaskGuidanceManager;
import com.evledor.dzb.posts.PointTaskManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.AdBannerView;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心
 */
public class HomePrivateActivity extends BaseFragment implements UIEventHandler {
    
    /**
     * Tag for the debug log lines and for the analytics report line in refreshData.
     */
    static final String TAG = HomePrivateActivity.class.getSimpleName();
    

    PrivateAdapter adapter;
    ListView contentList;
    
    private SecondNavigationTitleView navigationView;
    private View headerView;
    //用户头像
    private CacheImageView headImage;
    private TextView nickText;
    private View myPostsLayout;
    private TextView myPostsText;
    private View myFocusLayout;
    private TextView myFocusText;
    private View myFansLayout;
    private TextView myFansText;
    private TextView myNewFansText;
    private View myCoinLayout;
    private TextView myCoinText;
    private View footerView; 
    private AdBannerView adBanner;
    
    
    FrameLayout maskLayout;
    
    
    /**
     * Cached login account; when it is null no user-info request is sent and the header shows the
     * default image and an empty name. Reloaded from AppConfig on event 1081.
     */
    private LoginAccount userInfo;
    
    
    /**
     * Posted 3000 ms after the page becomes visible and removed in onPageTurnBackground and
     * onDestroy, so it cannot run while the page is hidden or gone.
     */
    Runnable refreshTask = new PrivateGuidanceRunnable(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	Logger.debug(TAG, "-----------onCreate----------");
        super.onCreate(savedInstanceState);
        // 初始化基础布局
        inflateLayout(R.layout.activity_home_private);
        
        // Read before initViews, because updateHeader inside initViews and the following
        // loadUserData both use it.
        userInfo = AppConfig.getCachedConfig();
        
        initViews();
        
        loadUserData();
        PointTaskManager.getInstance().getActEntryList(1);
        
        // Each id delivers its events to handleUIEvent; onDestroy removes exactly these five ids,
        // so the two lists must change together.
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1036, this);
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1081, this);
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1094, this);
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1093, this);
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1071, this);
        
    }
    
    /**
     * Sends the same two requests that onCreate sends after building the views.
     */
    private void refreshUserData() {
        loadUserData();
        PointTaskManager.getInstance().getActEntryList(1);
    }
    
    private void initViews() {
    	// Holds the guidance overlay views that onPageTurnBackground clears and hides.
    	maskLayout = (FrameLayout) findViewById(R.id.ll_mask_private_layout);
    	
    	//顶部栏
    	navigationView=(SecondNavigationTitleView) findViewById(R.id.navigation_view);
    	navigationView.setTitle(getResources().getString(R.string.private_navigation_title));
    	navigationView.setBackHidden(true);
    	navigationView.showRightButton();
    	navigationView.setRightButtonText(context.getString(R.string.private_title_feed_back));
    	navigationView.setRightButtonTextColor(context.getResources().getColor(R.color.common_topbar_text_color));
    	navigationView.setRightButtonClickListener(new FeedbackClickListener(this));
        
        adapter = new PrivateAdapter(context);
        
        contentList = (ListView) findViewById(R.id.content_list);
        
        //头部栏
        headerView = LayoutInflater.from(context).inflate(R.layout.list_header_view_home_pravite, null);
        // The header here and the footer below are added before setAdapter; older Android versions
        // reject addHeaderView once an adapter is set.
        contentList.addHeaderView(headerView);
        
        headerView.findViewById(R.id.private_layout).setOnClickListener(new UserLinkClickListener(this));

        
        //用户头像
        headImage=(CacheImageView) headerView.findViewById(R.id.iv_head_portriat);
        //用户名字
        nickText = (TextView) headerView.findViewById(R.id.item_nick);
        
        myPostsLayout = headerView.findViewById(R.id.private_data_my_posts_layout);
        myPostsText = (TextView) headerView.findViewById(R.id.item_my_posts);
        
        myFocusLayout = headerView.findViewById(R.id.private_data_my_focus_layout);
        myFocusText = (TextView) headerView.findViewById(R.id.item_my_focus);
        
        myFansLayout = headerView.findViewById(R.id.private_data_my_fans_layout);
        myFansText = (TextView) headerView.findViewById(R.id.item_my_fans);
        myNewFansText = (TextView) headerView.findViewById(R.id.item_my_new_fans);
        
        myCoinLayout = headerView.findViewById(R.id.private_data_my_coin_layout);
        myCoinText = (TextView) headerView.findViewById(R.id.item_my_coin);
        
        myPostsLayout.setOnClickListener(new MyPostsClickListener(this));
        myFocusLayout.setOnClickListener(new MyFocusClickListener(this));
        myFansLayout.setOnClickListener(new MyFansClickListener(this));
        myCoinLayout.setOnClickListener(new PrivateShareAwardClickListener(this));
        
        // Fills the counters from SettingsCache right away, so the stored values show before the
        // server reply arrives.
        updateCounts();
        
        footerView = LayoutInflater.from(context).inflate(R.layout.list_footer_view_home_pravite, null);
        adBanner = (AdBannerView) footerView.findViewById(R.id.ad_banner);
        
        // The banner is visible only when initHeaderAdView returns true; event 1036 repeats this
        // same check later.
        if (adBanner.initHeaderAdView(GetPostSource.GPS_MINE.getValue(), 0, "20010")) {
        	adBanner.setVisibility(View.VISIBLE);
		}else {
			adBanner.setVisibility(View.GONE);
		}
        contentList.addFooterView(footerView);

        contentList.setAdapter(adapter);
        contentList.setDivider(null);
        
        updateHeader();
    }
    
    /**
     * Each count is formatted into its string resource. The new-fans badge is hidden for zero or
     * less, shows "+ 5" for 5 and, from 100 up, puts the plus after the number, so 150 shows "150
     * +".
     */
    private void updateCounts() {
    	myPostsText.setText(String.format(context.getString(R.string.private_title_my_posts), SettingsCache.getInstance().getUserMyPostsNum()));
    	myFocusText.setText(String.format(context.getString(R.string.private_title_my_focus), SettingsCache.getInstance().getUserMyFocusNum()));
    	myFansText.setText(String.format(context.getString(R.string.private_title_my_fans), SettingsCache.getInstance().getUserMyFansNum()));
    	int num = SettingsCache.getInstance().getUserMyNewFansNum();
    	if (num <= 0) {
    		myNewFansText.setText("");
    		myNewFansText.setVisibility(View.GONE);
    	}else {
    		String str = "";
    		if (num < 100) {
    			str = "+ " + num;
    		}else {
    			str = num + " +";
    		}
    		myNewFansText.setText(str);
    		myNewFansText.setVisibility(View.VISIBLE);
    	}
    	myCoinText.setText(String.format(context.getString(R.string.private_title_my_coin), SettingsCache.getInstance().getUserMyCoinNum()));
    }
    
    private static void requestStats() {
    	PointTaskManager.getInstance().getActEntryList(1);
    }
    
    /**
     * Requests the user's info by the account uin, cast to int; nothing is sent when no cached
     * account exists.
     */
    private void loadUserData() { 
        if (userInfo != null) {
            UserManager.getInstance().getUserInfo((int)userInfo.getUin());
        }
    }
    
    //--------------- 上下文管理 ---------------
    @Override
    public final void onUserVisible(boolean isOpenGuide) {
    	// Schedules refreshTask, re-requests the entry list and user info, then opens
    	// RegisterCoinActivity when the cached point message has type 1.
    	Logger.debug(TAG, "-----------onPageResume----------");
    
    	// removeCallbacks drops every pending post of this same Runnable, so the cancels below
    	// also clear repeated posts.
    	PaoMoApplication.getInstance().getMessageHandler().postDelayed(refreshTask, 3000L);
    	
        PointTaskManager.getInstance().getActEntryList(1);
        loadUserData();
        
        //注册赠币
        AwardInfo messageInfo = PointTaskManager.getInstance().getCachedPointMessage(); 
        if (messageInfo != null 
        		&& messageInfo.getMessageType() == 1) {
            Intent showCoin = new Intent(context, RegisterCoinActivity.class);
            context.startActivity(showCoin);
        }
    } 

    @Override
    public final void refreshData() {
    	// Only reports analytics event 20010 and logs it under "pao_stat"; no data is reloaded
    	// here.
    	MobclickAgent.onEvent(context, "20010");
    	Logger.info("pao_stat", TAG + " report " + "20010");
    }

    public final void onPageTurnBackground() {
    	Logger.debug(TAG, "--- onPageTurnBackground ---");
    	// The guidance mask is reset and cleared only while the overlay is showing; the pending
    	// refreshTask is cancelled in every case.
    	if (maskLayout != null && 
    		     maskLayout.getVisibility() != View.GONE) {
    		    MaskGuidanceManager.getInstance().resetMaskState(false);
    			maskLayout.removeAllViews();
    			maskLayout.setVisibility(View.GONE);
    		}
    	PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(refreshTask);
    }

    @Override
    public final int getTitleResId() {
        // Both resource ids are 0 because onCreate inflates the layout itself with inflateLayout.
        return 0;
    }

    @Override
    public final int getLayoutResId() {
        return 0;
    }

    //--------------- 生命周期 ---------------
    

    @Override
    public void onDestroy() {
        // The delayed task is cancelled and all five listeners are removed before super.onDestroy,
        // so no later event reaches views of a destroyed page.
        PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(refreshTask);
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1036, this);
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1081, this);
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1094, this);
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1093, this);
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1071, this);
        if (adapter != null) {
			adapter.unregisterListener();
		}
        super.onDestroy();
    }

	@Override
	public void handleUIEvent(Message ev) {
		// Dispatches on the event id that each listener was registered with in onCreate.
		switch (ev.what) {
		case 1036:
	        // Rechecks the ad banner and shows or hides it the same way initViews does.
	        if (adBanner.initHeaderAdView(GetPostSource.GPS_MINE.getValue(), 0, "20010")) {
	        	adBanner.setVisibility(View.VISIBLE);
	        	break;
			}
			adBanner.setVisibility(View.GONE);
			break;
	
		case 1071: {
			// Copies the five counts into SettingsCache before redrawing, because updateCounts
			// reads only from the cache; a null payload leaves the counts as they are.
			UserInfo2 u2=(UserInfo2) ev.obj;
			if (u2!=null) {
				SettingsCache.getInstance().setUserMyPostsNum(u2.getPostsNum());
				SettingsCache.getInstance().setUserMyFocusNum(u2.getFocusUserNum());
				SettingsCache.getInstance().setUserMyFansNum(u2.getFansUserNum());
				SettingsCache.getInstance().setUserMyNewFansNum(u2.getNewFansUserNum());
				SettingsCache.getInstance().setUserMyCoinNum(u2.getCoinNum());
				updateCounts();
			}
		}
			break;
		case 1081: {
			// Reloads the cached account and redraws avatar and nickname.
			userInfo = AppConfig.getCachedConfig();
			updateHeader();
			break;
		}
		case 1093: {
			// Requests the point-task entry list again.
			PointTaskManager.getInstance().getActEntryList(1);
			break;
		}
	    case 1094: 
			int num = ev.arg1;
			break;
		default:
			break;
		}
	}
	
	private void updateHeader() {
		// With no account the URL stays empty and the name blank; loadImage receives the default
		// head drawable and draws the image round.
		String imageUrl = "";
		if (userInfo != null) {
			imageUrl = userInfo.getHeadImageUrl();
		}
		headImage.loadImage(imageUrl, R.drawable.homepage_default_head_image, CacheImageView.ImageType.ROUND_IMAGE);
		if (!TextUtils.isEmpty(imageUrl)) {
			imageUrl += "_30Q";
		}
		String name = "";
		if (userInfo != null) {
			name = userInfo.getName();
		}
		nickText.setText(name);
	}

    @Override
    public final void bindViews() {
        // Binding the views clears any guidance mask and cancels the pending refresh, just as
        // going to the background does.
        onPageTurnBackground();
    }

    /**
     * A second click on the tab reloads the user's data.
     */
    @Override
    public final void loadData() {
        loadUserData();
    }
}
