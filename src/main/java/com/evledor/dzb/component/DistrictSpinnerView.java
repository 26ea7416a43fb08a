/*
 * Shows a tappable title bar and prepares a standalone ListView of districts for picking a
 * province, city or district. The bar's parent layout gets a DistrictSpinnerClickListener, and the
 * list gets a header row with a prompt and an optional back operation. Callers feed each level
 * through setDistrictData, which relabels the header, refills the adapter and scrolls back to the
 * top. The adapter copies the list and tags each row with its District so the shared item listener
 * can tell which one was tapped. dismissPopup closes and drops the popup when it is showing.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.District;
import com.evledor.dzb.protobuf.DistrictType;
import com.evledor.dzb.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DistrictSpinnerView extends RelativeLayout
{
    /**
     * Kept for inflating the layouts and for the string lookups in setDistrictData.
     */
    Context context = null;
    RelativeLayout parentLayout;
    PopupWindow popupWindow;
    ListView listView;
    private TextView titleText;
    private DistrictAdapter adapter = null;
    private View.OnClickListener itemClickListener;
    private TextView headerTitle;
    private TextView headerOperation;

    public DistrictSpinnerView(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    public DistrictSpinnerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DistrictSpinnerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView()
    {
        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById calls below search that tree; parentLayout is null-checked in case the
        // layout has no layout_parent.
        inflate(context, R.layout.component_distict_spinner, this);
        parentLayout = (RelativeLayout) findViewById(R.id.layout_parent);
        titleText = (TextView) findViewById(R.id.txt_title);
        if (parentLayout != null)
        {
            parentLayout.setOnClickListener(new DistrictSpinnerClickListener(this));
        }

        // The header is added before setAdapter because older platform versions reject
        // addHeaderView once an adapter is set; the header becomes list position 0.
        listView = new ListView(context);
        adapter = new DistrictAdapter(context);
        View header = inflate(context, R.layout.search_district_list_header, null);
        headerTitle = (TextView)header.findViewById(R.id.txt_header_title);
        headerOperation = (TextView)header.findViewById(R.id.txt_header_operation);
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        // A fully transparent selector hides the default pressed highlight, leaving the rows' own
        // private_set_item_selector background as the only feedback.
        listView.setSelector(new ColorDrawable(0x00000000));
        listView.setScrollbarFadingEnabled(false);
        // Adds 50 dp of space below the last row, converted to pixels for the current screen
        // density.
        listView.setPadding(0, 0, 0, ScreenUtils.dipToPx(context, 50.0F));
    }

    public void setTitle(String title)
    {
        this.titleText.setText(title);
    }

    public CharSequence getTitle()
    {
        return this.titleText.getText();
    }

    /**
     * The listener is only attached to rows as getView binds them, so rows already on screen keep
     * the old one until they are rebound.
     */
    public void setListOnItemClickListener(View.OnClickListener l)
    {
        this.itemClickListener = l;
    }

    /**
     * For city and district data, setDistrictData replaces this listener with the one passed to
     * it.
     */
    public void setListHeaderOperationOnClickLister(View.OnClickListener l)
    {
        this.headerOperation.setOnClickListener(l);
    }

    /**
     * Province hides the back operation, while city and district show it with the last-step text
     * and the given listener; any other type leaves the header as the previous call set it.
     * Position 0 is the header, so setSelection scrolls the list back to its top.
     */
    public final void setDistrictData(DistrictType districtType, List<District> districts, OnClickListener l)
    {
        if (districtType == DistrictType.DT_PROVINCE)
        {
            headerTitle.setText(context.getString(R.string.select_province_tips));
            headerOperation.setVisibility(View.GONE);
        }
        else if (districtType == DistrictType.DT_CITY)
        {
            headerTitle.setText(context.getString(R.string.select_city_tips));
            headerOperation.setVisibility(View.VISIBLE);
            headerOperation.setText(context.getString(R.string.last_step));
            headerOperation.setOnClickListener(l);
        }
        else if (districtType == DistrictType.DT_DISTRICT)
        {
            headerTitle.setText(context.getString(R.string.select_district_tips));
            headerOperation.setVisibility(View.VISIBLE);
            headerOperation.setText(context.getString(R.string.last_step));
            headerOperation.setOnClickListener(l);
        }

        adapter.setDistricts(districts);
        adapter.notifyDataSetChanged();

        listView.setSelection(0);
    }

    /**
     * The reference is cleared only after a dismiss; a popup that exists but is not showing stays
     * referenced.
     */
    public final void dismissPopup()
    {
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private final class DistrictAdapter extends BaseAdapter
    {
        private Context context = null;
        private List<District> districts = null;

        public DistrictAdapter(Context context)
        {
            super();
            this.context = context;
        }

        /**
         * Copies into a new list, so later changes to the caller's list do not show until the next
         * call; null or empty input yields an empty list and a count of 0.
         */
        public final void setDistricts(List<District> districts)
        {
            this.districts = new ArrayList<District>();
            if (districts != null && districts.size() > 0)
            {
                this.districts.addAll(districts);
            }
        }

        @Override
        public final int getCount()
        {
            return this.districts != null ? this.districts.size() : 0;
        }

        @Override
        public final Object getItem(int position)
        {
            // Out-of-range positions return null instead of throwing, e.g. position 3 with 3
            // districts.
            return this.districts != null && getCount() > position ? this.districts.get(position) : null;
        }

        @Override
        public final long getItemId(int position)
        {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            // The holder lives in the view's default tag and the district in a keyed tag, so both
            // can sit on the same recycled row.
            ViewHolder holder;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.search_district_list_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.txt_area_name);
                holder.bottomLine = convertView.findViewById(R.id.bottom_line);
                convertView.setBackgroundResource(R.drawable.private_set_item_selector);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            District district = (District) getItem(position);

            if (district != null)
            {
                holder.nameText.setText(district.name);
            }

            // The last item has no bottom divider line
            if (position == getCount() - 1)
            {
                // Both branches set visibility because a recycled row may have been the last one
                // before; with 5 districts only position 4 hides its line.
                holder.bottomLine.setVisibility(View.GONE);
            }
            else
            {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            // The click listener reads the selected district from this tag
            convertView.setTag(R.id.poi_select_result_tag, district);
            // One listener object is shared by all rows; if none was set, null is passed, which
            // leaves the row without a click handler.
            convertView.setOnClickListener(DistrictSpinnerView.this.itemClickListener);
            return convertView;
        }

        private final class ViewHolder
        {
            public TextView nameText;
            public RelativeLayout parentLayout;
            public View bottomLine;
        }
    }
}
