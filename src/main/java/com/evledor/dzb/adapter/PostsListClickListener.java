/*
 * Opens the factory's post list screen for the ForumPost tagged on the clicked view, unless the
 * owning PostsListAdapter is read-only.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.PeepPostsListActivity;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.model.ForumPost;

final class PostsListClickListener
  implements View.OnClickListener
{
  final PostsListAdapter fragment;

  PostsListClickListener(PostsListAdapter postsAdapter)
  {
    this.fragment = postsAdapter;
  }

  @Override
  public final void onClick(View view)
  {
    if (!this.fragment.readOnly)
    {
      // The clicked view's tag must hold a ForumPost; only its factory id and name are copied into
      // the FactoryInfo passed as the extra.
      ForumPost post = (ForumPost)view.getTag();
      FactoryInfo factoryInfo = new FactoryInfo();
      factoryInfo.setFactoryId(post.getFactoryId());
      factoryInfo.setFactoryName(post.getFactoryName());
      Intent intent = new Intent(this.fragment.context, PeepPostsListActivity.class);
      intent.putExtra("intent_extra_factory_data", factoryInfo);
      // A context that is not an Activity gets an extra intent flag before startActivity is
      // called.
      if (!(this.fragment.context instanceof Activity))
        intent.setFlags(268435456);
      this.fragment.context.startActivity(intent);
    }
  }
}
