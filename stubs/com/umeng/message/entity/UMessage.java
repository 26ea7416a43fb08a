// Stand-in for the Umeng push SDK's UMessage: a push message, kept as its raw JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

	private final JSONObject raw;

	public UMessage(JSONObject json) {
		this.raw = json;
	}

	public JSONObject getRaw() {
		return raw;
	}

	@Override
	public String toString() {
		return String.valueOf(raw);
	}
}
