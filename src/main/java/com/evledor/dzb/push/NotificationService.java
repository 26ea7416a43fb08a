/*
 * Acts on a tapped push notification. onStart hands the intent to handleIntent, which reads the
 * CustomUMessage and JSON extras, sets UTrack to clear previous messages and reports the click. It
 * then routes by type: go_url opens the url through LinkRouter2, go_activity starts the named
 * activity class, and go_app starts the launcher activity. An empty or other type falls back to
 * url, then activity, then the app launch. The message's extra map is copied into the activity and
 * launch intents.
 */
package com.evledor.dzb.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.evledor.dzb.link.LinkRouter2;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class NotificationService
		extends
		Service {
	
	private static final String TAG            = NotificationService.class.getSimpleName();
	
	/**
	 * Same key values as NotificationDeleteService's constants.
	 */
	public static final String  EXTRA_CUSTOM_DATA = "extra_custom_umessage_data";
	public static final String  EXTRA_JSON_STRING = "extra_umessage_json_string";
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent , int startId) {
		handleIntent(intent);
		
		super.onStart(intent , startId);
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
	
	private boolean handleIntent(Intent intent) {
		boolean isHandled = false;
		
		// A missing intent, missing extras or a missing CustomUMessage all return false without
		// tracking anything.
		if (intent == null) {
			return isHandled;
		}
		
		// Get intent extras
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return isHandled;
		}
		// Get custom data
		Serializable serializable = bundle.getSerializable(NotificationService.EXTRA_CUSTOM_DATA);
		if (serializable == null || !(serializable instanceof CustomUMessage)) {
			return isHandled;
		}
		
		CustomUMessage customUMessage = (CustomUMessage)serializable;
		// Clear previous message
		UTrack.getInstance(getApplicationContext()).setClearPrevMessage(true);
		
		// Send message track
		try {
			// A cast or JSON failure only skips click tracking; routing below still runs.
			String str = (String)bundle.getSerializable(NotificationService.EXTRA_JSON_STRING);
			if (!TextUtils.isEmpty(str)) {
				UMessage m = new UMessage(new JSONObject(str));
				UTrack.getInstance(getApplicationContext()).trackMsgClick(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// A recognised type sets isHandled even when its target is blank, so type go_url with
			// an empty url opens nothing and skips the fallback.
			if (!TextUtils.isEmpty(customUMessage.type)) {
				if (TextUtils.equals("go_url", customUMessage.type)) {					
					openUrl(getApplicationContext(), customUMessage);
					isHandled = true;
				} else if (TextUtils.equals("go_activity", customUMessage.type)) {
					openActivity(getApplicationContext(), customUMessage);
					isHandled = true;
				} else if (TextUtils.equals("go_app", customUMessage.type)) {
					launchApp(getApplicationContext(), customUMessage);
					isHandled = true;
				}
			}

			// 未识别类型时按 url、activity 字段依次判断
			if (!isHandled) {
				// A whitespace-only url counts as empty, the same test openUrl repeats, so the
				// branch taken here always passes that check.
				if (customUMessage.url != null && !TextUtils.isEmpty(customUMessage.url.trim())) {
					openUrl(getApplicationContext(), customUMessage);
				} else if (customUMessage.activity != null && !TextUtils.isEmpty(customUMessage.activity.trim())) {
					openActivity(getApplicationContext(), customUMessage);
				} else {
					launchApp(getApplicationContext(), customUMessage);
				}
				// Set in every fallback branch, so only an exception leaves the result false.
				isHandled = true;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isHandled;
	}
	
	private static void openUrl(Context context, CustomUMessage customUMessage) {
		// The blank check uses the trimmed url, but LinkRouter2 receives it untrimmed.
		if (customUMessage.url != null && !TextUtils.isEmpty(customUMessage.url.trim())) {
			Log.d(TAG, "handleMessage(): open url: " + customUMessage.url);
			// Open url
			LinkRouter2.openLink(context, customUMessage.url);
		}
	}
	
	private static void openActivity(Context context, CustomUMessage customUMessage) {
		if (customUMessage.activity != null && !TextUtils.isEmpty(customUMessage.activity.trim())) {
			Intent intent = new Intent();
			// Extras are added first, then setClassName targets the activity string as a class in
			// this app's package. A class that is not there makes startActivity throw, and
			// handleIntent catches that.
			addExtras(intent, customUMessage);
			intent.setClassName(context, customUMessage.activity);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	private static void launchApp(Context context, CustomUMessage customUMessage) {
		// Without a launcher activity only a log line is written; otherwise this matches the
		// launch step in NotificationDeleteService.
		Intent launchIntent =
				context.getPackageManager().getLaunchIntentForPackage(
						context.getPackageName());
		
		if (launchIntent == null) {
			Log.d(TAG, "handleMessage(): cannot find app: " + context.getPackageName());
		} else {
			launchIntent.setPackage(null);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			addExtras(launchIntent, customUMessage);
			context.startActivity(launchIntent);
			Log.d(TAG, "handleMessage(): lunach app: " + context.getPackageName());
		}
	}
	
	/**
	 * Each entry with a non-null key becomes a String extra, null values included; nothing is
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
