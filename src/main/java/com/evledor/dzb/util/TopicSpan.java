/*
 * Clickable span over a post's topic label. When GuestChecker does not report the user as a guest,
 * a click copies the post's topic id, name and type value into a TopicInfo and opens
 * TopicDetailActivity with it. The label is drawn green at the 12 dp default text size, with no
 * underline.
 */
package com.evledor.dzb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.activity.TopicDetailActivity;
import com.evledor.dzb.guest.GuestChecker;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.TopicInfo;

final class TopicSpan extends ClickableSpan {
    private final Context context;
    private final ForumPost item;

    TopicSpan(Context context, ForumPost item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        Activity activity = null;
        if(context instanceof Activity) {
            activity = (Activity) context;
        }
        
        if(!GuestChecker.isGuestUser()) {
            Intent intent = new Intent(context, TopicDetailActivity.class);
            TopicInfo topic = new TopicInfo();
            topic.setTopicId(item.getTopicId());
            topic.setTopicName(item.getTopicName());
            // The type is copied only when the post has one; otherwise the TopicInfo keeps its own
            // default.
            if(item.getTopicType() != null)
                topic.setTopicType(item.getTopicType().getValue());
            intent.putExtra("intent_extra_topic_data", topic);
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.text_common_green_color));
        ds.setTextSize(ScreenUtil.getDefaultTextSizePx());
        ds.setUnderlineText(false);
    }
}
