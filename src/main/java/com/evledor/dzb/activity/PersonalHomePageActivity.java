/*
 * Shows one user's profile page: a header view with that user's details and follow, edit and chat
 * buttons, above an XListView of their posts. onCreate and onNewIntent take the target user from
 * the intent and request the user info and the first page of posts. For another user's page they
 * also request the blacklist state, and both start the full-page loading animation. Replies arrive
 * later through handleUIEvent, which drops every message while UserManager's current uid differs
 * from currentUserId. Otherwise it switches on msg.what to render the header, the post list, or
 * follow and blacklist results. onDestroy unregisters the six event codes registered in onCreate.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.adapter.PostsListAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.model.UserInfo2;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;

import java.util.List;

public class PersonalHomePageActivity extends BaseActivity implements UIEventHandler, XListView.XListViewListener{
	static final String TAG = PersonalHomePageActivity.class.getSimpleName() ;
	UserManager userPostManager ;
	private PostsManager userInfoService ;
	LoadingView loadingView ;
	SecondNavigationTitleView titleView ;
	private XListView listView ;
	private PostsListAdapter adapter ;
	private View headerView;
	private RemindMessageView remindView ;
	private boolean lastPageReached = false ;
	/**
	 * Receives MSG_SET_BLACKLIST and MSG_CANCEL_BLACKLIST, which handleUIEvent posts after a
	 * blacklist change or check.
	 */
	private Handler handler= new PersonalHomePageHandler(this) ;
	
	private TextView titleText;
	
	int currentUserId = 0;//当前页用户的ID
	private String currentUserNick ="";
	/**
	 * Last UserInfo2 from the intent or from a 1071 reply, possibly null; updateFocusButton reads
	 * its userLevel, and a null here hides the follow button on another user's page.
	 */
	private UserInfo2 userInfo;
	
	int loginUserId = 0;//登录用户ID
	private LoadingViewDriverMachine loadingDriver ;
	/**
	 * Set when a 1038 reply has arg2 1; while it is set, post replies empty the list instead of
	 * showing it.
	 */
	private boolean showingEmpty = false ;
	
	
	/**
	 * Codes posted to handler; handleUIEvent only sends them and never receives them.
	 */
	private final static int MSG_SET_BLACKLIST = 10001;
	private final static int MSG_CANCEL_BLACKLIST = 10002;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_home_page);
		Intent intent = getIntent();
		// A serialized UserInfo2 extra takes precedence. Without it, the id comes from a string
		// extra parsed with default 0, and the nick from another extra, which may be null and is
		// then passed to setTitle.
		this.userInfo = (UserInfo2) intent.getSerializableExtra("intent_extra_user_info_data");
		if(null != this.userInfo){
			this.currentUserId = userInfo.getUserId();
			this.currentUserNick = userInfo.getNickName();
		}
		else{
			this.currentUserId = StringUtils2.parseInt(getIntent().getStringExtra("intent_extra_user_id"), 0);
			this.currentUserNick = getIntent().getStringExtra("intent_extra_user_nick");
			
		}
		Logger.debug(TAG, "onCreate ----- mCurrentUserId = " + this.currentUserId);
		Logger.debug(TAG, "onCreate ----- mCurrentUserNick = " + this.currentUserNick);
		this.adapter = new PostsListAdapter(this, 109);
		this.userPostManager = UserManager.getInstance();
		this.userInfoService = PostsManager.getInstance();
		// Every code registered here must be unregistered in onDestroy; handleUIEvent acts on
		// exactly these six codes and ignores any other.
		PaoMoApplication.getInstance().getUIEventDispatcher().register(1071, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().register(1081, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().register(1038, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().register(1072, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().register(1073, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().register(1075, this);
		// Both requests are sent before the views below are looked up; their replies come back
		// through handleUIEvent.
		userPostManager.getUserInfo(currentUserId);
		userInfoService.loadUserPostsList(currentUserId,true);
		// Without a login user, loginUserId stays 0. A page whose id extra failed to parse is also
		// 0, so it counts as the own page: the edit button is shown, chat is hidden and there is
		// no blacklist check. The cast narrows the id to int for comparison with currentUserId.
		if(AppConfig.getLoginUser() != null)
			this.loginUserId = (int) AppConfig.getLoginUser().getUserId();
		this.titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view) ;
		this.titleView.setTitle(this.currentUserNick);
		titleView.setRightButtonVisible(false);
		titleView.setActivityContext(this);
		
		//loading
		this.loadingView= (LoadingView) findViewById(R.id.loading) ;
		this.loadingDriver = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		// The 1038 branch of handleUIEvent stops this animation once a post list reply arrives.
		showLoading();
		this.remindView= (RemindMessageView) findViewById(R.id.no_found_info) ;
		this.listView = (XListView) findViewById(R.id.content_list) ;
		listView.setDivider(null);
		/** 刷新关闭 **/
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		//add header view,
		this.headerView = LayoutInflater.from(this).inflate(R.layout.list_header_view_user_info,null);
		this.listView.addHeaderView(headerView);
		listView.setAdapter(adapter) ;
		
		//检测是否被拉黑
		if(this.loginUserId != this.currentUserId){
			this.userPostManager.checkUserIsBlack(1, currentUserId);
		}
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent rather than the one from
		// onCreate.
		setIntent(intent);
		Logger.debug(TAG, "--- onNewIntent --- ");
		
		this.userInfo = (UserInfo2) intent.getSerializableExtra("intent_extra_user_info_data");
		if(null != this.userInfo){
			this.currentUserId = userInfo.getUserId();
			this.currentUserNick = userInfo.getNickName();
		}
		else{
			this.currentUserId = StringUtils2.parseInt(intent.getStringExtra("intent_extra_user_id"), 0);
			this.currentUserNick = intent.getStringExtra("intent_extra_user_nick");
			
		}
		Logger.debug(TAG, "onNewIntent ----- mCurrentUserId = " + this.currentUserId);
		Logger.debug(TAG, "onNewIntent ----- mCurrentUserNick = " + this.currentUserNick);
	
		// The same activity is reused for another user, so the paging and empty flags of the
		// previous page are reset. Adapter items stay until the next 1038 reply replaces or clears
		// them, and the header stays until a 1071 reply re-renders it.
		showingEmpty = false;
		lastPageReached = false;
		remindView.setVisibility(View.GONE);
		// handleUIEvent compares currentUserId with UserManager.getCurrentUid, so replies only
		// render once both refer to this new id.
		userPostManager.getUserInfo(currentUserId);
		userInfoService.loadUserPostsList(currentUserId,true);
		showLoading();
		// Scrolls back to the header so the new user's page starts at the top.
		listView.setSelection(0);
		if(AppConfig.getLoginUser() != null)
			this.loginUserId = (int) AppConfig.getLoginUser().getUserId();
			
		if(this.loginUserId != this.currentUserId){
			this.userPostManager.checkUserIsBlack(1, currentUserId);
		}
	}
	
	/**
	 * Performs the same adapter, manager, registration, request and login-id steps as the first
	 * half of onCreate.
	 */
	private void initData(){
		this.adapter = new PostsListAdapter(this, 109);
		this.userPostManager = UserManager.getInstance();
		this.userInfoService = PostsManager.getInstance();
		PaoMoApplication.getInstance().getUIEventDispatcher().register(1071, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().register(1081, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().register(1038, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().register(1072, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().register(1073, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().register(1075, this);
		this.userPostManager.getUserInfo(currentUserId);
		this.userInfoService.loadUserPostsList(currentUserId,true);
		if(AppConfig.getLoginUser() != null)
			this.loginUserId = (int) AppConfig.getLoginUser().getUserId();
	}
	
	/**
	 * Performs the same view lookups and list setup as the second half of onCreate.
	 */
	private void initViews(){
		this.titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view) ;
		this.titleView.setTitle(this.currentUserNick);
		titleView.setRightButtonVisible(false);
		titleView.setActivityContext(this);
		this.loadingView= (LoadingView) findViewById(R.id.loading) ;
		this.loadingDriver = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		showLoading();
		this.remindView= (RemindMessageView) findViewById(R.id.no_found_info) ;
		this.listView = (XListView) findViewById(R.id.content_list) ;
		listView.setDivider(null);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		this.headerView = LayoutInflater.from(this).inflate(R.layout.list_header_view_user_info,null);
		this.listView.addHeaderView(headerView);
		listView.setAdapter(adapter) ;
	}

	/**
	 * Fills the header from one UserInfo2; a null argument only logs and leaves the previous
	 * header content in place.
	 */
	private void showUserInfo(final UserInfo2 userInformation){
		if(null == userInformation){
			Logger.error(TAG, "initHeaderView --- userInformation is null!");
			return;
		}
		titleView.setTitle(userInformation.getNickName());
		((CacheImageView)headerView.findViewById(R.id.iv_head_image)).loadImage(userInformation.getHeadImageUrl(), R.drawable.homepage_default_head_image, CacheImageView.ImageType.ROUND_IMAGE);
		// The blurred background uses the head image URL with the suffix appended; a null or empty
		// URL is passed unchanged, with -1 as the fallback resource.
		String imageUrl = userInformation.getHeadImageUrl();
		if(!TextUtils.isEmpty(imageUrl)){
			imageUrl = imageUrl + "_30Q";
		}
		((CacheImageView)headerView.findViewById(R.id.iv_bg_image)).loadImage(imageUrl, -1, CacheImageView.ImageType.NETWORK_IMAGE_BLUR);
		// currentFocusState drives the follow button text; updateFocusButton maps it.
		updateFocusButton(userInformation.currentFocusState);
		// userType 4 shows the badge; both branches set visibility, so a re-render for another
		// user never keeps a stale badge.
		if(4 == userInformation.getUserType()){
			headerView.findViewById(R.id.iv_group_leader).setVisibility(View.VISIBLE);
		}
		else{
			headerView.findViewById(R.id.iv_group_leader).setVisibility(View.GONE);
		}
		/** 性别*/
		ImageView sexImage = (ImageView)headerView.findViewById(R.id.iv_gender_image);
		// Gender 1 and 2 pick an icon; 0 and any other value clear the image.
		switch (userInformation.gender) {
			case 1:
				sexImage.setImageResource(R.drawable.ic_head_male_big);
				break;
			case 2:
				sexImage.setImageResource(R.drawable.ic_head_female_big);
				break;
			case 0:
			default:
				sexImage.setImageBitmap(null);
				break;
		}
		/** 用户等级*/
		((RatingBar)headerView.findViewById(R.id.rb_level_value)).setRating(userInformation.getLevel());
		/**
		 * 用户家乡地市
		 */
		TextView hometownTextView = (TextView)headerView.findViewById(R.id.tv_hometown);
		// Java string concatenation turns a null part into the text null, so the row is hidden
		// only when all three parts are empty strings. For example, empty province, city and
		// region give an empty string and hide the row, while a null city with a non-empty
		// province still shows it.
		if(null != userInformation.homeTown 
				&& !TextUtils.isEmpty(userInformation.homeTown.provincename + userInformation.homeTown.cityname + userInformation.homeTown.regionname)){
			hometownTextView.setText(userInformation.homeTown.provincename + userInformation.homeTown.cityname + userInformation.homeTown.regionname);
			// The drawable gets explicit bounds from its minimum size because
			// setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing without
			// bounds.
			final Drawable drawableHometown = context.getResources().getDrawable(R.drawable.icon_personal_page_hometown);
			drawableHometown.setBounds(0, 0, drawableHometown.getMinimumWidth(), drawableHometown.getMinimumHeight());
			hometownTextView.setCompoundDrawables(drawableHometown, null, null, null);
			hometownTextView.setVisibility(View.VISIBLE);
		}
		else{
			hometownTextView.setText("");
			hometownTextView.setVisibility(View.GONE);
		}
		/** 个人签名*/
		TextView remarkButton = (TextView)headerView.findViewById(R.id.tv_remark);
		remarkButton.setText(TextUtils.isEmpty(userInformation.remark) ? context.getText(R.string.empty_remark_default) : userInformation.remark);
		/** 关注，被关注，访问，回帖，UP数 */
		String user_concern_user_number = String.format(context.getString(R.string.homepage_focus_user_number),userInformation.getFocusCount());
		TextView focusCountTextView = (TextView)headerView.findViewById(R.id.tv_focus_count);
		focusCountTextView.setText(user_concern_user_number);
		focusCountTextView.setOnClickListener(new FocusUserListClickListener(this));
		String fan_user_number = String.format(context.getString(R.string.homepage_fans_user_number),userInformation.getFansCount());
		TextView fansCountTextView = (TextView)headerView.findViewById(R.id.tv_fans_count);
		fansCountTextView.setText(fan_user_number);
		fansCountTextView.setOnClickListener(new FansUserListClickListener(this));
		// For currentUserId 2 the follow and fan counts are blanked and their layout made
		// INVISIBLE, which keeps its space in the header.
		if(this.currentUserId == 2){
			focusCountTextView.setText("");
			fansCountTextView.setText("");
			headerView.findViewById(R.id.rl_focus_fans_count_layout).setVisibility(View.INVISIBLE);
		}
		String visit_frequency_number = String.format(context.getString(R.string.homepage_visit_user_number),userInformation.getVisitCount());
		((TextView)headerView.findViewById(R.id.tv_visit_count)).setText(visit_frequency_number);
		String reply_number = String.format(context.getString(R.string.homepage_reply_number),userInformation.getReplyCount());
		((TextView)headerView.findViewById(R.id.tv_reply_count)).setText(reply_number);
		String up_number = String.format(context.getString(R.string.homepage_up_number),userInformation.getUpCount());
		((TextView)headerView.findViewById(R.id.tv_up_count)).setText(up_number);
		// The button carries userInformation as its tag for PersonalHomeFactoryClickListener,
		// which is built with only the activity.
		Button addressButton = (Button)headerView.findViewById(R.id.btn_address);
		addressButton.setText(userInformation.getAddress());
		final Drawable drawableAddress = context.getResources().getDrawable(R.drawable.icon_personal_page_location);
		drawableAddress.setBounds(0, 0, drawableAddress.getMinimumWidth(), drawableAddress.getMinimumHeight());
		addressButton.setCompoundDrawables(drawableAddress, null, null, null);
		addressButton.setTag(userInformation);
		addressButton.setOnClickListener(new PersonalHomeFactoryClickListener(this));
		// Chat is offered only on another user's page and when userType is not 1; the tag again
		// carries the user info.
		if( loginUserId != currentUserId && userInformation.getUserType() != 1)
		{
			((Button)headerView.findViewById(R.id.btn_chat)).setVisibility(View.VISIBLE);
			((Button)headerView.findViewById(R.id.btn_chat)).setTag(userInformation);
			((Button)headerView.findViewById(R.id.btn_chat)).setOnClickListener(new PersonalHomeChatClickListener(this));
			
		}	
		else
			((Button)headerView.findViewById(R.id.btn_chat)).setVisibility(View.GONE);
	}
	
	/**
	 * Both buttons are hidden first, so at most one is visible afterwards. The own page gets edit;
	 * another user's page gets follow unless its info is missing or its userLevel is 1.
	 */
	private void updateFocusButton(final int type){
		TextView focusBtn = (TextView)headerView.findViewById(R.id.btn_focus); 
		focusBtn.setVisibility(View.GONE);
		TextView editBtn = (TextView)headerView.findViewById(R.id.btn_edit);
		editBtn.setVisibility(View.GONE);
		if (loginUserId == currentUserId) {
			editBtn.setVisibility(View.VISIBLE);
			editBtn.setText(context.getString(R.string.homepage_edit_user_info));
			editBtn.setOnClickListener(new PrivateSettingClickListener(this));
			final Drawable drawable = context.getResources().getDrawable(R.drawable.icon_personal_page_edit);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			editBtn.setCompoundDrawables(drawable, null, null, null);
		}
		else{
			if(null == this.userInfo || 1 == this.userInfo.userLevel){
				return;
			}
			focusBtn.setVisibility(View.VISIBLE);
			//followStatus: 1已关注 2互粉 其他为陌生人
			if (type == 1) {
				focusBtn.setText(context.getString(R.string.system_cancel_user_from_focuslist));
			} else if (type == 2) {
				focusBtn.setText(context.getString(R.string.system_add_user_to_focuslist_each_other));
			} else {
				focusBtn.setText(context.getString(R.string.system_add_user_to_focuslist));
			}
			// The listener is rebuilt with the type of this render, so a click acts on the state
			// shown until the next call; handleUIEvent calls this again with msg.arg2 after a
			// successful follow change.
			focusBtn.setOnClickListener(new PersonalHomeFollowClickListener(this,type));
		}
	}

	/**
	 * Returns a PrivateSettingDialogListener, so the callbacks and the dialog settings are one
	 * object; there is no message body, only a title and the negative button text.
	 */
	DialogUtils.CustomDialogParams createPrivateSettingDialogInfo(){
		Logger.debug(TAG, "--- getPrivateSettingDialogInfo --- ");
		DialogUtils.CustomDialogParams dialogInfo = new PrivateSettingDialogListener(this);
		dialogInfo.hasMessage = false;
		dialogInfo.negativeText = context.getString(R.string.go_setting_string);
		dialogInfo.title = context.getString(R.string.im_set_hometown_guid_dialog_info);
		return dialogInfo;
	}
	
	
	//创建黑名单对话框
	DialogUtils.CustomDialogParams createBlacklistDialogInfo(){
		Logger.debug(TAG, "--- getBlackOptClickDialogInfo --- ");
		// Same pattern with FollowDialogListener; only the title is set here.
		DialogUtils.CustomDialogParams dialogInfo = new FollowDialogListener(this);
		dialogInfo.hasMessage = false;
		dialogInfo.title = context.getString(R.string.system_set_user_to_blacklist_tips);
		return dialogInfo;
	}
	//创建取消关注对话框
		DialogUtils.CustomDialogParams createCancelFocusDialogInfo(final int type){
			Logger.debug(TAG, "--- getCancelFocusClickDialogInfo --- ");
			// The follow state type is passed to PersonalHomeDialogListener along with the
			// activity.
			DialogUtils.CustomDialogParams dialogInfo = new PersonalHomeDialogListener(this,type);
			dialogInfo.hasMessage = false;
			dialogInfo.title = context.getString(R.string.system_cancel_user_from_focuslist_tips);
			return dialogInfo;
		}
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}

	@Override
	protected void onDestroy(){
		// Mirrors the six register calls in onCreate; a code added there needs its unregister
		// here, done before super.onDestroy.
		PaoMoApplication.getInstance().getUIEventDispatcher().unregister(1071, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().unregister(1081, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().unregister(1038, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().unregister(1072, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().unregister(1073, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().unregister(1075, this);
		super.onDestroy();
	}
	
	/**
	 * Closes this page; the View argument is not used.
	 */
	public void clickOnButtonBack(View v){
		finish();
	}

	@Override
	public void handleUIEvent(Message msg) {
		/** check id */
		Logger.debug(TAG,"handleUIEvent --- msg.what = " + msg.what + " msg.arg1 = " + msg.arg1 + " --- msg.arg2 = " + msg.arg2);
		// The guard runs before the switch, so it applies to every code, including post lists and
		// follow results; a reply is rendered only while UserManager's current uid equals the
		// page's user.
		if (userPostManager.getCurrentUid() != this.currentUserId) {
			Logger.debug(TAG,"handleUIEvent --- id not same,return! mCurrentUserId = "+ this.currentUserId + " != getCurrentUserId = " + userPostManager.getCurrentUid());
			return;
		}
		switch (msg.what) {
			case 1072:
				// obj is a string of two ids joined by a pipe, escaped because split takes a
				// regex, and arg1 1 means success. For example, obj 1|345 with currentUserId 345
				// and arg1 1 shows the blacklist-set toast and posts MSG_SET_BLACKLIST. A part
				// that fails to parse becomes -1 and matches no branch.
				if(null != msg.obj && msg.obj instanceof String ){
					boolean isSuccess = false;
					if (1 != msg.arg1)
						isSuccess = false;
					else
						isSuccess = true;
					String data = (String) msg.obj;
					final String[] ids = data.split("\\|");
					if(null != ids && 2 == ids.length){
						final int opt_type = StringUtils2.parseInt(ids[0], -1);
						final int opt_user = StringUtils2.parseInt(ids[1], -1);
						if(opt_user == this.currentUserId ){
							if(1 == opt_type){
								if(isSuccess){
									ToastUtil.show(context.getString(R.string.system_set_user_to_blacklist_sucess));
									this.handler.obtainMessage(MSG_SET_BLACKLIST).sendToTarget();
								}
								else{
									ToastUtil.show(context.getString(R.string.system_set_user_to_blacklist_fail));
								}
								
							}
							else if(2 == opt_type){
								// Type 2 is the reverse action, with its own toasts and
								// MSG_CANCEL_BLACKLIST.
								if(isSuccess){
									ToastUtil.show(context.getString(R.string.system_cancel_user_from_blacklist_sucess));
									this.handler.obtainMessage(MSG_CANCEL_BLACKLIST).sendToTarget();
								}
								else{
									ToastUtil.show(context.getString(R.string.system_cancel_user_from_blacklist_fail));
								}
							}
						}
					}
				}
				break;
			case 1073:
				if(null != msg.obj && msg.obj instanceof String ){
					
					int arg1 = msg.arg1;
					boolean isSuccess = false;
					if (1 != arg1) {
						
						isSuccess = false;
					} else {
						isSuccess = true;
						
					}
					String data = (String) msg.obj;
					final String[] ids = data.split("\\|");
					// Unlike 1072, failures are ignored and no toast is shown. For type 1, arg2 1
					// posts MSG_SET_BLACKLIST and any other arg2 posts MSG_CANCEL_BLACKLIST.
					if(isSuccess && null != ids && 2 == ids.length){
						final int opt_type = StringUtils2.parseInt(ids[0], -1);
						final int opt_user = StringUtils2.parseInt(ids[1], -1);
						
						if(opt_user == this.currentUserId ){
							if(1 == opt_type){
								if(1 == msg.arg2){
									this.handler.obtainMessage(MSG_SET_BLACKLIST).sendToTarget();
								}
								else{
									this.handler.obtainMessage(MSG_CANCEL_BLACKLIST).sendToTarget();
								}
							}
						}
					}
					
				}
				break;
			case 1075:
				// Hidden for each 1075 reply that passes the uid check, before the payload checks,
				// so a malformed payload still hides it.
				this.hideLoadingView();
				if(null != msg.obj && msg.obj instanceof String ){
					
					// arg1 is both the result and the error code: 1 means success, and any other
					// value is compared below with ErrMsgUser values to choose a dialog or a plain
					// toast.
					int arg1 = msg.arg1;
					boolean isSuccess = false;
					if (1 != arg1) {
						
						isSuccess = false;
					} else {
						isSuccess = true;
						
					}
					String data = (String) msg.obj;
					final String[] ids = data.split("\\|");
					if(null != ids && 2 == ids.length){
						final int opt_type = StringUtils2.parseInt(ids[0], -1);
						final int opt_user = StringUtils2.parseInt(ids[1], -1);
						
						if(opt_user == this.currentUserId ){
							// On success, arg2 becomes the new follow state for the button, and
							// the user info is requested again through the same call onCreate uses
							// for the header.
							if(isSuccess){
								//更新关注按钮
								updateFocusButton(msg.arg2);
								
								userPostManager.getUserInfo(this.currentUserId);
							}
							// opt_type 1 uses the follow strings; every other type, including -1
							// from a bad parse, uses the unfollow strings.
							if(1 == opt_type){
								if(isSuccess){
									ToastUtil.show(context.getString(R.string.system_add_user_to_focuslist_sucess));
								}
								else{
									// Only the EM_USER_FOLLOWMAX code gets a modal dialog; other
									// failures get a toast.
									if (msg.arg1 == ErrMsgUser.EM_USER_FOLLOWMAX.getValue()) {
										DialogUtils.showMessageDialogInActivity(this, DialogUtils.createMessageParams(context.getString(R.string.system_add_user_to_focuslist_fail_max)));
									} else {
										ToastUtil.show(context.getString(R.string.system_add_user_to_focuslist_fail));
									}
								}
								
							}
							else{
								if(isSuccess){
									ToastUtil.show(context.getString(R.string.system_cancel_user_from_focuslist_sucess));
								}
								else{
									if (msg.arg1 == ErrMsgUser.EM_USER_CANNOTUNFO.getValue()) {
										DialogUtils.showMessageDialogInActivity(this, DialogUtils.createMessageParams(context.getString(R.string.system_cancel_user_from_focuslist_fail_reject)));
									} else {
									ToastUtil.show(context.getString(R.string.system_cancel_user_from_focuslist_fail));
									}
										
								}
							}
						}
					}
				}
				break;
			case 1038:
				 // Stops the full-page animation started by showLoading, with the same steps as
				 // hideLoading.
				 if (loadingDriver.getVisibility() != View.GONE) {
					 loadingDriver.setVisibility(View.GONE);
					 loadingDriver.stop();
		        }
				if(msg.arg2 ==1){
					// showingEmpty is cleared only in onNewIntent, so once a reply arrives with arg2 ==
					// 1, every later 1038 for that page also empties the list and returns early.
					showingEmpty = true;
				}
				if(showingEmpty){
					// set items to empty
					if(null != adapter){
						adapter.setItems(null);
						adapter.notifyDataSetChanged() ;
					}
					this.listView.setFooterHidden(true);
					remindView.setVisibility(View.VISIBLE);
					remindView.setRemindType(102);
					return;
				}
				// The bundle carries the flags handler_key_last and handler_key_success;
				// getBoolean yields false when a key is missing.
				Bundle bundle = msg.getData() ;
				List userPostsList=(List) msg.obj;
				if(null != userPostsList){
					Logger.debug(TAG, "handleUIEvent, userPostsList.size() = " + userPostsList.size());
					if(null != adapter){
						// setItems replaces the adapter's list rather than appending to it, so the
						// reply's list becomes the full list shown.
						adapter.setItems(userPostsList);
						adapter.notifyDataSetChanged() ;
					}
					
				}
				// Ends the footer's load-more state whether or not a list came back.
				this.listView.stopLoadMore();
				
				// lastPageReached is cleared only in onNewIntent, so after the last page
				// pull-to-load stays off until another page is opened.
				if(bundle.getBoolean("handler_key_last", false)) {
					// 加载最后一页
					listView.setPullLoadEnable(false);
					lastPageReached = true;
				}
				// Pull-to-load turns on only for a non-empty list when the last page has not been
				// reached. A first page of 20 posts with handler_key_last false enables it; a
				// later reply with the flag true disables it.
				if (null != userPostsList && ! userPostsList.isEmpty() && ! lastPageReached) {
					listView.setPullLoadEnable(true) ;
				}
				
				// An empty list shows remind type 104 when handler_key_success is false, and type
				// 110 with the footer hidden when it is true; a null list shows neither.
				if (null != userPostsList && userPostsList.isEmpty()) {
					boolean success = bundle.getBoolean("handler_key_success", false) ;
					if(! success) {
						// fail
						remindView.setVisibility(View.VISIBLE);
						remindView.setRemindType(104);
					} else {
						// 没有数据
						listView.setFooterHidden(true);
						remindView.setVisibility(View.VISIBLE);
						remindView.setRemindType(110);
					}
				}
				break;
			case 1071: 
				// obj is cast straight to UserInfo2 and stored even when null, which then hides
				// the follow button on another user's page in updateFocusButton.
				this.userInfo = (UserInfo2) msg.obj;
				if(null != this.userInfo){
					this.showUserInfo(userInfo);
				} else if(msg.arg1 != 1) {
					// fail
					this.listView.setVisibility(View.GONE);
					this.remindView.setVisibility(View.VISIBLE);
					this.remindView.setRemindType(104);
				}
				break;
			case 1081:
				// Only the own page requests its info again for this code; other pages ignore it.
				if(this.loginUserId == this.currentUserId){
					userPostManager.getUserInfo(this.currentUserId);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public final void onRefresh() {
		// Passes true like the initial load in onCreate; onLoadMore passes false to fetch the next
		// page.
		userInfoService.loadUserPostsList(currentUserId,true);
		
	}

	@Override
	public final void onLoadMore() {
		userInfoService.loadUserPostsList(currentUserId,false);
	}
	@Override
	public String getRefreshTime() {
		// Always formats the fixed value 0L, not a stored refresh time.
		return TimeUtil.formatTime(0L);
	}
	
	// 显示整页加载动画
	private void showLoading() {
		 // The visibility check means start runs only on a change from hidden to visible, so
		 // repeated calls from onCreate and onNewIntent do not restart the animation.
		 if (loadingDriver.getVisibility() != View.VISIBLE) {
			 loadingDriver.setVisibility(View.VISIBLE);
			 loadingDriver.start();
         }
	}

	private void hideLoading(){
		// Stops only while the driver is still shown, as the counterpart to showLoading.
		if(loadingDriver.getVisibility() != View.GONE){
			 loadingDriver.setVisibility(View.GONE);
			 loadingDriver.stop();
		}
	}

	void showLoadingView(){
		// Unlike showLoading, this only toggles visibility, with no start or stop calls.
		if(loadingView.getVisibility() != View.VISIBLE){
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoadingView(){
		if(loadingView.getVisibility() != View.GONE){
			loadingView.setVisibility(View.GONE);
		}
	}
}
