/*
 * List adapter that shows topic channels, each as an icon and a name, and lets the user pick one.
 * Rows are inflated once with a ViewHolder kept as the view's tag and rebound on reuse. bindView
 * puts the TopicInfo on the row layout's tag, and ChannelItemClickListener reads it back on click
 * to return the choice to the calling Activity. updateChannels changes the backing list but does
 * not notify the view.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends BaseAdapter
{
    private final static String TAG = ChannelAdapter.class.getSimpleName();
    private List<TopicInfo> channels = new ArrayList<TopicInfo>();
    Context context;
    private LayoutInflater inflater;

    public ChannelAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    
    /*
    更新Channel列表
    @param needClear true 为清空后重建   false 为追加到现有列表
     */
    public final void updateChannels(boolean needClear, List<TopicInfo> channels) {
        // With needClear false the new page is appended: 10 loaded channels plus a page of 10
        // gives 20 rows. With true, the old rows are dropped first.
        if (needClear) {
            this.channels.clear();
        }
        // A null list only clears, or changes nothing when needClear is false. No
        // notifyDataSetChanged is called here, so the shown rows change only once the adapter is
        // notified.
        if (channels != null) {
            this.channels.addAll(channels);
        }
    }

    
    /*
    通过holder应用数据加快速度
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if its tag is this adapter's ViewHolder; a null view or
        // any other tag falls through to inflating a fresh row.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            return getViewBySetValue(position, convertView, holder);
        } else {
            return getViewByNewAndSetValue(position, convertView);
        }
    }

    
    @Override
    public int getCount() {
        return channels != null ? channels.size() : 0;
    }

    
    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, and both bind paths then leave the row unbound.
        return channels != null && position >= 0 && position < channels.size() ? channels.get(position) : null;
    }

    
    @Override
    public long getItemId(int position) {
        return 0;
    }


    /*
    应用数据到视图并返回视图
    */
    private View getViewBySetValue(int position, View convertView, ViewHolder holder) {
        Object obj = getItem(position);

        if (obj != null) {
            bindView(convertView, obj, position);
        }

        return convertView;
    }

    
    /*
    创建视图并返回视图
     */
    private View getViewByNewAndSetValue(int position, View convertView) {
        ViewHolder holder = new ViewHolder();
        View view = inflater.inflate(R.layout.adapter_channel_list_item, null);
        holder.itemLayout = view.findViewById(R.id.ll_topic_hot_layout);
        holder.iconView = (CacheImageView) view
                .findViewById(R.id.iv_hot_topic_pic);
        holder.nameText = (TextView) view.findViewById(R.id.tv_hot_topic_name);
        // The holder must be on the tag before bindView runs, because bindView reads it back from
        // there.
        view.setTag(holder);
        Object obj = getItem(position);

        if (obj != null) {
            bindView(view, obj, position);
        }

        return view;
    }

    
    private void bindView(View view, Object obj, int position) {
        Logger.debug(TAG, "fillValue --- position = " + position);
        ViewHolder holder = (ViewHolder) view.getTag();
        TopicInfo channelInfo = (TopicInfo) obj;

        if (channelInfo != null) {
            holder.iconView.loadImage(channelInfo.getImageUrl(), 0, CacheImageView.ImageType.NETWORK_IMAGE_ICON);
            holder.nameText.setText(channelInfo.getTopicName());
            holder.itemLayout
                    .setBackgroundResource(R.drawable.private_set_item_selector);
            // The channel rides on the layout's tag so the shared click listener knows which row
            // was pressed.
            holder.itemLayout.setTag(channelInfo);
            holder.itemLayout.setOnClickListener(new ChannelItemClickListener(this));
        }
    }
    

    private void refresh() {
        notifyDataSetChanged();
    }
    
    
    private final class ViewHolder {
        View itemLayout;
        CacheImageView iconView;
        TextView nameText;
    }
}
