/*
 * Backs a list of Area rows. setAreas copies a list into the adapter's own list, getCount and
 * getItem read from that list, and getView inflates or reuses a row and fills it from the Area at
 * that position. A single flag set through setShowDistance picks the row style for every row. In
 * one style the address line shows the distance and the right-hand view becomes a fixed-size
 * choose button. In the other the address line shows city and region and the right-hand view shows
 * the plain distance.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.Area;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public final class PoiAreaAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * The adapter keeps its own list of rows and setAreas replaces its contents, so later adds or
	 * removals on the caller's list don't reach the adapter.
	 */
	private List<Area> areas = new ArrayList<Area>();
	
	/**
	 * Picks the row style for every row at once; it defaults to the distance-plus-choose-button
	 * style.
	 */
	private boolean showDistance = true;
	
	/**
	 * Clears, then copies. A null argument makes addAll throw after the old rows are already
	 * cleared. This method does not call notifyDataSetChanged.
	 */
	public void setAreas(List<Area> areas) {
		this.areas.clear();
		this.areas.addAll(areas);
	}

	public void setShowDistance(boolean showDistance) {
		this.showDistance = showDistance;
	}

	public PoiAreaAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return areas != null ? areas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end gives null, and getView then leaves that row's texts as
		// they were.
		return (areas != null && getCount() > position) ? areas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Rows are inflated once and then recycled. The ViewHolder kept in the plain tag saves
		// repeated findViewById calls, and the fixed background only needs setting here.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.search_poi_list_item, null);
			viewHolder.name = (TextView) view.findViewById(R.id.txt_area_name);
			viewHolder.distance = (TextView) view.findViewById(R.id.txt_distance);
			viewHolder.address = (TextView) view.findViewById(R.id.txt_area_adress);
			viewHolder.bottomLine = view.findViewById(R.id.bottom_line);
			
			view.setBackgroundResource(R.drawable.private_set_item_selector);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		Area area = (Area) getItem(position);
		
		if (area != null) {
			viewHolder.name.setText(area.areaname);
			if (showDistance) {
				// A negative distance hides the address line, and its text is also cleared so a
				// recycled row shows no stale value.
				if (area.distance >= 0) {
					viewHolder.address.setText(StringUtils2.formatDistance(context, area.distance, context.getString(R.string.search_result_distince)));
					viewHolder.address.setVisibility(View.VISIBLE);
				} else {
					viewHolder.address.setVisibility(View.GONE);
					viewHolder.address.setText("");
				}
				viewHolder.distance.setText(context.getString(R.string.choose));
				
				viewHolder.distance.setTextColor(context.getResources().getColor(R.color.text_common_green_color));
				viewHolder.distance.setBackgroundResource(R.drawable.common_gray_line_transparent_bg);
				
				// The layout params are rewritten on every bind, turning the distance view into a
				// 50 by 28 dp button, vertically centred and 15 dp from the right edge.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.distance.getLayoutParams();
				layoutParams.rightMargin = ScreenUtil.dpToPx(context, 15.0F);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				layoutParams.width = ScreenUtil.dpToPx(context, 50.0F);
				layoutParams.height = ScreenUtil.dpToPx(context, 28.0F);
				viewHolder.distance.setLayoutParams(layoutParams);
				viewHolder.distance.setGravity(Gravity.CENTER);
				viewHolder.distance.setPadding(0, 0, 0, 0);
			} else {
				if (TextUtils.isEmpty(area.city) && TextUtils.isEmpty(area.region)) {
					viewHolder.address.setVisibility(View.GONE);
					viewHolder.address.setText("");
				} else {
					viewHolder.address.setVisibility(View.VISIBLE);
					viewHolder.address.setText(area.city + " " + area.region);
				}
				
				// Plain-distance style uses grey wrap-content text with a 5 dp top margin and top
				// padding. addRule with 0 removes the CENTER_VERTICAL rule that the other style
				// adds.
				if (area.distance >= 0) {
					viewHolder.distance.setText(StringUtils2.formatDistance(context, area.distance, ""));
					
					viewHolder.distance.setTextColor(context.getResources().getColor(R.color.common_gray888888_color));
					viewHolder.distance.setBackgroundDrawable(null);
					
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.distance.getLayoutParams();
					layoutParams.topMargin = ScreenUtil.dpToPx(context, 5.0F);
					layoutParams.rightMargin = ScreenUtil.dpToPx(context, 15.0F);
					layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
					viewHolder.distance.setLayoutParams(layoutParams);
					viewHolder.distance.setPadding(0, ScreenUtil.dpToPx(context, 5.0F), 0, 0);
				} else {
					viewHolder.distance.setText("");
					viewHolder.distance.setBackgroundDrawable(null);
				}
			}
		}
		// The keyed tag holds the bound Area (null past the end) next to the ViewHolder in the
		// plain tag, without overwriting it.
		view.setTag(R.id.poi_select_result_tag, area);
		
		return view;
	}

	private final class ViewHolder {
		public View bottomLine;
		public TextView name;
		public TextView distance;
		public TextView address;
	}
}
