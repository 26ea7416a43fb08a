/*
 * Opens PosterBoardDetailActivity when a whole poster row is tapped. It reads the ActivityItem
 * that fillValue stored under R.id.view_tag_data on the row layout, not the plain tag the enter
 * button uses.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.activity.PosterBoardDetailActivity;
import com.evledor.dzb.model.ActivityItem;
import com.evledor.dzb.util.Logger;

final class PosterItemClickListener implements View.OnClickListener {
    final PosterAdapter adapter;
    PosterItemClickListener(PosterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        ActivityItem posterInfo  = (ActivityItem) view.getTag(R.id.view_tag_data);
        // If that key holds nothing, the tap is logged and ignored, and no activity starts.
        if(posterInfo == null){
            Logger.error(PosterAdapter.TAG, "onItemClick --- posterInfo is null！ return.");
            return;
        }

        Intent intent = new Intent(adapter.context, PosterBoardDetailActivity.class);
        intent.putExtra("intent_extra_posts_data", posterInfo);

        // 如果当前Context并不是一个Activity，设置必要的Flag
        if (!(adapter.context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        adapter.context.startActivity(intent);
    }
}
