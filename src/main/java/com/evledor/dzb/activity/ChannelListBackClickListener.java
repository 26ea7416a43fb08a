/*
 * Closes the channel list when its back control is clicked, by finishing the activity directly.
 */
package com.evledor.dzb.activity;

import android.view.View;

/**
 * 返回
 *
 */
final class ChannelListBackClickListener implements View.OnClickListener {

    final ChannelListActivity activity;
    
    ChannelListBackClickListener(ChannelListActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
