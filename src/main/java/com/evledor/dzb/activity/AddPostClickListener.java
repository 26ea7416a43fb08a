/*
 * Opens the post-publishing screen on click, starting PublishPostsActivity from the context held
 * by the owning MyPostsListActivity.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

final class AddPostClickListener implements View.OnClickListener {
    final MyPostsListActivity outer;

    AddPostClickListener(MyPostsListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outer.context, PublishPostsActivity.class);
        outer.context.startActivity(intent);
    }
}
