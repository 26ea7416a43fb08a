/*
 * Feeds a pinned-header list with three sections (hot, history and latest factories), each backed
 * by a SectionState holding its list and the row count it reports. The update methods copy and
 * trim incoming lists into the adapter's own lists. The base adapter's callbacks then read section
 * counts, pick one of three row layouts per section and bind FactoryInfo values through view
 * holders stored as view tags. Small listener classes route clicks by reading the FactoryInfo back
 * from a tag and calling onFactoryClick, which starts the posts screen.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.activity.PeepPostsListActivity;
import com.evledor.dzb.component.DrawableCenterTextView;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class FactoryListAdapter2 extends SectionedBaseAdapter {
	/**
	 * Indexes into sections; getItemViewType, getFlatItem and the update methods all branch on
	 * these values.
	 */
	private static final int SECTION_HOT = 0;
	private static final int SECTION_HISTORY = 1;
	private static final int SECTION_LATEST = 2;
	private static final int SECTION_COUNT = 3;
	/**
	 * Row caps applied by the update methods; trimming removes from the end, so the first entries
	 * of the incoming list are kept.
	 */
	private static final int MAX_HOT_ITEMS = 3;
	private static final int MAX_HISTORY_ITEMS = 3;
	private static final int MAX_LATEST_ITEMS = 5;
	/**
	 * Declaration order must stay HOT, HISTORY, LATEST, because getSectionHeaderView maps a
	 * section index to a type with values()[section].
	 */
	public static enum SectionType {  
	    HOT(0),HISTORY(1),LATEST(2); 
	    private int index; 
	        private SectionType(int index) { 
	        this.index = index; 
	    }  
	}  
	private static final String TAG = FactoryListAdapter2.class
			.getSimpleName();

	private com.evledor.dzb.posts.PostsManager factoryManager;
	Context context;
	private LayoutInflater inflater;
	private String postsCountFormat;
	private String userCountFormat;
	/**
	 * "#.#" prints at most one decimal and drops a trailing zero: 3.0 becomes "3", and 1.25
	 * becomes "1.2" under the default half-even rounding.
	 */
	private DecimalFormat distanceFormat;

	private final class LatestViewHolder {
		TextView nameView;
	}
	/**
	 * Holder for full rows (view type 0), kept as the row's tag so a recycled view is bound
	 * without repeating findViewById.
	 */
	private final class ListItemViewHolder {
		TextView nameView;
		Button enterButton;
		DrawableCenterTextView postsCountView;
		DrawableCenterTextView userCountView;
		View divider;
	}
	/**
	 * Holder for the single hot row, which shows up to three factories side by side in three
	 * tiles.
	 */
	private final class HotViewHolder {
		RelativeLayout layoutOne;
		TextView nameOne;
		TextView postsOne;
		TextView userOne;

		RelativeLayout layoutTwo;
		TextView nameTwo;
		TextView postsTwo;
		TextView userTwo;

		RelativeLayout layoutThree;
		TextView nameThree;
		TextView postsThree;
		TextView userThree;
	}
	/**
	 * itemCount is the number of rows the section reports, not always its list size: the hot
	 * section reports one row for up to three factories.
	 */
	private final class SectionState {
		int index;
		List<FactoryInfo> factories;
		int itemCount = 0;
	}
	/**
	 * The adapter's own lists; SectionState.factories points at these same objects, so clearing
	 * one changes what its section shows.
	 */
	private List<FactoryInfo> hotFactories = new ArrayList<FactoryInfo>();
	private List<FactoryInfo> historyFactories = new ArrayList<FactoryInfo>();
	private List<FactoryInfo> latestFactories = new ArrayList<FactoryInfo>();
	
	/**
	 * Filled in the constructor with one state per section in index order; factories stays null
	 * and itemCount zero until the matching update runs, so no row ever reads a null list.
	 */
	private List<SectionState> sections = new ArrayList<SectionState>();

	private static final int[] HEADER_COLORS = new int[] {
			(0xFF << 24) | (0xFD << 16)
					| (0x61 << 8) | (0x46),
			(0xFF << 24) | (0xFD << 16)
					| (0xA9 << 8) | (0x46),
			(0xFF << 24) | (0xF0 << 16)
					| (0xC9 << 8) | (0x41),			
			(0xFF << 24) | (0x8F << 16)
					| (0xCF << 8) | (0xA9),
			(0xFF << 24) | (0x68 << 16)
					| (0xC2 << 8) | (0xC8),
			(0xFF << 24) | (0x91 << 16)
					| (0x86 << 8) | (0xC9)
			};

	private String leaveTimeText;

	private String fromYourFactoryDistanceText;
	private String distanceUnitKmText;
	private String distanceUnitMText;
	private Drawable leaveTimeIcon = null;
	private Drawable locationIcon = null;

	/**
	 * Reads every string, icon and format once, so binding rows does no resource lookups.
	 */
	private FactoryListAdapter2(Context ctx) {
		context = ctx;
		inflater = LayoutInflater.from(context);
		postsCountFormat = context.getResources().getString(
				R.string.factory_posts_number);
		userCountFormat = context.getResources().getString(
				R.string.factory_user_number);
		distanceFormat = new DecimalFormat("#.#");
		
		leaveTimeText = context.getResources().getString(
				R.string.leave_factory_time);
		leaveTimeIcon = context.getResources().getDrawable(R.drawable.ic_leave_time);
		locationIcon = context.getResources().getDrawable(R.drawable.my_location_gray_icon);

		fromYourFactoryDistanceText = context.getResources().getString(R.string.from_your_factory_distance);
		distanceUnitKmText = context.getResources().getString(R.string.distance_unit_km);
		distanceUnitMText = context.getResources().getString(R.string.distance_unit_m);
		for(int i = 0; i < SECTION_COUNT; i++)
		{
			SectionState state = new SectionState();
			state.index = i;
			sections.add(state);
		}
	}
	/**
	 * Copies the input (null counts as empty) into hotFactories and keeps the first three. It
	 * reports a single row whenever any remain, because one hot view holds all of them.
	 */
	private void updateHotSection(List<FactoryInfo> factories)
	{
		hotFactories.clear();
		if(factories != null)
		{
			hotFactories.addAll(factories);
		}
		while(hotFactories.size() > MAX_HOT_ITEMS)
		{
			hotFactories.remove(hotFactories.size() - 1);
		}
		sections.get(SECTION_HOT).factories = hotFactories;
		if(hotFactories.size() > 0)
		{
			sections.get(SECTION_HOT).itemCount = 1;
		}
		else
		{
			sections.get(SECTION_HOT).itemCount = 0;
		}
	}
	/**
	 * Drops the first incoming entry, then keeps up to three more: an input of [a, b, c, d, e]
	 * leaves [b, c, d], while null or a single entry leaves zero rows.
	 */
	private void updateHistorySection(List<FactoryInfo> factories)
	{
		historyFactories.clear();
		if(factories != null)
		{
			historyFactories.addAll(factories);
		}
		if(historyFactories.size() > 0)
		{
			historyFactories.remove(0);//去除第一个
		}
		while(historyFactories.size() > MAX_HISTORY_ITEMS)
		{
			historyFactories.remove(historyFactories.size() - 1);
		}
		sections.get(SECTION_HISTORY).factories = historyFactories;
		sections.get(SECTION_HISTORY).itemCount = historyFactories.size();
	}
	/**
	 * Keeps the first five entries as rows; null input leaves the section empty.
	 */
	private void updateLatestSection(List<FactoryInfo> factories)
	{
		latestFactories.clear();
		if(factories != null)
		{
			latestFactories.addAll(factories);
		}
		while(latestFactories.size() > MAX_LATEST_ITEMS)
		{
			latestFactories.remove(latestFactories.size() - 1);
		}
		sections.get(SECTION_LATEST).factories = latestFactories;
		sections.get(SECTION_LATEST).itemCount = latestFactories.size();
	}
	/**
	 * Maps a position in one flat list, where each section begins with its header, to the
	 * FactoryInfo there, or to null for headers and out-of-range positions. With 1 hot, 2 history
	 * and 3 latest rows: 0 is a header, 1 the first hot factory, 2 a header, 3 and 4 history
	 * entries 0 and 1, 5 a header, 6 to 8 latest entries 0 to 2, and 9 onward null.
	 */
	private Object getFlatItem(final int position)
	{
		int positionCount = 0;
		if(position < 0)
		{
			return null;
		}
		if(position == positionCount)
		{
			//header
			return null;
		}
		if(sections.get(SECTION_HOT).itemCount > 0)
		{
			if(position <= positionCount + sections.get(SECTION_HOT).itemCount)
			{
				return sections.get(SECTION_HOT).factories.get(position - positionCount - 1);
			}
			else
			{
				positionCount += sections.get(SECTION_HOT).itemCount;
			}
		}
		// Counts the next section's header; a section with zero rows puts the next header straight
		// after its own.
		positionCount++;
		if(position == positionCount)
		{
			//header
			return null;
		}
		if(sections.get(SECTION_HISTORY).itemCount > 0)
		{
			if(position <= positionCount + sections.get(SECTION_HISTORY).itemCount)
			{
				return sections.get(SECTION_HISTORY).factories.get(position - positionCount - 1);
			}
			else
			{
				positionCount += sections.get(SECTION_HISTORY).itemCount;
			}
		}
		positionCount++;
		if(position == positionCount)
		{
			//header
			return null;
		}
		if(sections.get(SECTION_LATEST).itemCount > 0)
		{
			if(position <= positionCount + sections.get(SECTION_LATEST).itemCount)
			{
				return sections.get(SECTION_LATEST).factories.get(position - positionCount - 1);
			}
			else
			{
				positionCount += sections.get(SECTION_LATEST).itemCount;
			}
		}
		return null;
	}
	/**
	 * Returns the flat position of the first history row in getFlatItem's numbering, which is two
	 * headers plus the hot rows. That gives 3 when hot has its single row and 2 when hot is empty.
	 */
	private int getOffsetIndex()
	{
		int index = 2;
		index += sections.get(SECTION_HOT).itemCount;
		Logger.log(TAG, "getOffsetIndex --- indexOffset = " + index);
		return index;
	}
	/**
	 * Negative positions are treated as 0, and anything past the section's reported rows gives
	 * null. For the hot section, position 0 yields the first hot factory even though that row
	 * shows all three.
	 */
	@Override
	public final Object getItem(final int section, int position) {
		Logger.log(TAG, "getItem --- section = " + section + " position = " + position);

		if(position < 0)
		{
			position = 0;
		}
		if(section >= 0 && section < SECTION_COUNT && position >= 0 && position < sections.get(section).itemCount)
		{
			return sections.get(section).factories.get(position);
		}
		else
		{
			Logger.log(TAG, "getItem ---return null! section = " + section + " position = " + position);
		}
		return null;
	}

	@Override
	public final long getItemId() {
		return 0;
	}

	@Override
	public final int getSectionCount() {
		return SECTION_COUNT;
	}

	/**
	 * Hot rows use type 2 (three tiles), latest rows type 1 (name only), and history or any other
	 * section type 0 (full row); these numbers select the case in getItemView and fillItemView.
	 */
	@Override
	public final int getItemViewType(final int section, final int position) {
		Logger.log(TAG, "getItemViewType section = " + section + " position ="+ position);
		if(section == SECTION_HOT)
		{
			return 2;
		}
		if(section == SECTION_LATEST)
		{
			return 1;
		}
		return 0;
	}

	/**
	 * Must match the distinct types returned above, 0 to 2.
	 */
	@Override
	public final int getItemViewTypeCount() {
		return 3;
	}

	/**
	 * A section outside 0 to 2 makes the list lookup throw IndexOutOfBoundsException.
	 */
	@Override
	public final int getCountForSection(final int section) {
		return sections.get(section).itemCount;
	}

	/**
	 * Builds a view and holder only when none is passed in; a reused view is bound as it is.
	 * fillItemView casts its tag to this type's holder, so the view must have been made for the
	 * same type.
	 */
	@Override
	public final View getItemView(final int section, final int position, View convertView) {
		int type = getItemViewType(section, position);
		Logger.log(TAG, "getView section = " +section + " " + position + " " + convertView + " type = " + type);
		if (convertView == null) {
			switch (type)
			{
				case 0:
				{
					convertView = inflater.inflate(
							R.layout.adapter_factory_list_item, null);
					ListItemViewHolder holder = new ListItemViewHolder();

					holder.nameView = (TextView) convertView
							.findViewById(R.id.tv_factory_name);
					holder.enterButton = (Button) convertView
							.findViewById(R.id.bt_enter_factory);
					holder.postsCountView = (DrawableCenterTextView) convertView .findViewById(R.id.tv_posts_count);
					holder.userCountView = (DrawableCenterTextView) convertView .findViewById(R.id.tv_factory_user);
					holder.divider = convertView.findViewById(R.id.v_item_line); 
					convertView.setTag(holder);
				}
				break;
				case 1:
				{
					convertView = inflater.inflate(
							R.layout.adapter_factory_latest_item, null);
					LatestViewHolder holder = new LatestViewHolder();
					holder.nameView = (TextView) convertView
							.findViewById(R.id.tv_factory_name);
					convertView.setTag(holder);
				}
				break;
				case 2:
				{
					convertView = inflater.inflate(
							R.layout.adapter_factory_list_item_hot, null);
					HotViewHolder holder = new HotViewHolder();

					holder.layoutOne = (RelativeLayout) convertView.findViewById(R.id.rl_factory_layout_one);
					holder.nameOne = (TextView) convertView.findViewById(R.id.tv_factory_name_one);
					holder.postsOne = (TextView) convertView.findViewById(R.id.tv_posts_count_one);
					holder.userOne = (TextView) convertView.findViewById(R.id.tv_factory_user_one);

					holder.layoutTwo = (RelativeLayout) convertView.findViewById(R.id.rl_factory_layout_two);
					holder.nameTwo = (TextView) convertView.findViewById(R.id.tv_factory_name_two);
					holder.postsTwo = (TextView) convertView.findViewById(R.id.tv_posts_count_two);
					holder.userTwo = (TextView) convertView.findViewById(R.id.tv_factory_user_two);

					holder.layoutThree = (RelativeLayout) convertView.findViewById(R.id.rl_factory_layout_three);
					holder.nameThree = (TextView) convertView.findViewById(R.id.tv_factory_name_three);
					holder.postsThree = (TextView) convertView.findViewById(R.id.tv_posts_count_three);
					holder.userThree = (TextView) convertView.findViewById(R.id.tv_factory_user_three);

					convertView.setTag(holder);
				}
				break;
			}

		}
		// When getItem returns null, the view is returned unfilled and keeps whatever it last
		// showed.
		Object object = getItem(section, position);
		FactoryInfo factoryData = null;
		if(object != null && object instanceof FactoryInfo)
		{
			factoryData = (FactoryInfo) object;
		}
		if (factoryData != null) {
			fillItemView(convertView, factoryData, position, type, section);
		}

		return convertView;
	}
	private void fillItemView(View convertView,
			FactoryInfo factoryData, int position, int type, int section) {
		String text;
		Logger.log(TAG, "fillValue ----- position = " + position + " type = " + type);
		switch (type) {
		case 0:
		{
			ListItemViewHolder holder = (ListItemViewHolder) convertView
					.getTag();
			holder.nameView.setText(factoryData.getFactoryName());
			// Hides the divider under the section's last entry: with three history entries,
			// position 2 gets no line.
			if(position == sections.get(section).factories.size() -1)
			{
				holder.divider.setVisibility(View.GONE);
			}
			else
			{
				holder.divider.setVisibility(View.VISIBLE);
			}
			text = String.format(postsCountFormat, factoryData.getPostsNum());
			holder.postsCountView.setText(text);
			text = String.format(userCountFormat, factoryData.getUserNum());
			holder.userCountView.setText(text);
			// The button carries its FactoryInfo as its tag, which EnterFactoryClickListener reads
			// back on click.
			holder.enterButton.setTag(factoryData);
			holder.enterButton.setOnClickListener(new EnterFactoryClickListener(this)); 
		}
		break;
		case 1:
		{
			LatestViewHolder holder = (LatestViewHolder) convertView.getTag();
			holder.nameView.setText(factoryData.getFactoryName());
			holder.nameView.setTag(factoryData);
			holder.nameView.setOnClickListener(new LatestFactoryClickListener(this));
		}
		break;
		case 2:
		{
			// Binds from hotFactories directly rather than factoryData, since the one hot row
			// covers every hot entry.
			HotViewHolder holder = (HotViewHolder)convertView.getTag();
			// The first tile's visibility is never changed here; only its content is set, and only
			// when at least one entry exists.
			if(hotFactories.size() > 0 )
			{
				holder.layoutOne.setTag(hotFactories.get(0));
				holder.layoutOne.setOnClickListener(new HotFirstClickListener(this));
				holder.nameOne.setText(hotFactories.get(0).getFactoryName());
				text = String.format(postsCountFormat, hotFactories.get(0).getPostsNum());
				holder.postsOne.setText(text);
				text = String.format(userCountFormat, hotFactories.get(0).getUserNum());
				holder.userOne.setText(text);
			}
			if(hotFactories.size() > 1 )
			{
				holder.layoutTwo.setVisibility(View.VISIBLE);
				holder.layoutTwo.setTag(hotFactories.get(1));
				holder.layoutTwo.setOnClickListener(new HotSecondClickListener(this));
				holder.nameTwo.setText(hotFactories.get(1).getFactoryName());
				text = String.format(postsCountFormat, hotFactories.get(1).getPostsNum());
				holder.postsTwo.setText(text);
				text = String.format(userCountFormat, hotFactories.get(1).getUserNum());
				holder.userTwo.setText(text);
			}
			else
			{
				// Missing tiles go INVISIBLE, so they keep their space. Their tag is cleared, so a
				// click on a leftover listener hands null to onFactoryClick, which then does
				// nothing.
				holder.layoutTwo.setVisibility(View.INVISIBLE);
				holder.layoutTwo.setTag(null);
			}
			if(hotFactories.size() > 2 )
			{
				holder.layoutThree.setVisibility(View.VISIBLE);
				holder.layoutThree.setTag(hotFactories.get(2));
				holder.layoutThree.setOnClickListener(new HotThirdClickListener(this));
				holder.nameThree.setText(hotFactories.get(2).getFactoryName());
				text = String.format(postsCountFormat, hotFactories.get(2).getPostsNum());
				holder.postsThree.setText(text);
				text = String.format(userCountFormat, hotFactories.get(2).getUserNum());
				holder.userThree.setText(text);
			}
			else
			{
				holder.layoutThree.setVisibility(View.INVISIBLE);
				holder.layoutThree.setTag(null);
			}
		}
		break;
		}
	}

	/**
	 * Ignores null; otherwise sends the factory to the posts list screen as the
	 * "intent_extra_factory_data" extra, started from the adapter's context.
	 */
	public final void onFactoryClick(final FactoryInfo factory) {
		Logger.log(TAG, "onItemClick --- factoryData = " + factory);
		if (factory != null)
		{
			Intent intent = new Intent(context, PeepPostsListActivity.class);
			intent.putExtra("intent_extra_factory_data", factory);
			context.startActivity(intent);
		}
	}

	/**
	 * Ignores any passed view and inflates a new header on every call. Each header hides its title
	 * block when the section has no rows. Hot always hides v_line1, while history and latest hide
	 * it only when empty. Latest hides the more button, which hot and history wire to their full
	 * lists.
	 */
	@Override
	public final View getSectionHeaderView(final int section, View convertView) {
		convertView = null;
		// Throws ArrayIndexOutOfBoundsException for a section outside 0 to 2.
		SectionType type = SectionType.values()[section];
		if(type == SectionType.HOT)
		{
			convertView = inflater
			.inflate(R.layout.factory_list_title, null);
			((TextView)convertView.findViewById(R.id.tv_title)).setText(R.string.factory_hot);
			convertView.findViewById(R.id.rl_factory_title_layout).setVisibility(View.GONE);
			convertView.findViewById(R.id.v_line1).setVisibility(View.GONE);
			convertView.findViewById(R.id.bt_enter_more).setOnClickListener(new OpenHotFactoryListListener(this));
			if(sections.get(section).itemCount > 0)
			{
				convertView.findViewById(R.id.rl_factory_title_layout).setVisibility(View.VISIBLE);
			}
			else
			{
				convertView.findViewById(R.id.rl_factory_title_layout).setVisibility(View.GONE);
			}
		}
		else if(type == SectionType.HISTORY)
		{
			convertView = inflater
				.inflate(R.layout.factory_list_title, null);
			((TextView)convertView.findViewById(R.id.tv_title)).setText(R.string.my_history_factory);
			convertView.findViewById(R.id.rl_factory_title_layout).setVisibility(View.GONE);
			convertView.findViewById(R.id.bt_enter_more).setOnClickListener(new OpenHistoryFactoryListListener(this));
			if(sections.get(section).itemCount > 0)
			{
				convertView.findViewById(R.id.rl_factory_title_layout).setVisibility(View.VISIBLE);
			}
			else
			{
				convertView.findViewById(R.id.rl_factory_title_layout).setVisibility(View.GONE);
				convertView.findViewById(R.id.v_line1).setVisibility(View.GONE);
			}
		}
		else
		{
			convertView = inflater
			.inflate(R.layout.factory_list_title, null);
			((TextView)convertView.findViewById(R.id.tv_title)).setText(R.string.browse_factory);
			convertView.findViewById(R.id.bt_enter_more).setVisibility(View.GONE);
			convertView.findViewById(R.id.rl_factory_title_layout).setVisibility(View.GONE);
			if(sections.get(section).itemCount > 0)
			{
				convertView.findViewById(R.id.rl_factory_title_layout).setVisibility(View.VISIBLE);
			}
			else
			{
				convertView.findViewById(R.id.rl_factory_title_layout).setVisibility(View.GONE);
				convertView.findViewById(R.id.v_line1).setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	/**
	 * notifyDataSetChanged makes the list read counts again and rebuild its visible rows, so
	 * section changes show up.
	 */
	private void refreshList() {
		this.notifyDataSetChanged();
	}

}
