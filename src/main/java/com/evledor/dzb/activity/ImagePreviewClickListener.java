/*
 * Opens ShowPictureActivity to preview a single image from the post detail screen. The URL is
 * passed as a one-item list, together with the tapped view's bounds and the post author's nick for
 * the watermark.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.activity.imageV2.ShowPictureActivity;

import java.util.ArrayList;

final class ImagePreviewClickListener implements View.OnClickListener {
    final PostsDetailActivity activity;
    private final String imageUrl;

    ImagePreviewClickListener(PostsDetailActivity paramPostsDetailActivity, String paramString) {
        activity = paramPostsDetailActivity;
        imageUrl = paramString;
    }

    @Override
    public final void onClick(View paramView) {
        // Nothing happens without a URL or without a current post, since the nick is read from
        // currentPosts.
        if ((!TextUtils.isEmpty(imageUrl)) && (activity.currentPosts != null)) {
            String url = imageUrl;
            int[] arrayOfInt = new int[2];
            paramView.getLocationInWindow(arrayOfInt);
            paramView.getLocationOnScreen(arrayOfInt);
            // imagePos packs x, y, width and height: a 200x150 view at (40, 600) gives {40, 600,
            // 200, 150}.
            int[] imagePos = new int[]{arrayOfInt[0], arrayOfInt[1], paramView.getWidth(), paramView.getHeight()};
            ArrayList<String> list = new ArrayList<>();
            list.add(url);
            Intent localIntent = new Intent(activity.context, ShowPictureActivity.class);
            localIntent.putExtra("imagePos", imagePos);
            localIntent.putStringArrayListExtra("picUrls", list);
            localIntent.putExtra("message_image_save_use_watermark", true);
            localIntent.putExtra("message_image_save_use_water_nick", activity.currentPosts.getNick());
            // The extra flag is set only when the context is not an Activity.
            if (!(activity.context instanceof Activity)) {
                localIntent.setFlags(268435456);
            }
            activity.context.startActivity(localIntent);
        }
    }
}
