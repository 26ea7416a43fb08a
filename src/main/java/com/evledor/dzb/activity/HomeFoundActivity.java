/*
 * Shows the discovery tab as a fragment. On creation it subscribes to four UI event codes on the
 * app helper, asks the shared PostsManager for the group list and shows a loading view. When the
 * list-loaded event reports success, handleUIEvent copies the manager's topic records and
 * showGroups rebuilds contentLayout, choosing a banner, list rows or horizontal strips from each
 * group's type value. Each time the page becomes visible it schedules a debounced refresh runnable
 * and starts a one-shot location request, whose result goes to the user and dialog managers.
 * onDestroy undoes the subscriptions, the pending refresh and the location listener.
 */
package com.evledor.dzb.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.posts.DialogManager;
import com.evledor.dzb.posts.LocationHelper;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.model.ImageGroup;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.GroupType;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.view.AdBannerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeFoundActivity extends BaseFragment implements UIEventHandler{

	private static final String TAG = HomeFoundActivity.class.getSimpleName();

	private SecondNavigationTitleView titleView;
	private LoadingView loadingView;
	private LinearLayout contentLayout;
	private AdBannerView adBannerView;
	/**
	 * Shared singleton. Its getTopicRecords supplies the groups drawn by showGroups, and its
	 * loadGroupList is triggered both on creation and by events 1081 and 1082.
	 */
	PostsManager dataManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug(TAG,"-----------onCreate----------");
		super.onCreate(savedInstanceState);

		// The layout must be inflated before the findViewById lookups below, or they find no
		// views.
		inflateLayout(R.layout.activity_home_found);
		
		dataManager = PostsManager.getInstance();
		// Registration comes before loadGroupList so this fragment is already subscribed when the
		// load's result event arrives. Each code here has a matching removeUiListener in
		// onDestroy.
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1042, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1036, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1081, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1082, this);
		dataManager.loadGroupList();

		//初始化成员对象
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.tab_discovery));
		titleView.setBackHidden(true);
		loadingView = (LoadingView) findViewById(R.id.loading);
		// Stays visible until event 1042 arrives, which hides it whether or not the load
		// succeeded.
		loadingView.setVisibility(View.VISIBLE);
		contentLayout= (LinearLayout) findViewById(R.id.content_layout);
		adBannerView = (AdBannerView) findViewById(R.id.ad_banner_top);
	}

	private void initData() {
		dataManager = PostsManager.getInstance();
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1042, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1036, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1081, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1082, this);
		dataManager.loadGroupList();
	}

	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.tab_discovery));
		titleView.setBackHidden(true);
		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		contentLayout= (LinearLayout) findViewById(R.id.content_layout);
		adBannerView = (AdBannerView) findViewById(R.id.ad_banner_top);
	}

	/**
	 * Rebuilds contentLayout from scratch, walking groups in order and choosing a rendering by
	 * each group's getTotal value. Groups with no images are skipped, and unrecognised type values
	 * add nothing.
	 */
	private void showGroups(List<ImageGroup> groups) {
		// Returns before removeAllViews, so a null or empty result leaves whatever was drawn last
		// on screen.
		if (groups==null || groups.isEmpty()) {
			return;
		}
		contentLayout.removeAllViews();
		// Declared outside the group loop, so only the first topic of the first channel-type group
		// becomes the large banner. Later channel topics, even in other groups, fall through to
		// ordinary rows.
		boolean needShowBigChannel = true;
		for (ImageGroup group : groups) {
			// Channel, hometown and factory groups share the per-topic row rendering below.
			if(group.getTotal() == GroupType.GT_CHANNEL.getValue()|| group.getTotal() == GroupType.GT_HOMETOWN.getValue()|| group.getTotal() == GroupType.GT_FACTORY.getValue()){
				if (group.getImages()!=null && !group.getImages().isEmpty()) {
						
						for (TopicInfo topic : group.getImages()) {
							if(needShowBigChannel && group.getTotal() == GroupType.GT_CHANNEL.getValue()){//大图频道
								CacheImageView iv_channel = new CacheImageView(context);
								iv_channel.setScaleType(ImageView.ScaleType.FIT_XY);
								// Height is half the screen width, e.g. 1080 px wide gives a 1080
								// x 540 banner, and FIT_XY stretches the image to that 2:1 box.
								LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, (int)(ScreenUtil.getScreenWidth()*0.5));
								
								iv_channel.loadImage(topic.getImageUrl(), R.drawable.default_image_bg,CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE); 
								// The topic is stored as the view tag so the shared click listener
								// can read which topic was tapped.
								iv_channel.setTag(topic);
								iv_channel.setOnClickListener(new HomeFoundTopicClickListener(this));
								contentLayout.addView(iv_channel,contentParams);
								
								// A 10 dp divider in the list-divider colour separates the banner
								// from the rows that follow.
								View lineView = new View(context);
								lineView.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										ScreenUtil.dip2px(context, 10)));
								lineView.setBackgroundColor(context.getResources().getColor(R.color.list_divider));
								contentLayout.addView(lineView);
								needShowBigChannel = false;
							}else{
								View hotChannelItem = LayoutInflater.from(context).inflate(
										R.layout.adapter_hot_channel_list_item, null);
								
								View topicLayoutHot = hotChannelItem.findViewById(R.id.ll_topic_hot_layout);
								CacheImageView hotPic = (CacheImageView) hotChannelItem.findViewById(R.id.iv_hot_topic_pic);
								TextView hotName = (TextView) hotChannelItem.findViewById(R.id.tv_hot_topic_name);

								TextView hotPostsNum=(TextView) hotChannelItem.findViewById(R.id.tv_hot_topic_posts_num);
								hotPic.loadImage(topic.getImageUrl(), R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_ICON);
								// Prefers the group description and falls back to the post count
								// formatted through the channel_posts_number string.
								if(!TextUtils.isEmpty(topic.getGroupDesc()))
									hotPostsNum.setText(topic.getGroupDesc());
								else
									hotPostsNum.setText(String.format(context.getString(R.string.channel_posts_number), topic.getPostsNum()));
								
								hotName.setText(topic.getTopicName());
								
								topicLayoutHot.setTag(topic);
								topicLayoutHot.setBackgroundResource(R.drawable.private_set_item_selector);
								// Unlike the banner listener, this one also receives the enclosing
								// group, while the topic travels as the tag on topicLayoutHot.
								topicLayoutHot.setOnClickListener(new HomeFoundGroupClickListener(this,group));
								contentLayout.addView(hotChannelItem);
							}
						}
				}
			}else if(group.getTotal() == GroupType.GT_TOPICS.getValue()){//热门话题
				if (group.getImages()!=null && !group.getImages().isEmpty()) {
					// A topic-type group becomes one inflated block whose ll_body_layout receives
					// a cell per topic.
					View item = LayoutInflater.from(context).inflate(
							R.layout.home_found_hot_topic_item, null);
					LinearLayout layout = (LinearLayout) item.findViewById(R.id.ll_body_layout);
					for (TopicInfo topic : group.getImages()) {
						LinearLayout topicLayout = new LinearLayout(context);
						topicLayout.setOrientation(LinearLayout.VERTICAL);
						
						CacheImageView iv = new CacheImageView(context);
						iv.setScaleType(ImageView.ScaleType.FIT_XY);
						// 150 x 75 dp image plus 5 dp side margins totals 160 dp, which matches
						// the cell width set at the end of the loop.
						LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 150), ScreenUtil.dip2px(context, 75));
						childParams.setMargins(ScreenUtil.dip2px(context, 5), 0, ScreenUtil.dip2px(context, 5), 0);
						iv.loadImage(topic.getImageUrl(), R.drawable.default_image_bg,CacheImageView.ImageType.NETWORK_IMAGE_ICON);
						iv.setTag(topic);
						iv.setOnClickListener(new HomeFoundVoteTopicClickListener(this));
						
						topicLayout.addView(iv,childParams);
						
						TextView tv = new TextView(context);
						tv.setText(topic.getTopicName());
						tv.setTextColor(context.getResources().getColor(R.color.txt_default));
						tv.setTextSize(11);
						tv.setSingleLine(true);
						tv.setEllipsize(TextUtils.TruncateAt.END);
						LinearLayout.LayoutParams childParams_tv = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						childParams_tv.setMargins(ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5));
						
						topicLayout.addView(tv,childParams_tv);
												
						LinearLayout.LayoutParams toicilParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 160), LinearLayout.LayoutParams.WRAP_CONTENT);
						layout.addView(topicLayout,toicilParams);
					}
					// A 20 dp transparent spacer is appended after the last cell, leaving trailing
					// room at the end of the strip.
					View spance =new View(context);
					LinearLayout.LayoutParams spanceParam = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 20),LinearLayout.LayoutParams.FILL_PARENT);
					spance.setBackgroundColor(context.getResources().getColor(R.color.transparent));
					layout.addView(spance,spanceParam);
					  
					// The block's tv_more view gets its own listener, separate from the per-image
					// listeners.
					item.findViewById(R.id.tv_more).setOnClickListener(new HomeFoundMoreClickListener(this));
					contentLayout.addView(item);
					
				}
			}else if(group.getTotal() == GroupType.GT_HOTFACTORY.getValue()){
				// Same strip construction as the topic group above; only the image and tv_more
				// listeners differ.
				if (group.getImages()!=null && !group.getImages().isEmpty()) {
					View item = LayoutInflater.from(context).inflate(
							R.layout.home_found_hot_factory_item, null);
					LinearLayout layout = (LinearLayout) item.findViewById(R.id.ll_body_layout);
					for (TopicInfo topic : group.getImages()) {

						LinearLayout topicLayout = new LinearLayout(context);
						topicLayout.setOrientation(LinearLayout.VERTICAL);
						
						CacheImageView iv = new CacheImageView(context);
						iv.setScaleType(ImageView.ScaleType.FIT_XY);
						LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 150), ScreenUtil.dip2px(context, 75));
						childParams.setMargins(ScreenUtil.dip2px(context, 5), 0, ScreenUtil.dip2px(context, 5), 0);
						iv.loadImage(topic.getImageUrl(), R.drawable.default_image_bg,CacheImageView.ImageType.NETWORK_IMAGE_ICON);
						iv.setTag(topic);
						iv.setOnClickListener(new HomeFoundFactoryClickListener(this));
						
						topicLayout.addView(iv,childParams);
						
						TextView tv = new TextView(context);
						tv.setText(topic.getTopicName());
						tv.setTextColor(context.getResources().getColor(R.color.txt_default));
						tv.setTextSize(11);
						tv.setSingleLine(true);
						tv.setEllipsize(TextUtils.TruncateAt.END);
						LinearLayout.LayoutParams childParams_tv = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						childParams_tv.setMargins(ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5));
						topicLayout.addView(tv,childParams_tv);
						
						LinearLayout.LayoutParams toicilParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 160), LinearLayout.LayoutParams.WRAP_CONTENT);
						layout.addView(topicLayout,toicilParams);
					}
					View spance =new View(context);
					LinearLayout.LayoutParams spanceParam = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 20),LinearLayout.LayoutParams.FILL_PARENT);
					spance.setBackgroundColor(context.getResources().getColor(R.color.transparent));
					layout.addView(spance,spanceParam);
					  
					item.findViewById(R.id.tv_more).setOnClickListener(new HomeFoundHotFactoryClickListener(this));
					contentLayout.addView(item);
					
				}
			}
		}
	}


	@Override
	public final void onUserVisible(boolean visible) {
		Logger.debug(TAG,"-----------onPageResume----------");
		// Removing any pending refreshRunnable before posting it again 500 ms later means several
		// calls in quick succession cause just one run.
		PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(this.refreshRunnable);
		PaoMoApplication.getInstance().getMessageHandler().postDelayed(refreshRunnable, 500);
		// Registers the listener on every call; the listener unregisters itself on its first
		// callback, so registrations do not pile up.
		initBaiduLocation(locationListener);
	}

	@Override
	public final int getLayoutResId() {
		return 0;
	}

	@Override
	public final int getTitleResId() {
		return 0;
	}

	@Override
	public final void refreshData() {
		// Reports analytics event 20008 through MobclickAgent and mirrors it to the pao_stat log.
		MobclickAgent.onEvent(context, "20008");
		Logger.log("pao_stat", TAG + " report " + "20008");
	}

	@Override
	public final void loadData() {

	}

	@Override
	public final void bindViews() {

	}

	@Override
	public void onDestroy() {
		// Mirrors the four addUiListener calls in onCreate so the app helper stops dispatching to
		// this fragment.
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1042, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1036, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1081, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1082, this);
		// Drops a refresh still queued from onUserVisible so it cannot run after destruction.
		PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(this.refreshRunnable);
		// locationClient stays null until initBaiduLocation has run and the application supplied a
		// client.
		if (locationClient != null)
			locationClient.unRegisterLocationListener(locationListener);
		super.onDestroy();
	}

	/**
	 * Initialised at construction, before onUserVisible or onDestroy can run. The same instance
	 * must be used for postDelayed and removeCallbacks so removal matches.
	 */
	private Runnable refreshRunnable = new HomeFoundRefreshRunnable(this);

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		case 1036:
			// Sets up the header ad banner with the topic post source, the value 1 and the id
			// 20008001.
			adBannerView.initHeaderAdView(GetPostSource.GPS_TOPIC.getValue(),1,"20008001");
			break;
		case 1042:
			loadingView.setVisibility(View.GONE);
			// A missing key counts as failure, so the loading view is hidden but the previous
			// content stays.
			if (msg.getData().getBoolean("handler_key_success",false)) {
				// Copies the manager's records into a new list, so showGroups iterates its own
				// list rather than the manager's.
				List<ImageGroup> data =new ArrayList<ImageGroup>();
				// With null records the list stays empty and showGroups returns without touching
				// the views.
				if(dataManager.getTopicRecords()!=null){
					data.addAll(dataManager.getTopicRecords());
				}
				Logger.debug(TAG ,"groupDataList.size = "+ data.size());
				showGroups(data);
			}
			break;
		case 1081:
		// Both codes reload the group list; the outcome comes back through event 1042.
		case 1082:
			dataManager.loadGroupList();
			break;
		default:
			break;
		}
	}

	
	/************************start web location**************************/
	public LocationClient locationClient = null;
	
	/**
	 * One long-lived instance, so the same object is registered in initBaiduLocation and
	 * unregistered here and in onDestroy.
	 */
	LocationResultListener locationListener = new LocationResultListener();
	/**
	 * Persists between callbacks and is overwritten only for the four accepted location types.
	 */
	public BDLocation currentLocation = null;
	
	/**
	 * Handles one location result per registration: logs it, keeps it when the type is accepted,
	 * forwards the coordinates and stops the client.
	 */
	private final class LocationResultListener implements BDLocationListener {

		@Override
		public final void onReceiveLocation(BDLocation location) {
			Logger.debug(TAG, "BaiduLocationResultListener --- onReceiveLocation ");
			// Unregisters first, so each initBaiduLocation call yields at most one callback to
			// this listener.
			locationClient.unRegisterLocationListener(locationListener);
			if (location != null){ 
				// Builds a multi-line description used only for the info log below.
				StringBuffer sb = new StringBuffer(256);
				sb.append("手机定位结果 ");
				sb.append("\ntime : ");
				sb.append(location.getTime());
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append("\nprovince : ");
				sb.append(location.getProvince());
				sb.append("\ncity : ");
				sb.append(location.getCity());
				sb.append("\ndistinct : ");
				sb.append(location.getDistrict());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				String typeDesc = "";
				// The code's own label marks type 61 as a GPS fix, which is accepted and logged
				// with speed, satellite count and direction.
				if (location.getLocType() == 61){
					currentLocation = location;
					typeDesc ="[通过GPS定位]";
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
					sb.append("\ndirection : ");
					sb.append(location.getDirection());
				}else if (location.getLocType() == 161){
					currentLocation = location;
					String operator;
					switch (location.getOperators()) {
					case 0:
						operator = "[未知运营商]";
						break;
					case 1:
						operator = "[中国移动]";
						break;
					case 2:
						operator = "[中国联通]";
						break;
					case 3:
						operator = "[中国电信]";
						break;
					default:
						operator = "[空]";
						break;
					}
					sb.append("\noperationers : ");
					sb.append(location.getOperators()+operator);
					typeDesc = "[通过无线网络定位]";
				}else if (location.getLocType() == 65){
					currentLocation = location;
				}else if (location.getLocType() == 66){
					currentLocation = location;
				}
				
				sb.append("\nLocType : ");
				sb.append(location.getLocType()+typeDesc);
				Logger.info(TAG, sb.toString());
			}
			if(currentLocation!=null){
				Logger.debug(TAG, "BaiduLocationResultListener --- mCurrentLocation = " + currentLocation.toString());
				
				// Both managers take longitude first, then latitude.
				UserManager.getInstance().updateUserLocation(currentLocation.getLongitude(), currentLocation.getLatitude());
				DialogManager.getInstance().setCurrentLocation(getActivity(), currentLocation.getLongitude(), currentLocation.getLatitude());
			}else
				Logger.debug(TAG, "BaiduLocationResultListener --- mCurrentLocation = null !");
			// Stops the client only if it is running, after the single result has been handled.
			if(locationClient !=null && locationClient.isStarted())
				locationClient.stop();

		}
	}
	/**
	 * Takes the application-wide client. If none is available, nothing is registered and no
	 * request starts. The startLocation result is only logged.
	 */
	private void initBaiduLocation(BDLocationListener listener) {
		locationClient  = PaoMoApplication.getInstance().getLocationClient();
		if (locationClient != null){
			locationClient.registerLocationListener(listener);//注册监听函数
			boolean startLocationResult = LocationHelper.startLocation(locationClient);
			Logger.debug(TAG, "initBaiduLocation --- startLocationResult = " + startLocationResult);
		}
	}
	
	
	/************************end web location**************************/

}
