/*
 * Clickable text span holding one ForumPost. A click starts the post detail screen with that post
 * as the "intent_extra_posts_data" extra, using the owning adapter's context.
 */
package com.evledor.dzb.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.model.ForumPost;

final class PostsLinkSpan extends ClickableSpan {

	private final ForumPost posts;
	final MyPublicPostsAdapter owner;
	PostsLinkSpan(MyPublicPostsAdapter host, ForumPost data) {
		owner = host;
		posts = data;
	}

	@Override
	public final void onClick(View widget) {
		Intent intent = new Intent(owner.context, PostsDetailActivity.class);
		intent.putExtra("intent_extra_posts_data", posts);
		owner.context.startActivity(intent);
	}
	/**
	 * Applies the default span styling first, then sets the link color to txt_default and removes
	 * the underline.
	 */
	@Override
	public final void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(owner.context.getResources().getColor(R.color.txt_default));
		ds.setUnderlineText(false);
	}
}
