package com.evledor.dzb.adapter;

import android.view.View;

/**
 * Attached to every channel row. The row's TopicInfo is available through the clicked view's tag.
 */
final class ChannelItemClickListener implements View.OnClickListener
{
    final ChannelAdapter adapter;
    
    ChannelItemClickListener(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
    }

}
