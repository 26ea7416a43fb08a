/*
 * Feeds a list view with award flow records, one row per AwardFlowNew. Callers fill or replace the
 * backing list with setItems, and the list view then calls getCount and getView. getView inflates
 * a row, keeps its TextViews in a ViewHolder stored as the row's tag, and bindItem reads that tag
 * to write the description, the formatted time, a signed amount coloured by its sign, and an
 * optional rate line.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.AwardFlowNew;
import com.evledor.dzb.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AwardFlowAdapter extends BaseAdapter {

    private static final String TAG = AwardFlowAdapter.class.getSimpleName();

    private List<AwardFlowNew> items = new ArrayList<AwardFlowNew>();

    private Context context;

    private LayoutInflater inflater;

    public AwardFlowAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * When clear is true the old records are dropped first; otherwise new records are appended
     * after them. A null or empty list adds nothing, so setItems(null, true) just empties the
     * adapter.
     */
    public final void setItems(List<AwardFlowNew> items, boolean clear) {
        if (clear) {
            this.items.clear();
        }
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Any position outside 0..size-1 yields null instead of throwing.
        if (position >= 0 && position <= items.size() - 1) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AwardFlowNew afn = (AwardFlowNew)getItem(position);

        if (afn == null) {
            return null;
        }
        convertView = inflater.inflate(R.layout.adapter_private_share_award_list_item, null);
        ViewHolder holder = new ViewHolder();
        holder.itemLayout = convertView.findViewById(R.id.item_layout);
        holder.typeView = (TextView)convertView.findViewById(R.id.tv_type);
        holder.timeView = (TextView)convertView.findViewById(R.id.tv_time);
        holder.coinAccountView = (TextView)convertView.findViewById(R.id.tv_coin_account);
        holder.coinAccountRateView = (TextView)convertView.findViewById(R.id.tv_coin_account_rate);
        // bindItem finds the views through this tag, so the tag must be set before the call below.
        convertView.setTag(holder);

        bindItem(convertView, afn);

        return convertView;
    }

    private void bindItem(View convertView, AwardFlowNew afn) {
        ViewHolder holder = (ViewHolder)convertView.getTag();
        holder.typeView.setText(afn.desc);

        // flowtime is read as seconds and scaled to milliseconds. The 1000L literal makes the
        // product a long, so 86400 becomes 86400000, and larger values cannot overflow an int.
        holder.timeView.setText(TimeUtil.formatDateTime(afn.flowtime.intValue() * 1000L));

        // Non-negative amounts gain a plus sign: 5 gives "+5" and 0 gives "+0", while -3 keeps its
        // own minus and stays "-3".
        String amount_str = ((afn.amount >= 0) ? "+" : "") + afn.amount;

        // The rate line appears only for a non-null rate above 1. A rate of exactly 1, or no rate,
        // hides the line and blanks its text.
        if (afn.rate != null && afn.rate > 1) {
            holder.coinAccountRateView.setVisibility(View.VISIBLE);
            holder.coinAccountRateView.setText(String.format(
                    context.getString(R.string.share_award_list_amount_desc), afn.rate));
        } else {
            holder.coinAccountRateView.setVisibility(View.GONE);
            holder.coinAccountRateView.setText("");
        }

        // The colour follows the same test as the plus sign: red for zero or gains, and the green
        // button colour for losses.
        if (afn.amount >= 0) {
            holder.coinAccountView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.coinAccountView.setTextColor(context.getResources().getColor(
                    R.color.btn_green_bg_color));
        }

        holder.coinAccountView.setText(amount_str);

    }

    private static void noop() {
    }

    private final class ViewHolder {

        View itemLayout;
        TextView typeView;
        TextView timeView;
        TextView coinAccountView;
        TextView coinAccountRateView;
    }

    private enum ItemPosition {
        TOP, MID, BOTTOM, SINGLE;
    }

}
