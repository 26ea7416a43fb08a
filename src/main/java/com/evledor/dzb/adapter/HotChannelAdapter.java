/*
 * Binds a list of TopicInfo items to rows of an AdapterView, where each row shows the topic's
 * cover image, name and formatted post count on alternating backgrounds. getView inflates a row
 * and its ViewHolder once and reuses recycled rows whose tag is a ViewHolder. bindView then fills
 * that holder for the item at the position. A click on a row's container goes to a listener built
 * from this adapter and the topic.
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

public class HotChannelAdapter extends BaseAdapter {

	private final static String TAG = HotChannelAdapter.class.getSimpleName();

    /**
     * Never null: setItems clears and refills this same list, so a caller's list is copied and
     * later changes to it are not seen here.
     */
    private List<TopicInfo> items = new ArrayList<TopicInfo>();
    
    private LayoutInflater inflater;
    
    Context context;

    private HotChannelAdapter(Context context) {
    	this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    private void setItems(List<TopicInfo> items) {
    	this.items.clear();
        if (items != null) {
        	this.items.addAll(items);
        }
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only when its tag is a ViewHolder; any other tag, or none,
        // leads to a fresh inflate, so the cast in bindView holds.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
        	holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_hot_channel_list_item, null);
            
            holder.container = convertView.findViewById(R.id.ll_topic_hot_layout);
            holder.coverImage = (CacheImageView) convertView.findViewById(R.id.iv_hot_topic_pic);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_hot_topic_name);
            holder.postsNumText = (TextView) convertView.findViewById(R.id.tv_hot_topic_posts_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object obj = getItem(position);
        // getItem returns null for an out-of-range position, and then the row is returned without
        // being refilled.
        if (obj != null) {
        	bindView(convertView, obj, position);
        }
        return convertView;
    }
    
    private void bindView(View view, final Object obj, final int position) {
    	Logger.debug(TAG, "fillValue --- position = " + position + " obj = " + (TopicInfo) obj);
    	ViewHolder holder = (ViewHolder) view.getTag();
    	TopicInfo topic = (TopicInfo) obj;
        if (topic != null) {
        	holder.coverImage.loadImage(topic.getImageUrl(), 0, CacheImageView.ImageType.NETWORK_IMAGE_ICON);
        	String postsNumInfo = String.format(context.getString(R.string.channel_posts_number), topic.getPostsNum());
            holder.nameText.setText(topic.getTopicName());
            holder.postsNumText.setText(postsNumInfo);
            // 奇偶行使用不同的背景
            if (position % 2 == 0) {
            	// Positions 0, 2, 4 get the plain selector and 1, 3, 5 the gray one. Both branches
            	// set a background, so a recycled row never keeps the other row's look.
            	holder.container.setBackgroundResource(R.drawable.private_set_item_selector);
            } else {
            	holder.container.setBackgroundResource(R.drawable.private_set_gray_item_selector);
            }
            // A new listener is set on each bind, so the row always points at the topic it now
            // shows, not the one it held before recycling.
            holder.container.setOnClickListener(new TopicOpenClickListener2(this, topic));
        }
    }
    
    private void refresh() {
    	notifyDataSetChanged();
    }
    
    private final class ViewHolder {
    	View container;
        CacheImageView coverImage;
        TextView nameText;
        TextView postsNumText;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
