/*
 * Handles a tap on a reply's action control. Guests are sent to the login-browse screen. Other
 * users log an analytics event, and the reply manager then acts on the PostsReply stored as the
 * view's tag.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.LoginBrowseActivity;
import com.evledor.dzb.model.PostsReply;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class ReplyActionClickListener implements View.OnClickListener {

	final PostsReplyAdapter host;

	ReplyActionClickListener(PostsReplyAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.isGuest) {
			Intent intent = new Intent(host.context, LoginBrowseActivity.class); // 浏览模式
			// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
			// that is not an Activity.
			if (!(host.context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			host.context.startActivity(intent);
		} else {
			PostsReply postsReply = (PostsReply) v.getTag();
			// The analytics event is sent before upPosts, with the view's tag passed on as the
			// reply target.
			HashMap<String, String> event = new HashMap<String, String>();
			event.put("FROM", "1000303");
			MobclickAgent.onEvent(host.context, "10003", event);
			host.replyManager.upPosts(postsReply);
		}
	}

}
