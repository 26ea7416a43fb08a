/*
 * Started with a notification's extras to record its dismissal and, optionally, open the app.
 * onStart passes the intent to handleJumpIntent, which requires a CustomUMessage under
 * EXTRA_CUSTOM_DATA. It then sets UTrack to clear previous messages and reports the dismissal from
 * the JSON under EXTRA_JSON_STRING. If EXTRA_DELETE_OPEN_APP is true, it starts the launcher
 * activity with the message's extra map copied in. The service holds no state and returns no
 * binder.
 */
package com.evledor.dzb.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class NotificationDeleteService extends Service {
	
	private static final String TAG = NotificationDeleteService.class.getSimpleName();
	
	
	/**
	 * Same key values as NotificationService, so one intent's extras can be read by either
	 * service.
	 */
	public static final String EXTRA_CUSTOM_DATA = "extra_custom_umessage_data";
	public static final String EXTRA_JSON_STRING = "extra_umessage_json_string";
	
	public static final String EXTRA_DELETE_OPEN_APP = "extra_delete_open_app";
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// The work runs on the main thread before super.onStart, and the boolean result is not
		// used.
		handleJumpIntent(intent);
		
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
	}
	

	/**
	 * Returns false when the intent, its extras or the CustomUMessage is missing. Otherwise it
	 * returns true once the open-app step finishes without throwing; a failure in dismissal
	 * tracking does not change the result.
	 */
	private boolean handleJumpIntent(Intent intent) {
		boolean success = false;
		
		Log.d(TAG, "handleJumpIntent, begin...");
		
		if (intent == null) {
			Log.w(TAG, "handleJumpIntent, return, intent=" + intent);
			return success;
		}
		
		// Get intent extras
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			Log.w(TAG, "handleJumpIntent, return, bundle=" + bundle);
			return success;
		}
		// Get custom data
		Serializable serializable = bundle.getSerializable(NotificationDeleteService.EXTRA_CUSTOM_DATA);
		// Any value that is not a CustomUMessage stops here, and the instanceof test alone would
		// also reject null.
		if (serializable == null || !(serializable instanceof CustomUMessage)) {
			Log.w(TAG, "handleJumpIntent, return, obj=" + serializable);
			return success;
		}
		
		CustomUMessage customUMessage = (CustomUMessage)serializable;
		
		// Clear previous message
		UTrack.getInstance(getApplicationContext()).setClearPrevMessage(true);
		
		// Send message delete track
		try {
			// A non-String value throws ClassCastException and malformed JSON throws
			// JSONException; both are caught below, so the open-app step still runs.
			String str = (String)bundle.getSerializable(NotificationDeleteService.EXTRA_JSON_STRING);
			Log.d(TAG, "handleJumpIntent, jsonString=" + str);
			if (!TextUtils.isEmpty(str)) {
				UMessage m = new UMessage(new JSONObject(str));
				UTrack.getInstance(getApplicationContext()).trackMsgDismissed(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		boolean openApp = false;
		try {
			// An absent key leaves openApp false, so the app is not opened.
			if (bundle.containsKey(EXTRA_DELETE_OPEN_APP)) {
				openApp = bundle.getBoolean((NotificationDeleteService.EXTRA_DELETE_OPEN_APP));
			}
			Log.d(TAG, "handleJumpIntent, mFlagDeleteOpenApp=" + openApp);
		
			if (openApp) {
				// Launch app.
				launchApp(getApplicationContext(), customUMessage);
			}
			
			success = true;
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}
	
	
	private static void launchApp(Context context, CustomUMessage customUMessage) {
		// getLaunchIntentForPackage returns null when the package has no launcher activity; then
		// only a log line is written.
		Intent launchIntent =
				context.getPackageManager().getLaunchIntentForPackage(
						context.getPackageName());
		
		if (launchIntent == null) {
			Log.d(TAG, "launchApp, cannot find app: " + context.getPackageName());
		} else {
			// Clears the package field; the component set by the package manager still selects the
			// activity.
			launchIntent.setPackage(null);
			// NEW_TASK is needed because startActivity is called from a non-activity context.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			addExtras(launchIntent, customUMessage);
			context.startActivity(launchIntent);
			Log.d(TAG, "launchApp,  lunach app: " + context.getPackageName());
		}
	}
	
	/**
	 * Copies each entry with a non-null key as a String extra, null values included; nothing is
	 * added when the message or its map is null.
	 */
	private static Intent addExtras(Intent intent, CustomUMessage customUMessage) {
		if (intent != null && customUMessage != null && customUMessage.extra != null){
	        for (Map.Entry<String, String> entry : customUMessage.extra.entrySet()) {
				final String key = entry.getKey();
				final String value = entry.getValue();
				if (key != null) {
					intent.putExtra(key, (value));
				}
	        }
	    } 
	    
	    return intent;
	}
	
}
