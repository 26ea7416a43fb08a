package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.model.TopicInfo;

/**
 * Attached to every channel row. The row's TopicInfo is available through the clicked view's tag.
 */
final class ChannelItemClickListener implements View.OnClickListener
{
    final ChannelAdapter adapter;
    
    ChannelItemClickListener(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Hands the picked channel back to the publish screen that asked for it (request 121), as the
     * channel_id and channel_name extras it reads, and closes the list.
     */
    @Override
    public final void onClick(View v) {
        if (v.getTag() instanceof TopicInfo && adapter.context instanceof Activity) {
            TopicInfo channel = (TopicInfo) v.getTag();
            Intent data = new Intent();
            data.putExtra("channel_id", channel.getTopicId());
            data.putExtra("channel_name", channel.getTopicName());
            ((Activity) adapter.context).setResult(Activity.RESULT_OK, data);
            ((Activity) adapter.context).finish();
        }
    }

}
