/*
 * Opens the posts list of the factory tapped in the PeepListActivity list, passing the FactoryInfo
 * under intent_extra_factory_data.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.util.Logger;

/**
 * 爆料厂列表选择监听
 */
final class PeepListItemClickListener implements AdapterView.OnItemClickListener {
    final PeepListActivity outer;

    PeepListItemClickListener(PeepListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 选择列表
        FactoryInfo item = (FactoryInfo) outer.factoryAdapter.getItem(position - 1);
        Logger.debug(PeepListActivity.TAG, "您选中了列表的索引:" + position + ",从1开始计数, factoryData=" + item);
        // The adapter was read at position minus one, so a tap at position 3 uses adapter item 2;
        // a null item skips navigation.
        if (item != null) {
            Intent intent = new Intent(outer.context, PeepPostsListActivity.class);
            intent.putExtra("intent_extra_factory_data", item);
            outer.context.startActivity(intent);
        }
    }
}
