package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

final class ChannelDetailHometownClickListener implements View.OnClickListener {

    final ChannelDetailActivity activity;
    
    ChannelDetailHometownClickListener(ChannelDetailActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        // Opens the hometown user list from the activity's context with no extras.
        Intent intent = new Intent(activity.context, HometownUserListActivity.class); 
        activity.context.startActivity(intent);
    }

}
