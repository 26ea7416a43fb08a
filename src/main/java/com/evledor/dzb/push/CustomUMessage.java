package com.evledor.dzb.push;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push message read from the push service's JSON: "msg_id", the "body" (title, text, ticker,
 * the sound/vibrate/lights/screen-on switches, the large icon "img" and the "sound" to play, and
 * what a tap does: "after_open" go_url / go_activity / go_app with "url" or "activity") and the
 * app's own "extra" key-value pairs (e.g. "push_type"). Serializable, so it can ride in the
 * notification's intents.
 */
public class CustomUMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	public String msgId;
	public String title;
	public String text;
	public String ticker;
	public boolean playVibrate = true;
	public boolean playLights = true;
	public boolean playSound = true;
	public boolean screenOn = false;
	/** Address of the large icon, or null. */
	public String largeIcon;
	/** Address of the sound to play, or null. */
	public String sound;
	/** What a tap does: "go_url", "go_activity" or "go_app". */
	public String type;
	public String url;
	public String activity;
	public final Map<String, String> extra = new HashMap<String, String>();

	public CustomUMessage(JSONObject json) throws JSONException {
		if (json == null) {
			throw new JSONException("no message");
		}
		msgId = json.optString("msg_id", null);
		JSONObject body = json.optJSONObject("body");
		if (body != null) {
			title = body.optString("title", "");
			text = body.optString("text", "");
			ticker = body.optString("ticker", "");
			playVibrate = body.optBoolean("play_vibrate", true);
			playLights = body.optBoolean("play_lights", true);
			playSound = body.optBoolean("play_sound", true);
			screenOn = body.optBoolean("screen_on", false);
			largeIcon = body.optString("img", null);
			sound = body.optString("sound", null);
			type = body.optString("after_open", null);
			url = body.optString("url", null);
			activity = body.optString("activity", null);
		}
		JSONObject extras = json.optJSONObject("extra");
		if (extras != null) {
			Iterator<String> keys = extras.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				extra.put(key, extras.optString(key));
			}
		}
	}

	public final boolean hasLargeIcon() {
		return !TextUtils.isEmpty(largeIcon);
	}

	public final boolean hasSound() {
		return !TextUtils.isEmpty(sound);
	}

	@Override
	public String toString() {
		return "CustomUMessage{msgId=" + msgId + ", title=" + title + ", text=" + text + ", type=" + type
				+ ", url=" + url + ", activity=" + activity + ", extra=" + extra + "}";
	}
}
