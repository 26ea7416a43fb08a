/*
 * List adapter for factories: each row shows the factory name and an enter button that opens that
 * factory's posts screen. Rows are inflated once with a ViewHolder kept in the view's tag and
 * rebound on reuse. bindView stores the FactoryInfo on the enter button's tag and hooks up
 * FactoryClickListener, which hands it back to openFactoryPosts. clear and addFactories edit the
 * list without notifying the view, and the last row can get extra vertical padding when
 * showBottomPadding is set.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.activity.PeepPostsListActivity;
import com.evledor.dzb.component.DrawableCenterTextView;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FactoryListAdapter extends BaseAdapter
{
    private final static String TAG = FactoryListAdapter.class.getSimpleName();
    /**
     * Six ARGB colours, each with alpha 0xff, so each is fully opaque.
     */
    private static final int LEVEL_COLORS[] = new int[] {0xfffd6146, 0xfffda946, 0xfff0c941, 0xff8fcfa9, 0xff68c2c8, 0xff9186c9};
    private List<FactoryInfo> factories = new ArrayList<FactoryInfo>();
    Context context;
    private LayoutInflater inflater;
    private String postsNumberFormat;
    private String userNumberFormat;
    /**
     * The pattern #.# keeps at most one decimal digit and drops a trailing zero: 3.14 formats as
     * "3.1" and 2.0 as "2".
     */
    private DecimalFormat distanceFormat;
    private Drawable locationIcon = null;
    private String distanceHint;
    private String kmUnit;
    private String meterUnit;
    /**
     * When true, the last row gets 10dp of padding above and below its content.
     */
    private boolean showBottomPadding = false;

    public FactoryListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The text resources are read once here, not on every bind.
        postsNumberFormat = this.context.getResources().getString(R.string.factory_posts_number);
        userNumberFormat = this.context.getResources().getString(R.string.factory_user_number);
        distanceFormat = new DecimalFormat("#.#");
        locationIcon = this.context.getResources().getDrawable(R.drawable.my_location_gray_icon);
        distanceHint = this.context.getResources().getString(R.string.from_your_factory_distance);
        kmUnit = this.context.getResources().getString(R.string.distance_unit_km);
        meterUnit = this.context.getResources().getString(R.string.distance_unit_m);
    }
    
    
    public final void clear() {
        this.factories.clear();
    }
    

	/**
	 * Appends in order; a null list is ignored, duplicates are kept and no notification is sent.
	 */
	public final void addFactories(List<FactoryInfo> newFactories) {
        if(newFactories != null) {
            factories.addAll(newFactories);
        }
    }
   
	
    private List<FactoryInfo> getFactories() {
        return factories;
    }
    

    public final void disableBottomPadding() {
        this.showBottomPadding  = false;
    }
    
    /*
     通过holder应用数据加快速度
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null view or any tag other than a ViewHolder leads to a fresh inflate.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return getViewBySetValue(position, convertView,  (ViewHolder) convertView.getTag());
        } else {
            return getViewByNewAndSetValue(position, convertView);
        }
    }

    
    @Override
    public int getCount() {
        return factories != null ? factories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return factories != null && position >= 0 && position < factories.size() ? factories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    /*
     应用数据到视图并返回视图
     */
    private View getViewBySetValue(int position, View convertView, ViewHolder holder) {
        FactoryInfo factory = (FactoryInfo)getItem(position);

        if (factory != null) {
            bindView(convertView, factory, position);
        }
        
        // Only the last position is padded: with 5 factories that is position 4. Other rows are
        // reset to zero padding because a recycled view that was last may return at another
        // position still carrying the 10dp.
        if(position == getCount() - 1) {
            if(this.showBottomPadding) {
                holder.itemLayout.setPadding(0, ScreenUtil.dipToPx(this.context, 10), 0, ScreenUtil.dipToPx(this.context, 10));
            }
        } else {
            holder.itemLayout.setPadding(0, 0, 0, 0);
        }
        
        return convertView;
    }
    
    
    /*
     创建视图并返回视图
     */
    private View getViewByNewAndSetValue(int position, View convertView) {
        ViewHolder holder = new ViewHolder();
        View view = inflater.inflate(R.layout.adapter_hot_factory_list_item, null);
        holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
        holder.factoryName = (TextView) view.findViewById(R.id.tv_factory_name);
        holder.enterButton = (Button) view.findViewById(R.id.bt_enter_factory);
        holder.postsCount = (DrawableCenterTextView) view
                .findViewById(R.id.tv_posts_count);
        holder.userCount = (DrawableCenterTextView) view
                .findViewById(R.id.tv_factory_user);
        holder.line = view.findViewById(R.id.item_line);
        // The holder must be on the tag before bindView runs, because bindView reads it back from
        // there.
        view.setTag(holder);
        FactoryInfo factory = (FactoryInfo)getItem(position);

        if (factory != null) {
            bindView(view, factory, position);
        }
        
        // Same last-row padding rule as the rebind path, applied to a newly inflated row.
        if(position == getCount() - 1) {
            if(this.showBottomPadding) {
                holder.itemLayout.setPadding(0, ScreenUtil.dipToPx(this.context, 10), 0, ScreenUtil.dipToPx(this.context, 10));
            }
        } else {
            holder.itemLayout.setPadding(0, 0, 0, 0);
        }

        return view;
    }


    private void bindView(View view, FactoryInfo factory, int position) {
        Logger.debug(TAG, "fillValue --- position = " + position);
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.factoryName.setText(factory.getFactoryName());
        // The posts count is hidden and the user count emptied on every bind, so only the name and
        // the button carry data.
        holder.postsCount.setVisibility(View.GONE);
        holder.userCount.setText("");
        // FactoryClickListener reads this tag back on click; a new listener is created on each
        // bind.
        holder.enterButton.setTag(factory);
        holder.enterButton.setOnClickListener(new FactoryClickListener(this));
    }
    
    
    public final void openFactoryPosts(final FactoryInfo factoryData) {
        Logger.debug(TAG, "onItemClick --- factoryData = " + factoryData);
        // A null factory, as from a button with no tag, opens nothing.
        if (factoryData != null) {
            Intent intent = new Intent(this.context, PeepPostsListActivity.class);
            // The FactoryInfo travels to the posts screen as an intent extra under this key.
            intent.putExtra("intent_extra_factory_data", factoryData);
            this.context.startActivity(intent);
        }
    }

    
    private void refresh() {
        notifyDataSetChanged();
    }
    
    
    private final class ViewHolder {
        LinearLayout itemLayout;
        TextView factoryName;
        Button enterButton;
        DrawableCenterTextView postsCount;
        DrawableCenterTextView userCount;
        View line;
    }
}
