/*
 * Selects sort tab 101 on the channel detail screen, then reloads the screen's data by calling
 * loadData(true).
 */
package com.evledor.dzb.activity;

import android.view.View;

final class ChannelOrderClickListener implements View.OnClickListener {
   
    final ChannelDetailActivity activity;
    
    ChannelOrderClickListener(ChannelDetailActivity activity){
        this.activity=activity;
    }
    
    
    @Override
    public void onClick(View v) {
       activity.updateSortTabs(101);
       activity.loadData(true);
    }

}
