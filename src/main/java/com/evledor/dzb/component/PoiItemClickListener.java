/*
 * Reads the Area stored as a tag on the tapped row, keeps it as the search view's selected area,
 * and passes it to setSelectedArea.
 */
package com.evledor.dzb.component;

import android.view.View;
import android.widget.AdapterView;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.Area;

/**
 * @Description 选择搜索结果
 */
final class PoiItemClickListener implements AdapterView.OnItemClickListener {

	final SearchPoiView searchView;

	PoiItemClickListener(SearchPoiView searchView) {
		this.searchView = searchView;
	}

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
        searchView.selectedArea = (Area) v.getTag(R.id.poi_select_result_tag);
        searchView.setSelectedArea(searchView.selectedArea);
    }
}
