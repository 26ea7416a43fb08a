/*
 * Base class for the app's screens, which plugs each page into app-wide state. onCreate registers
 * an exit broadcast receiver and a UI event listener, and onDestroy removes both. onCreate also
 * reads intent extras into isSingleTask, isFromPush and keepTask, which then decide back-key
 * handling and whether finish relaunches the app. onPause and onResume share a static delayed
 * handler and the application object to track foreground state and the top activity. onResume also
 * configures an update check while updateChecked is false and requests a rong token when none is
 * held. UI event 1083 requests the token again.
 */
package com.evledor.dzb.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.constant.ParamKeys;
import com.evledor.dzb.guest.MainGuestActivity;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.AppVersionApi;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.IntentUtils;
import com.evledor.dzb.util.StringUtils2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.util.List;

public class BaseActivity extends FragmentActivity implements UIEventHandler {

    static final String TAG = BaseActivity.class.getSimpleName();

	public final static String PRE_ACTIVITY_TAG_NAME_KEY = "preActivityTagName";
	
	public final static String PRE_ACTIVITY_SLOT_TAG_NAME_KEY = "preActivitySlotTagName";
	
	public final static String PRE_ACTIVITY_PUSH_INFO_KEY = "preActivityPushInfo";
	
    public final static String PRE_ACTIVITY_TAG_INFO_KEY = "preActivityTagInfo";
    
    public final static String PAGE_FROM_KEY = "com.evledor.dzb.key.PAGE_FROM";
    
    public final static String CATEGORY_ID_KEY = "com.evledor.dzb.CATATORY_ID";

    /**
     * Static and shared by every screen. While false, each onResume reconfigures the update agent;
     * nothing in this class sets it.
     */
    static boolean updateChecked = false;
    
	public final static String ACTIVITY_TITLE_NAME_KEY = "activityTitleName";

	/**
	 * Holds the last non-null dialog passed to setDialog; onPause dismisses it.
	 */
	private Dialog dialog;
	
	/**
	 * Skips the call when finishing has already begun, so finish-time work such as the relaunch
	 * check runs once.
	 */
	protected final void finishSafely() {
		if(!isFinishing()){
			this.finish();
		}
	}
	
	public static final int MODE_NORMAL = 0;
	
	public static final int MODE_SILENT = 1;
	
    static boolean appInForeground = false;
	
    
    public static final int DELAY_MESSAGE_WHAT = 10086;
    /**
     * One handler for all instances. onPause posts DELAY_MESSAGE_WHAT after 100 ms and any
     * onResume removes it, so moving between app screens within 100 ms cancels delivery.
     */
    static Handler delayedHandler = new BaseActivityHandler();

	Context context;

	private BroadcastReceiver exitReceiver = new ExitAppReceiver(this);
	
	/**
	 * True only when the selfLink extra is exactly "1"; it stops finish from relaunching the app.
	 */
	protected boolean keepTask = false;

	/**
	 * Parsed from the isFromPushClick string extra; a missing or empty value leaves it false.
	 */
	protected boolean isSingleTask = false;

	/**
	 * Taken from the boolean fromAction extra, only when that key is present.
	 */
	protected boolean isFromPush = false;
	
	
	/**
	 * Wipes the PostsManager data only when its instance exists.
	 */
	protected static void clearSession(){
		if(PostsManager.getInstance() != null){
			PostsManager.getInstance().clearAllData();
		}
		
	}

	

	/**
	 * Every Throwable from the launch is swallowed, so callers cannot tell a failed launch from a
	 * successful one.
	 */
	@Override
	public void startActivity(Intent intent) {
		
		try {
			super.startActivity(intent);
		} catch (Throwable e) {
			//处理打开控件的异常
		}
	}

	/**
	 * Same swallowing for launches that expect a result.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		
		try {
			super.startActivityForResult(intent, requestCode);
		} catch (Throwable e) {
			//处理打开控件的异常
		}
	}



	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        context = this;
        // Slide-in animation; finish applies the mirrored pair.
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
		
    	IntentFilter filter = new IntentFilter("com.evledor.dzb.action.exit.app");
    	filter.addCategory(Intent.CATEGORY_DEFAULT);
    	// The exit broadcast comes from this app only; from Android 13 on a receiver registered at
    	// run time has to say so, or targeting 34 makes registerReceiver throw.
    	if (Build.VERSION.SDK_INT >= 33) {
    		registerReceiver(exitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    	} else {
    		registerReceiver(exitReceiver, filter);
    	}
		
    	// With null extras all three launch flags keep their default false.
    	Bundle extras = IntentUtils.getExtrasSafe(getIntent());

        if (extras != null) {


			String isSingle = extras.getString(ParamKeys.isFromPushClick);

			if (!TextUtils.isEmpty(isSingle)) {

				isSingleTask = StringUtils2.parseBoolean(isSingle);
			}

			if (extras.containsKey(ParamKeys.fromAction)) {
				isFromPush = extras.getBoolean(ParamKeys.fromAction);
			}

			// Checked for a non-empty value before equals, so a key mapped to null cannot throw
			// here.
			if (extras.containsKey(ParamKeys.selfLink)
					&& !TextUtils.isEmpty(extras.getString(ParamKeys.selfLink))) {
				keepTask = extras.getString(ParamKeys.selfLink).equals("1");
			}

		}
        
        PushAgent.getInstance(this).onAppStart();
        
		// Registered under key 1083 with this instance; onDestroy removes the same pair.
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1083, this);
		
	}
	
	
	/**
	 * Same extras parsing as onCreate, usable to re-read flags from the current intent.
	 */
	private void loadIntentExtras() {
    	Bundle extras = IntentUtils.getExtrasSafe(getIntent());

    	if (extras != null) {
    		

			String isSingle = extras.getString(ParamKeys.isFromPushClick);

			if (!TextUtils.isEmpty(isSingle)) {

				isSingleTask = StringUtils2.parseBoolean(isSingle);
			}

			if (extras.containsKey(ParamKeys.fromAction)) {
				isFromPush = extras.getBoolean(ParamKeys.fromAction);
			}

			if (extras.containsKey(ParamKeys.selfLink)
					&& !TextUtils.isEmpty(extras.getString(ParamKeys.selfLink))) {
				keepTask = extras.getString(ParamKeys.selfLink).equals("1");
			}
    	}
	}
	
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// nothing is saved
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// If no app screen resumes within 100 ms, the static handler receives the message.
		delayedHandler.sendEmptyMessageDelayed(DELAY_MESSAGE_WHAT, 100);		

		if (dialog != null) {
			dialog.dismiss();	
		}
		
        //友盟统计
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        };
	}

	@Override
	protected void onResume() {
		super.onResume();
		

		delayedHandler.removeMessages(DELAY_MESSAGE_WHAT);
		// The app is marked foreground at once; the pending background message was removed just
		// above.
		PaoMoApplication.getInstance().setForegroundDelayed(true, 0);
		
		PaoMoApplication.getInstance().getMessageHandler().sendEmptyMessage(1001);
		
		// onDestroy clears this only while it still points at this activity, so a newer top screen
		// is not overwritten.
		PaoMoApplication.setTopActivity(this);
        
        //友盟统计
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        

        if (!updateChecked) {
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.update(context);
            // 渠道名
            UmengUpdateAgent.setChannel(AppConfig.getChannelId());
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
        }
        
        // The request counter is reset before each fetch, as handleUIEvent also does.
        if(PaoMoApplication.rongUserToken == null){
        	PaoMoApplication.rongTokenRequestCount = 0;
        	PaoMoApplication.getInstance().fetchRongToken();
        }
        
	}
	
	private void checkForUpdate() {

        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(context);
        // 渠道名
        UmengUpdateAgent.setChannel(AppConfig.getChannelId());
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
	}
	

	
	/**
	 * Sends a server version check with two empty arguments. The agent's response goes to the
	 * callback, which decides what to show.
	 */
	final void showUpdateDialog(UpdateResponse updateResponse){
    	AppVersionApi.checkAppVersion(context, new AppVersionCheckCallback(this, updateResponse), "", "");
    }


	/**
	 * Builds the same callback showUpdateDialog uses.
	 */
	private LoginStateChecker.DataCallback createUpdateCallback(UpdateResponse updateResponse) {
		return new AppVersionCheckCallback(this, updateResponse);
	}
	
	/**
	 * Performs the same two foreground steps onResume does.
	 */
	private static void markAppForeground() {
		PaoMoApplication.getInstance().setForegroundDelayed(true, 0);
		PaoMoApplication.getInstance().getMessageHandler().sendEmptyMessage(1001);
	}
	

	
	@Override
	protected void onDestroy() {
		// Paired with the registration in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(exitReceiver);
		if(PaoMoApplication.getTopActivity() == this){
			PaoMoApplication.setTopActivity(null);
		}
		
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1083, this);
		super.onDestroy();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// For pages opened from a push or as a single task, back goes straight to finish, which
		// may relaunch the app.
		if (keyCode == KeyEvent.KEYCODE_BACK && (isFromPush || isSingleTask)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public void finish() {
		// relaunch the app when this page was opened on its own and no main page is in the foreground
		if (!keepTask && (isFromPush || isSingleTask)) {
			// Example: opened from a push with keepTask false, when neither main page instance
			// exists, the app is launched before this page closes. Relaunch is skipped only when a
			// main instance exists and the app is in the foreground.
			if ((MainActivity.getInstance() == null && MainGuestActivity.getInstance() == null) ||
				((MainActivity.getInstance() != null || MainGuestActivity.getInstance() != null) && !PaoMoApplication.getInstance().isInForeground())) {
				CommonUtil.launchApp(PaoMoApplication.getInstance().getPackageName(), null);
			}
		}
		super.finish();
		// Exit animation mirrors the one set in onCreate.
		overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
	}	

	
	private static boolean isAllowed() {
		boolean allowed = true;
		
		return allowed;
	}

	private static int getDefaultCode() {
		
		return 1;
	}

	protected boolean shouldHandleBack() {
		
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// Adds one item so an options menu exists; onMenuOpened returns false, which keeps it from
		// showing.
		menu.add("menu");
		return true;
	};

	@Override
	public boolean onMenuOpened(int featureId, android.view.Menu menu) {
		
		return false;
	};
	
	/**
	 * Acts only when GET_TASKS is granted. It reads the single top task and marks the app
	 * foreground exactly when that task's top activity belongs to this package. With no permission
	 * or an empty task list, the state is left unchanged.
	 */
	protected static void checkTopActivity() {
		if (PaoMoApplication.getInstance().checkCallingOrSelfPermission("android.permission.GET_TASKS")
				== PackageManager.PERMISSION_GRANTED) {
			final ActivityManager activityManager = (ActivityManager)
					PaoMoApplication.getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(1);
			
			if (recentTasks != null && !recentTasks.isEmpty()) {
	            final ActivityManager.RunningTaskInfo recentInfo = recentTasks.get(0);
	            if (!recentInfo.topActivity.getPackageName().equals(PaoMoApplication.getInstance().getPackageName())) {
	    			PaoMoApplication.getInstance().setForegroundDelayed(false, 0);
	            } else {
	            	PaoMoApplication.getInstance().setForegroundDelayed(true, 0);
	            }
	        }
		}
	}

	public final void setDialog(Dialog dialog) {
		// A null argument is ignored, so the earlier dialog stays the one dismissed on pause.
		if (dialog != null) {
			this.dialog = dialog;	
		}	
	}

	private static boolean isAvailable() {
		return true;
	}

	@Override
	public void handleUIEvent(Message msg) {
		// Only event 1083 is handled: the counter is reset and the token fetched again; every
		// other event is ignored.
		switch(msg.what){
			case 1083:
				PaoMoApplication.rongTokenRequestCount = 0;
				PaoMoApplication.getInstance().fetchRongToken();
				break;
			default:
				break;
		}
	}
}
