/*
 * Consumes every group click by returning true, so the ExpandableListView does not expand or
 * collapse a group when it is tapped.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.ExpandableListView;

final class TopicListMoreGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final TopicListMoreActivity activity;
	TopicListMoreGroupClickListener(TopicListMoreActivity activity){
		this.activity = activity;
	}
	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

}
