/*
 * Opens the posts list of a tapped factory from the hot factory list by putting the chosen
 * FactoryInfo into an intent for PeepPostsListActivity.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.util.Logger;

final class HotFactoryItemClickListener implements AdapterView.OnItemClickListener {
    final HotFactoryListActivity activity;

    HotFactoryItemClickListener(HotFactoryListActivity hotFactoryListActivity) {
        super();
        this.activity = hotFactoryListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions count from 1 here, as the log notes, so position 1 maps to adapter item 0.
        FactoryInfo factoryData = (FactoryInfo) this.activity.adapter.getItem(position - 1);
        Logger.debug(HotFactoryListActivity.TAG, new StringBuilder("您选中了列表的索引:")
                .append(position).append(",从1开始计数").append(", factoryData=")
                .append(factoryData).toString());
        // A null item starts nothing, so the tap is ignored.
        if (factoryData != null) {
            Intent intent = new Intent(this.activity.context, PeepPostsListActivity.class);
            // The factory travels under the key "intent_extra_factory_data", which the receiving
            // activity has to read with the same key.
            intent.putExtra("intent_extra_factory_data",
                    factoryData);
            this.activity.context.startActivity(intent);
        }
    }
}
