/*
 * Records an analytics event and opens the praise list for the current post, passing the post type
 * value and postsId as extras.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class PostsPraiseClickListener implements View.OnClickListener {
	
	final PostsDetailActivity activity;

	PostsPraiseClickListener(PostsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// This runs even when no post is loaded, since only postsId is read, not currentPosts.
		MobclickAgent.onEvent(activity.context, "20014008");
		Logger.w("pao_stat", PostsDetailActivity.TAG + " report " + "20014008");
		Intent intent = new Intent(activity.context, PraiseListActivity.class);
		intent.putExtra("intent_extra_posts_type", PostType.PT_POST.getValue());
		intent.putExtra("intent_extra_posts_id", activity.postsId);
		activity.context.startActivity(intent);
	}
}
