/*
 * Shows the cached account's profile screen and edits it: avatar, nickname, gender, remark,
 * hometown and factory. onCreate loads the cached account, builds the picture chooser and the
 * uploader, asks the server for the area-change limit, then binds the views and fills them through
 * updateUserInfo. UI events 1082 and 1081 from the app helper re-read the cached account and
 * redraw the rows, and 1082 also asks for the area limit again. A picked image is uploaded by
 * faceUploader, whose progress goes to saveListener, and updateUploadState posts the resulting
 * view changes to the main handler. onDestroy removes the listeners that onCreate registered.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.image2.OssUploader;
import com.evledor.dzb.image2.PictureChooser;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.protobuf.UserSetAreaLimitResp;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.UriUtils;
import com.umeng.analytics.MobclickAgent;

public class PrivateSettingActivity extends BaseActivity implements
		UIEventHandler {
	static final String TAG = PrivateSettingActivity.class.getSimpleName();

	/**
	 * onResume sends this code after 100 ms when the account has a positive uin and no head image
	 * URL; PopupTipHandler receives it.
	 */
	private static final int MSG_REFRESH_HEAD_DELAY = 10001;

	private SecondNavigationTitleView titleView;
	private View modifyHeadLayout;
	HeadView headView;
	LoadingView loadingView;
	private View modifyNickLayout;
	private TextView nickText;
	private TextView genderText;

	private View modifyRemarkLayout;
	private TextView remarkText;

	private ImageView remarkRedPoint;

	private ImageView remarkArrow;

	private View hometownLayout;
	private TextView hometownText;
	private ImageView hometownRedPoint;
	private ImageView hometownArrow;
	private View factoryLayout;
	private TextView factoryText;
	PictureChooser headPicManager;
	OssUploader faceUploader;
	Bitmap avatarBitmap;
	LoginAccount user = null;
	String picturePath;
	String headUrl = null;
	/**
	 * Starts as (false, null), so the pair is non-null before any area-limit reply arrives.
	 */
	Pair<Boolean, UserSetAreaLimitResp> areaLimitResult = Pair.create(false,
			null);

	Context context;
	PopupWindow popupWindow;

	private Handler handler = new PopupTipHandler(this);

	/**
	 * Given to faceUploader in initData and detached again in onDestroy.
	 */
	private com.cloud.storage.sdk.transfer.listener.SaveListener saveListener = new PrivateSettingUploadCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_setting);
		// initData must run before initViews, because initViews reads context for the loading text
		// and updateUserInfo reads user; with the order reversed, both would still be null.
		initData();

		initViews();

		// Both codes are handled in handleUIEvent, and onDestroy unregisters them so the helper
		// stops calling a finished activity.
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1082, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1081, this);
		
		MobclickAgent.onEvent(this, "20033");
		Logger.info("pao_stat", TAG + " report " + "20033");
	}

	private void initData() {
		context = this;
		user = AppConfig.getCachedConfig();
		
		headPicManager = new PictureChooser(this,
				PictureChooser.PictureType.UserHeadPic);
		faceUploader = OssUploader.getInstance();
		// The uploader comes from getInstance, so the callback is attached to that shared object;
		// onDestroy sets it back to null.
		faceUploader.setProgressCallback(saveListener);
		
		// Runs before the views are bound; AreaLimitCallback receives the reply.
		requestUserInfo();
	}

	private void initViews() {

		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);// 二级标题栏
		titleView.setTitle(getResources().getString(
				R.string.private_title_set));// 设置标题
		titleView.setBackHidden(false);// 设置返回按钮
		titleView.setActivityContext(this);

		modifyHeadLayout = findViewById(R.id.modify_head_portrait_layout);
		modifyHeadLayout.setOnClickListener(new PrivateSettingStatClickListener(
				this));
		headView = (HeadView) findViewById(R.id.iv_head_portriat);
		loadingView = (LoadingView)findViewById(R.id.loading);
		loadingView.setLoadingInfo(context.getString(R.string.upload_head_portriat_processing));
		loadingView.setLoadingInfoVisibile(true);
		loadingView.setVisibility(View.GONE);

		modifyNickLayout = findViewById(R.id.modify_nick_layout);
		modifyNickLayout.setOnClickListener(new PrivateSettingNicknameClickListener(this));
		nickText = (TextView) findViewById(R.id.item_nick);
		genderText = (TextView) findViewById(R.id.item_gender);

		modifyRemarkLayout = findViewById(R.id.modify_remark_layout);
		remarkRedPoint = (ImageView)findViewById(R.id.iv_red_point_remark);
		remarkText = (TextView) findViewById(R.id.item_remark_content);
		remarkArrow = (ImageView)findViewById(R.id.iv_right_more_icon_remark);
		
		hometownLayout = findViewById(R.id.modify_hometown_layout);
		hometownRedPoint = (ImageView)findViewById(R.id.iv_red_point_hometown);
		hometownText = (TextView)findViewById(R.id.item_hometown_name);
		hometownArrow = (ImageView)findViewById(R.id.iv_right_more_icon_hometown);
		
		factoryLayout = findViewById(R.id.modify_factory_layout);
		factoryLayout.setOnClickListener(new PrivateSettingAreaClickListener(
				this));
		factoryText = (TextView) findViewById(R.id.item_factory_name);

		updateUserInfo();
	}

	/**
	 * Not cancelable, so the dialog can only be closed through its buttons. remainTimes is
	 * formatted into relocation_hint; for example, 2 fills the string's format slot with "2".
	 */
	DialogUtils.CustomDialogParams createRelocationHintDialog(int remainTimes) {
		DialogUtils.CustomDialogParams param = new PrivateSettingPoiCallback(this);
		param.cancelable = false;
		param.message = String.format(
				context.getString(R.string.relocation_hint), remainTimes);

		return param;
	}

	/**
	 * Same pattern as the hint dialog, but with a fixed message and no count.
	 */
	DialogUtils.MessageDialogParams createRelocationLimitedDialog() {
		DialogUtils.MessageDialogParams param = new PrivateSettingEmptyCallback(this);
		param.cancelable = false;
		param.message = context
				.getString(R.string.relocation_limited_hint);

		return param;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if(null != headView){
			// The tip is scheduled only for a real account (uin > 0) that has no avatar URL; every
			// other case hides any tip already shown.
			if(null != user && user.getUin() > 0 && TextUtils.isEmpty(user.headImageUrl)){
				handler.sendEmptyMessageDelayed(MSG_REFRESH_HEAD_DELAY, 100);
			}else{
				dismissPopupTip();
			}
		}
	}

	/**
	 * Does nothing unless popupWindow has been assigned and is not yet showing. The popup is
	 * placed relative to headView's top-left corner on screen: 90 dp to the left and 25 dp below
	 * it. On a density-2 screen, that is roughly 180 px left and 50 px down.
	 */
	void showPopupTip() {
		if(null != popupWindow){
			if(!popupWindow.isShowing()){
				int[] location = new int[2];
				headView.getLocationOnScreen(location);
				
				Logger.debug(TAG, "  location x = " + location[0] + " y = " + location[1]);
				
				popupWindow.showAtLocation(headView, Gravity.NO_GRAVITY, 
						location[0] - ScreenUtil.dip2px(context, 90.0F), //窗口位置的偏移，正代表向右偏移n个dp
						location[1]  + ScreenUtil.dip2px(context, 25.0F)//窗口位置的偏移，正代表向下偏移n个dp
						);
			}
		}
	}

	/**
	 * Dismisses and drops popupWindow. After this, showPopupTip does nothing until a new popup
	 * is assigned.
	 */
	final void dismissPopupTip() {
		if(null != popupWindow){
			if(popupWindow.isShowing()){
				// A failed dismiss is only printed, and the field is still cleared below, so a
				// later call never reuses a broken window.
				try {
					popupWindow.dismiss();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
			popupWindow = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the tip when leaving the screen. Because the field becomes null, showPopupTip
		// stays inactive until a new popup is assigned.
		dismissPopupTip();
	}

	private void updateUserInfo() {
		// With no cached account, none of the rows are touched and they keep their previous
		// contents.
		if (user != null) {

			String headUrl = user.getHeadImageUrl();
			if (!TextUtils.isEmpty(headUrl)) {
				dismissPopupTip();
			}

			// The gender is always passed as unknown here, whatever the account's gender is.
			headView.setHeadImageAndGender(user.getHeadImageUrl(), R.drawable.ic_default_head_big,
					GENDER.GND_UNKNOW.getValue());

			nickText.setText(user != null ? user.getName() : "");

			String gender = "";
			// 1 shows male, 2 shows female, and any other value leaves the row blank.
			if (user.getGender() == 1) {
				gender = context.getString(R.string.user_gender_male);
			} else if (user.getGender() == 2) {
				gender = context.getString(R.string.user_gender_female);
			}
			genderText.setText(gender);
			
			String facName = user != null ? user.getFactoryName() : "";
			Drawable des = null;
			
			if(!TextUtils.isEmpty(facName)){
				// The leading space separates the text from the location icon drawn to its left.
				// setBounds is needed because setCompoundDrawables uses the drawable's own bounds.
				// With an empty factory name, the drawable stays null and the text stays empty.
				facName = " " + facName;
				
				des = context.getResources().getDrawable(R.drawable.my_location_gray_icon);
				des.setBounds(0, 0, des.getMinimumWidth(), des.getMinimumHeight());
			}
			
			// The hometown can be set only once. When both the code and the name are present, the
			// row stops taking clicks and hides its red point and arrow; otherwise it gets a click
			// listener, the prompt and the markers.
			if(null != user && !TextUtils.isEmpty(user.getHometownCode()) && !TextUtils.isEmpty(user.getHometownName())){
				// hide
				hometownLayout.setOnClickListener(null);
				hometownLayout.setClickable(false);
				
				hometownText.setText(user.getHometownName());
				hometownRedPoint.setVisibility(View.INVISIBLE);
				hometownArrow.setVisibility(View.INVISIBLE);
			}else{
				hometownLayout.setOnClickListener(new PrivateSettingHometownClickListener(this));
				hometownLayout.setClickable(true);
				
				hometownText.setText(context.getString(R.string.private_setting_hometown_empty_prompt));
				hometownRedPoint.setVisibility(View.VISIBLE);
				hometownArrow.setVisibility(View.VISIBLE);
			}

			if(!TextUtils.isEmpty(user.remark)){
				remarkText.setText(user.remark);
				remarkRedPoint.setVisibility(View.INVISIBLE);
			}else{
				remarkText.setText(context.getString(R.string.private_setting_remark_empty_prompt));
				remarkRedPoint.setVisibility(View.VISIBLE);
			}
			// The remark row stays clickable whether or not a remark exists.
			modifyRemarkLayout.setOnClickListener(new PrivateSettingRemarkClickListener(this));
			
			factoryText.setCompoundDrawables(des, null, null, null);
			factoryText.setText(facName);
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		// There is no break, so 1082 falls through to 1081: it re-queries the area limit and also
		// redraws from the cached account.
		case 1082:
			requestUserInfo();
		case 1081:
			user = AppConfig.getCachedConfig();
			updateUserInfo();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Logger.debug(TAG, "requestCode = " + requestCode);
		Logger.debug(TAG, "resultCode = " + resultCode);
		Logger.debug(TAG, "data = " + data);
		// The chooser decides whether this result is its own; an empty path means there is nothing
		// to upload.
		String filePath = headPicManager.onActivityResult(requestCode,
				resultCode, data);
		if (!TextUtils.isEmpty(filePath)) {
			Uri imageUri = Uri.parse("file://" + filePath);
			if (imageUri != null) {
				// Shows the loading view before the upload starts; a false return from the
				// uploader only shows a toast.
				updateUploadState(true, false, null);
				picturePath = UriUtils.getPath(this, imageUri);
				avatarBitmap = PictureChooser.loadBitmapFromPath(picturePath);
				Logger.debug(TAG, "picturePath = " + picturePath);

				if (!faceUploader.startUploadPictureNamed(picturePath,
						"face/")) {
					ToastUtil.show(R.string.upload_picture_fail);
				}
			}
		}
	}

	LoginStateChecker.DataCallback createUploadCallback() {
		return new AvatarUpdateCallback(this);
	}
	
	/**
	 * Posting to the main handler lets callers on any thread use this. succ=true shows the
	 * progress if it is hidden. succ=false with complete=true shows the success toast and, if
	 * loading is still visible, posts UploadAvatarRunnable. succ=false with complete=false posts
	 * ShowUploadResultRunnable with the message.
	 */
	final void updateUploadState(boolean succ, boolean complete, String message) {
		if (succ) {
			if (loadingView.getVisibility() != View.VISIBLE) {
				HandlerUtils.getMainHandler().post(new ShowProgressRunnable(this));
			}
		} else {
			if (complete) {
				ToastUtil.show(R.string.upload_head_portriat_sucess);
				if (loadingView.getVisibility() != View.GONE) {
					HandlerUtils.getMainHandler().post(new UploadAvatarRunnable(this, complete));
				}
			} else {
				HandlerUtils.getMainHandler().post(new ShowUploadResultRunnable(this, message)); 
			}
		}
	}

	final void requestUserInfo() {
		DistrictApi.checkUserSetAreaLimited(context,
				createUserInfoCallback());
	}

	private LoginStateChecker.DataCallback createUserInfoCallback() {
		return new AreaLimitCallback(this);
	}

	@Override
	public void onDestroy() {
		// remove listeners
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1082, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1081, this);
		
		// Detaches this activity's listener from the shared uploader so later progress is not
		// reported here.
		if (faceUploader != null) {
			faceUploader.setProgressCallback(null);
		}
		
		// Frees the picked avatar's pixels; the field is cleared so no recycled bitmap is used
		// afterward.
		if (avatarBitmap != null) {
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
		
		super.onDestroy();
	}
}
