/*
 * Feeds a sectioned list of factories to SectionedBaseAdapter: each FactoryManager.Section names a
 * slice of one flat FactoryInfo list by start and count, and a row is found by adding its
 * in-section position to that start. setSections and setFactories replace the two lists
 * independently, so callers must supply them consistently and refresh the list themselves, since
 * neither notifies observers. getChildView inflates one of two row layouts, binds text through
 * fillValue and wires the enter button to FactoryEnterClickListener, which calls back into
 * onItemClick to open PeepPostsListActivity. Section headers show each section's timeYear.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.activity.PeepPostsListActivity;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.posts.FactoryManager;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FactorySectionAdapter extends SectionedBaseAdapter {

    private static final String TAG = FactorySectionAdapter.class.getSimpleName();

    private static final int ITEM_TYPE_FACTORY = 0;
    private static final int ITEM_TYPE_TODAY = 1;
    private static final int SECTION_OFFSET = 2;
    private static final String UNIT_KM = "km";
    private static final String UNIT_M = "m";

    private Context context;
    private LayoutInflater inflater;
    /**
     * Flat list of every factory; sections address it by offset, so every section's start plus
     * count must stay within its size or getChild throws.
     */
    private List<FactoryInfo> factoryList = new ArrayList<FactoryInfo>();
    private List<FactoryManager.Section> sectionList = new ArrayList<FactoryManager.Section>();
    /**
     * Cached size of sectionList, refreshed only by setSections; getSectionCount and the bounds
     * check in getChild read it.
     */
    private int mSectionCount = 0;
    /**
     * Format strings with one placeholder each, read once in the constructor and applied with
     * String.format in fillValue.
     */
    private String postsNumberFormat;
    private String userNumberFormat;
    private String leaveTimeFormat;
    private FactoryManager profileManager;

    private static final int[] COLORS = new int[]{0xffbe0643, 0xffc503d6, 0xff3e03d6,
            0xff03a2d6, 0xff2aa304, 0xffa36204};

    public FactorySectionAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(this.context);
        postsNumberFormat = this.context.getResources().getString(R.string.factory_posts_number);
        userNumberFormat = this.context.getResources().getString(R.string.factory_user_number);
        leaveTimeFormat = this.context.getResources().getString(R.string.leave_factory_time);
        profileManager = FactoryManager.getInstance();
    }

    /**
     * 更新全部数据。
     *
     * @param sections 所有响应数据集合
     */
    public final void setSections(List<FactoryManager.Section> sections) {
        // Entries are copied into the adapter's own list, so later structural changes to the
        // caller's list are not seen; null leaves zero sections.
        sectionList.clear();
        if (sections != null) {
            sectionList.addAll(sections);
        }

        mSectionCount = sectionList.size();
        Logger.log(TAG, "setSectionListList --- mSectionCount = " + mSectionCount);
    }

    /**
     * 刷新列表。
     */
    private void getCachedSectionCount() {
        notifyDataSetChanged();
    }

    /**
     * 获取默认偏移量。
     *
     * @return 偏移量
     */
    private static int getDefaultCount() {
        int indexOffset = SECTION_OFFSET;
        Logger.log(TAG, "getOffsetIndex --- indexOffset = " + indexOffset);
        return indexOffset;
    }

    /**
     * 设置我的工厂。
     *
     * @param factories 响应数据的集合
     */
    public final void setFactories(List<FactoryInfo> factories) {
        // Null clears the list; the new factories must line up with the start offsets of the
        // current sections.
        this.factoryList.clear();
        if (factories != null) {
            this.factoryList.addAll(factories);
        }
        Logger.log(TAG, "setMyHistoryFactoryList --- mMyHistoryFactoryList.size = " + factoryList.size());
    }

    @Override
    public final Object getChild(int section, int position) {

        Logger.log(TAG, "getItem --- section = " + section + " position = " + position);

        // Negative positions are clamped to 0, so position -1 returns the section's first factory
        // instead of null.
        if (position < 0) {
            position = 0;
        }

        // Example: a section with start 4 and count 3 at position 2 passes both checks and returns
        // factoryList index 6; position 3 fails the count check and returns null.
        if ((section >= 0 && section < mSectionCount) && (position >= 0 && position < sectionList.get(section).count)) {
            return factoryList.get(sectionList.get(section).start + position);
        }
        Logger.log(TAG, "getItem ---return null! section = " + section + " position = " + position);
        return null;
    }

    @Override
    public final long getSectionId() {
        return 0;
    }

    @Override
    public final int getSectionViewTypeCount() {
        // Two, the number of distinct values getChildViewType can return.
        return 2;
    }

    @Override
    public final int getChildViewType(int section, int position) {
        Logger.log(TAG, "getItemViewType section = " + section + " position =" + position);
        // Only the first row of the first section uses the today layout: (0,0) gives
        // ITEM_TYPE_TODAY, while (0,1) and (1,0) give ITEM_TYPE_FACTORY.
        return section == 0 && position == 0 ? ITEM_TYPE_TODAY : ITEM_TYPE_FACTORY;
    }

    @Override
    public final int getSectionCount() {
        return mSectionCount;
    }

    @Override
    public final int getSectionItemCount(int section) {
        // No bounds check here: an index outside sectionList throws.
        return sectionList.get(section).count;
    }

    @Override
    public final View getChildView(int section, int position, View convertView) {

        int type = getChildViewType(section, position);
        Logger.log(TAG, "getView section = " + section + " " + position + " " + convertView + " type = " + type);
        FactoryHolder holder;
        // A recycled view is used as it is and must already carry a FactoryHolder tag; only new
        // views are inflated according to the type.
        if (convertView == null) {
            switch (type) {
                case ITEM_TYPE_FACTORY:

                    convertView = inflater.inflate(R.layout.adapter_history_factory_item,
                            null);

                    holder = new FactoryHolder();
                    holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_factory_layout);
                    holder.factoryNameView = (TextView) convertView.findViewById(R.id.tv_factory_name);
                    holder.enterButton = (Button) convertView.findViewById(R.id.bt_enter_factory);
                    holder.timeView = (TextView) convertView.findViewById(R.id.tv_factory_time);
                    holder.postsCountView = (TextView) convertView.findViewById(R.id.tv_posts_count);
                    holder.userCountView = (TextView) convertView.findViewById(R.id.tv_factory_user);
                    holder.leaveTimeView = (TextView) convertView.findViewById(R.id.tv_leave_time);

                    convertView.setTag(holder);

                    break;

                case ITEM_TYPE_TODAY:
                    // Both layouts expose the same view ids, so one FactoryHolder shape serves
                    // both row types.
                    convertView = inflater.inflate(R.layout.adapter_today_factory_item,
                            null);

                    holder = new FactoryHolder();
                    holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_factory_layout);
                    holder.factoryNameView = (TextView) convertView.findViewById(R.id.tv_factory_name);
                    holder.enterButton = (Button) convertView.findViewById(R.id.bt_enter_factory);
                    holder.timeView = (TextView) convertView.findViewById(R.id.tv_factory_time);
                    holder.postsCountView = (TextView) convertView.findViewById(R.id.tv_posts_count);
                    holder.userCountView = (TextView) convertView.findViewById(R.id.tv_factory_user);
                    holder.leaveTimeView = (TextView) convertView.findViewById(R.id.tv_leave_time);

                    convertView.setTag(holder);

                    break;
            }
        }

        // When getChild returns null the view is returned without being bound.
        FactoryInfo foundUserData = (FactoryInfo) getChild(section, position);
        if (foundUserData != null) {
            fillValue(convertView, foundUserData, position, type);
        }
        return convertView;
    }

    @Override
    public final View getSectionView(int section, View convertView) {
        // Header views are inflated once and afterwards reused through their SectionHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_history_factory_section_item, null);

            SectionHolder holder = new SectionHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        }

        // Throws for an out-of-range section index; the null check only covers a null entry stored
        // in the list.
        FactoryManager.Section section2 = sectionList.get(section);
        if (section2 != null) {
            SectionHolder holder = (SectionHolder) convertView.getTag();
            holder.nameView.setText(section2.timeYear);
        }
        return convertView;
    }

    /**
     * 填充数据。
     *
     * @param view     布局文件
     * @param factory  数据
     * @param poistion 位置
     * @param type     类型
     */
    private void fillValue(View view, FactoryInfo factory, int poistion, int type) {
        Logger.log(TAG, "fillValue ----- position = " + poistion + " type = " + type);
        FactoryHolder holder = null;
        switch (type) {
            case ITEM_TYPE_FACTORY:
            case ITEM_TYPE_TODAY: {
                holder = (FactoryHolder) view.getTag();
                holder.factoryNameView.setText(factory.getFactoryName());
                // Begin and end times are treated as seconds and multiplied by 1000L into
                // milliseconds before formatting, so 90 becomes 90000.
                holder.timeView.setText(TimeUtil.formatTime(factory.getBeginTime() * 1000L));
                String str = String.format(postsNumberFormat, factory.getPostsNum());
                holder.postsCountView.setText(str);
                str = String.format(userNumberFormat, factory.getUserNum());
                holder.userCountView.setText(str);
                str = String.format(leaveTimeFormat, TimeUtil.getLeftTime(factory.getEndTime() * 1000L));
                holder.leaveTimeView.setText(str);
                // The tag carries the bound factory to FactoryEnterClickListener, so a recycled
                // button opens the factory of its current row; each bind installs a new listener
                // in place of the old one.
                holder.enterButton.setTag(factory);
                holder.enterButton.setOnClickListener(new FactoryEnterClickListener(this));
            }
            break;
        }
    }

    /**
     * 工厂项的点击时间
     */
    public final void onItemClick(FactoryInfo factory) {
        Logger.log(TAG, "onItemClick --- factoryData = " + factory);
        // A null factory is ignored; FactoryInfo goes in as an extra under
        // intent_extra_factory_data, which needs it to be Parcelable or Serializable.
        if (factory != null) {
            Intent intent = new Intent(context, PeepPostsListActivity.class);
            intent.putExtra("intent_extra_factory_data", factory);
            context.startActivity(intent);
        }
    }

    /**
     * Child views of one row, kept in the row's tag so findViewById runs only when a row is
     * inflated.
     */
    private final class FactoryHolder {
        RelativeLayout layout;
        TextView factoryNameView;
        TextView timeView;
        Button enterButton;
        TextView postsCountView;
        TextView userCountView;
        TextView leaveTimeView;
    }

    private final class SectionHolder {
        TextView nameView;
    }

    /**
     * 未使用。
     */
    private final class TitleHolder {
        TextView label;
    }

    /**
     * 未使用。
     */
    private final class FactoryHeaderHolder {
        TextView titleView;
        TextView subtitleView;
    }

}
