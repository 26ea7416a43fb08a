/*
 * Click handler in the post detail screen that starts LoginBrowseActivity from the activity's
 * context.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class LoginBrowseClickListener implements View.OnClickListener {
    final PostsDetailActivity activity;

    LoginBrowseClickListener(PostsDetailActivity paramPostsDetailActivity) {
        activity = paramPostsDetailActivity;
    }

    @Override
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(activity.context, LoginBrowseActivity.class);
        // A non-Activity context gets an extra flag before starting; an Activity context starts
        // the Intent as it is.
        if (!(activity.context instanceof Activity)) {
            localIntent.addFlags(268435456);
        }
        activity.context.startActivity(localIntent);
    }
}
