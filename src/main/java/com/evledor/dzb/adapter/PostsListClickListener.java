package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.PeepPostsListActivity;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.model.ForumPost;

/**
 * Opens the factory's post list for the post whose row was tapped; the tapped view's tag must hold
 * that ForumPost.
 */
final class PostsListClickListener
  implements View.OnClickListener
{
  final PostsListAdapter fragment;

  PostsListClickListener(PostsListAdapter paramPostsListAdapter)
  {
    this.fragment = paramPostsListAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    // While the adapter is read-only, taps do nothing.
    if (!this.fragment.readOnly)
    {
      ForumPost localForumPost = (ForumPost)paramView.getTag();
      FactoryInfo localFactoryInfo = new FactoryInfo();
      // Only the factory id and name are copied into the extra; the rest of the post is not passed
      // on.
      localFactoryInfo.setFactoryId(localForumPost.getFactoryId());
      localFactoryInfo.setFactoryName(localForumPost.getFactoryName());
      Intent localIntent = new Intent(this.fragment.context, PeepPostsListActivity.class);
      localIntent.putExtra("intent_extra_factory_data", localFactoryInfo);
      // An Activity context launches without this flag; any other context needs it to start the
      // activity.
      if (!(this.fragment.context instanceof Activity))
        localIntent.setFlags(268435456);
      this.fragment.context.startActivity(localIntent);
    }
  }
}
