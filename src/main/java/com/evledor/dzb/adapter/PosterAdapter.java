/*
 * Feeds a ListView with poster cards and one divider row that separates current posters from
 * expired ones. setData copies the list, inserts a placeholder ActivityItem with pid -1 before the
 * first expired poster, and notifies the list. getItemViewType then maps that placeholder to the
 * divider layout and every other item to the poster layout. getView inflates a layout only when no
 * recycled view is passed in, and caches the poster row's child views in a ViewHolder tag.
 * fillValue binds one item and attaches click listeners, which read the item back from view tags
 * to open the detail screen.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.activity.PosterBoardDetailActivity;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.model.ActivityItem;
import com.evledor.dzb.posts.PosterDataManager;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PosterAdapter extends BaseAdapter {

    static final String TAG = PosterAdapter.class.getSimpleName();
    /** 海报item */
    private static final int TYPE_POSTER = 0;
    /** 过期海报分割线item */
    private static final int TYPE_OVERDUE = 1;
    /** item类型数量 */
    private static final int VIEW_TYPE_COUNT = 2;

    private LayoutInflater inflater;
    /**
     * 海报数据
     */
    private List<ActivityItem> posters = new ArrayList<ActivityItem>();

    /**
     * Also read by PosterItemClickListener and PosterEnterClickListener to build and start the
     * detail intent.
     */
    Context context;

    private PosterDataManager posterManager;
    /**
     * Separator placed between the start and end times in fillValue, read once from resources.
     */
    private String timeToText;

    public PosterAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.posterManager = PosterDataManager.getInstance();
        this.timeToText = this.context.getResources().getString(R.string.time_to);
    }

    public final void setData(List<ActivityItem> items) {
        // Clearing first makes each call replace the previous data; a null list leaves the adapter
        // empty but still notifies the view.
        posters.clear();
        if (items != null) {
            posters.addAll(items);
            //在非过期海报和过期海报中间插入一个类型为过期海报的分割线
            for(int i=0; i<posters.size(); i++){
                if(posters.get(i).isExpir()){
                    ActivityItem info = new ActivityItem();
                    info.setPid(-1);
                    posters.add(i, info);
                    // The break is required: after the insert, index i+1 holds the same expired
                    // item, so continuing the loop would insert dividers without end.
                    break;
                }
            }
        }
        refresh();
    }

    @Override
    public int getCount() {
        return posters != null ? posters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing, and getItemViewType and getView
        // check for that null.
        if(position >= 0 && position <= posters.size() -1 ){
            return posters.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView pass getView only recycled views of the matching layout, so a
        // divider view is never bound as a poster.
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        Logger.debug(TAG, "getItemViewType --- position =" + position);
        // pid -1 marks the divider inserted by setData, so a real poster carrying that id would
        // also be drawn as the divider.
        if( getItem(position) != null && ((ActivityItem)getItem(position)).getPid() == -1){
            return TYPE_OVERDUE;
        }else {
            return TYPE_POSTER;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View convertViewTemp = convertView;
        int type = getItemViewType(position);
        Logger.debug(TAG, "getView: " + position + "  type = " + type + " " + convertView);

        long startTime = System.currentTimeMillis();
        // A layout is inflated only when nothing is recycled; a recycled view already has the
        // right layout and, for posters, its ViewHolder tag.
        if (convertViewTemp == null) {
            switch (type) {
                case TYPE_POSTER:
                    convertViewTemp = inflater.inflate(R.layout.adapter_poster_item, null);
                    //holder 只在 item创建的时候初始化,然后放到convertViewTemp 的tag中
                    final ViewHolder holder = new ViewHolder();

                    holder.itemLayout = (RelativeLayout) convertViewTemp.findViewById(R.id.item_layout);
                    holder.coverImage = (CacheImageView) convertViewTemp.findViewById(R.id.iv_bg_image);
                    holder.categoryName = (TextView) convertViewTemp.findViewById(R.id.tv_category_name);
                    holder.titleView = (TextView) convertViewTemp.findViewById(R.id.tv_poster_title);
                    holder.timeView = (TextView) convertViewTemp.findViewById(R.id.tv_poster_time);
                    holder.addressView = (TextView) convertViewTemp.findViewById(R.id.tv_poster_address);
                    holder.enterButton = (Button) convertViewTemp.findViewById(R.id.bt_poster_enter);
                    holder.overdueIcon = (ImageView) convertViewTemp.findViewById(R.id.ic_poster_overdue_chapter);

                    // fillValue reads the holder back from this tag, so every poster view needs it
                    // from creation.
                    convertViewTemp.setTag(holder);
                    break;
                case TYPE_OVERDUE:
                    convertViewTemp = inflater.inflate(R.layout.adapter_poster_overdue_item, null);
                    break;
                default:
                    break;
            }
        }

        // Only poster rows are bound; the divider layout is static and carries no holder.
        if (type == TYPE_POSTER) {
            ActivityItem posterInfo = (ActivityItem) this.getItem(position);
            if(posterInfo == null){
                return null;
            }
            // The timer restarts here so the logged duration covers fillValue alone.
            startTime = System.currentTimeMillis();

            fillValue(convertViewTemp, posterInfo, position);
        }

        Logger.debug(TAG, "fillValue time = " + (System.currentTimeMillis() - startTime));
        return convertViewTemp;
    }

    private void fillValue(View convertView, ActivityItem posterInfo, int position){

        Logger.debug(TAG, "fillValue ----- position = " + position);
        Logger.debug(TAG, "fillValue ----- posterInfo = " + posterInfo);
        long start = System.currentTimeMillis();

        ViewHolder holder = (ViewHolder) convertView.getTag();

        // The item is stored under R.id.view_tag_data for PosterItemClickListener and as the plain
        // tag for PosterEnterClickListener; each listener reads only its own key.
        holder.itemLayout.setTag(R.id.view_tag_data, posterInfo);
        holder.itemLayout.setOnClickListener(new PosterItemClickListener(this));
        holder.enterButton.setTag(posterInfo);
        holder.enterButton.setOnClickListener(new PosterEnterClickListener(this));
        // The cover loads from the network, with default_image_bg shown as the placeholder.
        holder.coverImage.loadImage(posterInfo.getImgUrl(), R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
        // Visibility is set in both branches because the view may be recycled from a row in the
        // other state.
        if(posterInfo.isExpir()){
            holder.overdueIcon.setVisibility(View.VISIBLE);
        }else {
            holder.overdueIcon.setVisibility(View.GONE);
        }
        String categoryName = posterInfo.getCatName();
        // An empty category clears any recycled text and hides the label with INVISIBLE, which
        // keeps its space in the layout. Otherwise the label's background color comes from
        // posterManager, keyed by category id.
        if(!TextUtils.isEmpty(categoryName)){
            holder.categoryName.setText(StringUtils2.wrap(categoryName, "\n"));
            holder.categoryName.setBackgroundColor(posterManager.findPosterCategoryColorById(posterInfo.getCid()));
            holder.categoryName.setVisibility(View.VISIBLE);
        }else {
            holder.categoryName.setText("");
            holder.categoryName.setVisibility(View.INVISIBLE);
        }
        holder.titleView.setText(posterInfo.getTitle());
        StringBuffer timeSB = new StringBuffer();
        // Times are multiplied by 1000, so they are stored in seconds. Different start and end
        // values give start + timeToText + end, while equal values show only the start date; for
        // example, start = end = 1000 formats 1,000,000 ms.
        if(posterInfo.getStartTime() != posterInfo.getEndTime()) {
            timeSB.append(TimeUtil.formatTime(posterInfo.getStartTime() * 1000L));
            timeSB.append(timeToText);
            timeSB.append(TimeUtil.formatTime(posterInfo.getEndTime() * 1000L));
        }else {
            timeSB.append(TimeUtil.formatDate(Long.valueOf(posterInfo.getStartTime() * 1000L)));
        }
        holder.timeView.setText(timeSB.toString());
        // Falls back to the area when the address is empty.
        if(!TextUtils.isEmpty(posterInfo.getAddress())){
            holder.addressView.setText(posterInfo.getAddress());
        }else {
            holder.addressView.setText(posterInfo.getArea());
        }

    }

    private void openPosterDetail(ActivityItem posterInfo) {

        if(posterInfo == null){
            Logger.error(TAG, "onItemClick --- posterInfo is null！ return.");
            return;
        }

        Intent intent = new Intent(this.context, PosterBoardDetailActivity.class);
        intent.putExtra("intent_extra_posts_data", posterInfo);

        // 如果当前Context并不是一个Activity，设置必要的Flag
        if (!(this.context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.context.startActivity(intent);
    }

    private void refresh(){
        notifyDataSetChanged();
    }

    private static void emptyBindHook() {
    }

    private static void emptyReleaseHook() {
    }

    /**
     * Caches the poster row's child views so findViewById runs once per inflated view instead of
     * on every bind.
     */
    private final class ViewHolder {
        private RelativeLayout itemLayout;
        private CacheImageView coverImage;
        private TextView categoryName;
        private TextView titleView;
        private TextView timeView;
        private TextView addressView;
        private Button enterButton;
        private ImageView overdueIcon;
    }


}
