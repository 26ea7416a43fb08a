/*
 * Launches ShowPictureActivity for the one detail image of the post in the view's plain tag,
 * ignoring the adapter's read-only flag. A null tag or empty image URL does nothing.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.activity.imageV2.ShowPictureActivity;
import com.evledor.dzb.model.ForumPost;

import java.util.ArrayList;

final class ShowPictureClickListener2 implements View.OnClickListener {
    final PostsListAdapter adapter;

    ShowPictureClickListener2(PostsListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        ForumPost post = (ForumPost) v.getTag();
        if (post != null
                && !TextUtils.isEmpty(post.getDetailImageUrl())) {
            int[] imageCoor = new int[2];
            v.getLocationInWindow(imageCoor);
            // Only the on-screen location survives, since it is written into the same array after
            // the in-window one.
            v.getLocationOnScreen(imageCoor);
            // imagePos holds x, y, width and height in that order; a 200 by 150 view at screen
            // point (40, 300) gives {40, 300, 200, 150}.
            int[] imagePos = new int[4];
            imagePos[0] = imageCoor[0];
            imagePos[1] = imageCoor[1];
            imagePos[2] = v.getWidth();
            imagePos[3] = v.getHeight();
            ArrayList<String> picUrls = new ArrayList<String>();
            picUrls.add(post.getDetailImageUrl());
            Intent intent = new Intent(
                    adapter.context,
                    ShowPictureActivity.class);
            intent.putExtra(
                    "imagePos",
                    imagePos);
            intent.putStringArrayListExtra(
                    "picUrls",
                    picUrls);
            // Watermark saving is switched on and the post's nick is passed as the watermark name.
            intent.putExtra(
                    "message_image_save_use_watermark",
                    true);
            intent.putExtra(
                    "message_image_save_use_water_nick",
                    post.getNick());
            if (!(adapter.context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            adapter.context.startActivity(intent);
        }
    }
}
