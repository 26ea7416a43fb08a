/*
 * Opens PeepPostsListActivity for the factory of the post tagged on the clicked address button. It
 * copies that post's factory id and name into a new FactoryInfo, and guest users get no response.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.PeepPostsListActivity;
import com.evledor.dzb.guest.GuestChecker;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.model.ForumPost;

final class PostsPeepClickListener implements View.OnClickListener {
    final TopicPostsAdapter3 owner;

    PostsPeepClickListener(TopicPostsAdapter3 adapter) {
        this.owner = adapter;
    }

    public final void onClick(View v) {
        Context context = owner.context;
        if (!GuestChecker.isGuestUser()) {
            // The adapter sets this tag to the row's ForumPost before attaching this listener.
            ForumPost posts = (ForumPost) v.getTag();
            FactoryInfo info = new FactoryInfo();
            info.setFactoryId(posts.getFactoryId());
            info.setFactoryName(posts.getFactoryName());
            Intent intent = new Intent(owner.context,
                    PeepPostsListActivity.class);
            intent.putExtra("intent_extra_factory_data", info);
            owner.context.startActivity(intent);
        }
    }
}
