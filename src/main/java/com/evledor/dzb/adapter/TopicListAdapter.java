/*
 * Shows topics in an expandable list grouped by week. addTopics puts each new topic under a week
 * number computed from its creation time, keeps weeks in first-seen order in groupKeys and drops
 * repeated topic ids. It does not notify the list itself. getGroup and getChild serve groups and
 * children from these collections. Group rows show a formatted start and end for the week, and
 * bindTopic fills child rows with an icon and count text chosen by topic type, plus a
 * TopicClickListener.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TopicListAdapter extends BaseExpandableListAdapter
{
	private static final String	TAG			= TopicListAdapter.class.getSimpleName();

	/** 上下文 */
	Context						context;

	/** 按周分组的话题: LinkedHashMap<周序号, ArrayList<TopicInfo>> */
	private LinkedHashMap<Long, ArrayList<TopicInfo>>	topicsByWeek;

	/** 群组Id ArrayList */
	private ArrayList<Long>		groupKeys;

	/** 话题Id ArrayList,用来进行去重 */
	private ArrayList<Integer>	topicIds;

	/** 布局加载 */
	private LayoutInflater		inflater;

	/**
	 * 构造函数 {@link TopicListAdapter}
	 * 
	 * @param c
	 */
	public TopicListAdapter(final Context c)
	{
		// All three collections start empty and are not reassigned in this class, so the adapter
		// reports zero groups until addTopics runs.
		groupKeys = new ArrayList<Long>();
		topicsByWeek = new LinkedHashMap<Long, ArrayList<TopicInfo>>();
		topicIds = new ArrayList<Integer>();
		context = c;
		inflater = LayoutInflater.from(c);
	}

	/**
	 * 添加话题队列
	 * 
	 * @param ts
	 */
	public final void addTopics(final List<TopicInfo> ts)
	{
		// Null or empty input adds nothing. Null entries and topics whose id is already in
		// topicIds are skipped, so each topic sits in exactly one group.
		if (ts != null && ts.size() > 0)
		{
			for (TopicInfo topic : ts)
			{
				if (topic != null && !topicIds.contains(topic.topicId))
				{
					Logger.debug(TAG, "time = " + TimeUtil.formatDate(topic.getCreateTime() * 1000L));
					// 按东八区计算话题创建时间所在的周序号，每周从周日开始
					final long currentWeekCount = (topic.getCreateTime() - (3600 * 24 * 3) + (3600 * 8L)) / (3600 * 24 * 7L);
					Logger.debug(TAG, "setTopicList --- currentWeekCount = " + currentWeekCount);

					// groupKeys keeps weeks in the order first seen, and that is the group order
					// shown, not sorted order.
					if (!groupKeys.contains(currentWeekCount))
					{
						groupKeys.add(currentWeekCount);
					}
					ArrayList<TopicInfo> weekTopics = null;
					if (topicsByWeek.containsKey(currentWeekCount))
					{
						weekTopics = topicsByWeek.get(currentWeekCount);
					}
					if (weekTopics == null)
					{
						weekTopics = new ArrayList<TopicInfo>();
						topicsByWeek.put(currentWeekCount, weekTopics);
					}
					weekTopics.add(topic);
					// Recording the id makes any later copy of this topic be skipped; each
					// contains check on this ArrayList scans every stored id.
					topicIds.add(topic.topicId);
				}
			}
		}
	}

	/**
	 * 刷新界面数据
	 */
	private void refresh()
	{
		notifyDataSetChanged();
	}

	/**
	 * 有几大项，一级
	 */
	@Override
	public int getGroupCount()
	{
		return groupKeys.size();
	}

	/**
	 * 获取大项下的子项，二级
	 */
	@Override
	public int getChildrenCount(final int groupPosition)
	{
		// getGroup never returns null; an out-of-range position comes back as -1, which the
		// negative check turns into zero children.
		if (topicsByWeek == null || groupKeys == null || getGroup(groupPosition) == null || ((Long) getGroup(groupPosition)) < 0)
		{
			return 0;
		}

		final long groupId = ((Long) getGroup(groupPosition)).longValue();
		ArrayList<TopicInfo> topics = topicsByWeek.get(groupId);
		return topics == null || topics.isEmpty() ? 0 : topics.size();
	}

	@Override
	public long getGroupId(final int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public Object getGroup(final int groupPosition)
	{
		// Mixing the int -1 with a long in this conditional promotes both to long, so the result
		// is always a boxed Long and the (Long) casts elsewhere hold.
		return groupPosition < 0 || groupKeys == null || groupPosition >= groupKeys.size() ? -1 : groupKeys.get(groupPosition).longValue();
	}

	@Override
	public Object getChild(final int groupPosition, final int childPosition)
	{
		if (topicsByWeek == null || groupKeys == null || getGroup(groupPosition) == null || ((Long) getGroup(groupPosition)) < 0)
		{
			return null;
		}
		final ArrayList<TopicInfo> topics = topicsByWeek.get(getGroup(groupPosition));
		if (topics != null && topics.size() > childPosition)
		{
			return topics.get(childPosition);
		}
		return null;
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition)
	{
		return true;
	}

	/**
	 * 一级的每项UI
	 */
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent)
	{
		View view = convertView;

		final GroupHolder holder;

		if (view == null)
		{
			view = inflater.inflate(R.layout.adapter_topic_list_more_group_item, null);

			holder = new GroupHolder();
			holder.root = view;
			holder.yearView = (TextView) view.findViewById(R.id.txt_group_title_year);
			holder.monthView = (TextView) view.findViewById(R.id.txt_group_title_month);

			view.setTag(holder);
		}
		else
		{
			holder = (GroupHolder) view.getTag();
		}

		final long groupId = ((Long) getGroup(groupPosition)).longValue();
		// The start label turns the week number back into seconds and adds three days and eight
		// hours, then converts to milliseconds: for week 1, (604,800 + 259,200 + 28,800) × 1000 =
		// 892,800,000.
		final String year = TimeUtil.formatDate((groupId * (3600 * 24 * 7) + ((3600 * 24 * 3) + (3600 * 8))) * 1000);
		// The end label uses the next week's number plus three days, without the eight hours: for
		// week 1, (1,209,600 + 259,200) × 1000 = 1,468,800,000.
		String month = TimeUtil.formatDate(((groupId + 1) * (3600 * 24 * 7) + (3600 * 24 * 3)) * 1000);

		// 结束日期省略与开始日期相同的前缀
		if (year.substring(0, 6).equals(month.substring(0, 6)))
		{
			month = month.substring(6, month.length());
		}
		else if (year.substring(0, 3).equals(month.substring(0, 3)))
		{
			month = month.substring(3, month.length());
		}

		// 此处设置显示的标题
		holder.yearView.setText(year);
		holder.monthView.setText(month);

		return view;
	}

	/**
	 * 二级的view
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent)
	{
		View view = convertView;

		final ChildHolder holder;

		// 取得二级对应的数据
		final Object item = getChild(groupPosition, childPosition);

		// A recycled view with no tag is inflated again, because bindTopic reads the ChildHolder
		// from the tag.
		if (view == null || view.getTag() == null)
		{
			view = inflater.inflate(R.layout.adapter_topic_list_more_item, null);

			holder = new ChildHolder();
			holder.root = view.findViewById(R.id.ll_topic_layout);
			holder.imageView = (CacheImageView) view.findViewById(R.id.iv_topic_pic);
			holder.nameView = (TextView) view.findViewById(R.id.tv_topic_name);
			holder.postsNumView = (TextView) view.findViewById(R.id.tv_topic_posts_num);
			holder.divider = view.findViewById(R.id.item_divider);

			view.setTag(holder);
		}
		else
		{
			holder = (ChildHolder) view.getTag();
		}

		// When there is no child at this position, the view keeps its earlier content and only the
		// divider changes.
		if (item != null)
		{
			bindTopic(view, (TopicInfo) item);
		}

		if (isLastChild)
		{
			holder.divider.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.divider.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * 设置二级每项数据
	 * 
	 * @param view
	 * @param topic
	 */
	private void bindTopic(final View view, final TopicInfo topic)
	{
		final ChildHolder holder = (ChildHolder) view.getTag();

		// A new listener is attached on every bind, so a recycled row opens the topic it now
		// shows.
		holder.root.setOnClickListener(new TopicClickListener(this, topic));

		holder.imageView.loadImage(topic.getImageUrl(), 0, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);

		// The common icon and post-count text are the defaults. The dare, truth and vote types
		// replace both, and vote shows the vote count instead of the post count.
		int resId = R.drawable.icon_topic_type_common;

		String postNumInfo = String.format(context.getString(R.string.topic_posts_number), topic.getPostCount());
		if (topic.getTopicType() == TopicType.TT_DARE.getValue())
		{
			resId = R.drawable.icon_topic_type_adventure;
			postNumInfo = String.format(context.getString(R.string.topic_adventure_posts_number), topic.getPostCount() + "");
		}
		else if (topic.getTopicType() == TopicType.TT_TRUTH.getValue())
		{
			resId = R.drawable.icon_topic_type_truth;
			postNumInfo = String.format(context.getString(R.string.topic_truth_posts_number), topic.getPostCount() + "");
		}
		else if (topic.getTopicType() == TopicType.TT_VOTE.getValue())
		{
			resId = R.drawable.icon_topic_type_vote;
			postNumInfo = String.format(context.getString(R.string.total_vote_number_info), topic.getVoteCount());
		}

		holder.nameView.setText(" " + topic.getTopicName());
		final Drawable leftDrawable = context.getResources().getDrawable(resId);
		// setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
		// size before it is attached.
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
		holder.nameView.setCompoundDrawables(leftDrawable, null, null, null);
		holder.postsNumView.setText(postNumInfo);
	}

	/** 大项布局View */
	private final class GroupHolder
	{
		View			root;
		TextView	yearView;
		TextView	monthView;
	}

	/** 具体选项View */
	private final class ChildHolder
	{
		View				root;
		CacheImageView	imageView;
		TextView		nameView;
		TextView		postsNumView;
		View			divider;
	}
}
