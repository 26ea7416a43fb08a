// Stand-in for the Umeng push SDK's UmengMessageHandler: the app subclasses it to handle custom
// push messages; by default a custom message is dropped.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}
}
