/*
 * Clickable span over a post's text. A click opens PostsDetailActivity with the post as extra
 * "intent_extra_posts_data" only when linkable is false; with linkable true a click does nothing.
 * The text is drawn in the txt_default color with no underline.
 */
package com.evledor.dzb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.model.ForumPost;

final class PostSpan extends ClickableSpan {
    private final Context context;
    private final ForumPost item;
    private final boolean linkable;

    PostSpan(boolean linkable, Context context, ForumPost item) {
        this.linkable = linkable;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        if(!linkable) {
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            
            Intent intent = new Intent(context,PostsDetailActivity.class);
            intent.putExtra("intent_extra_posts_data", item);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.txt_default));
        ds.setUnderlineText(false);
    }
}
