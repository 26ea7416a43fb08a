/*
 * Dialog body that shows an optional title, a list of text rows with optional icons and colors,
 * and an optional bottom tip. initViews inflates the layout once. setData then configures the
 * header, background and footer directly and stores the row arrays. The inner ItemAdapter reads
 * those arrays whenever the ListView builds or recycles a row, and item clicks reach the caller
 * through setOnClickListener.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 对话框列表
 */
public final class ListDialogView extends RelativeLayout {
	
	private Context context = null;
	
	/**
	 * The adapter reads both flags too. showTitle decides each row's text alignment, and
	 * useBackgroundImage decides whether each row gets a selector background.
	 */
	private boolean showTitle = true;
	private boolean useBackgroundImage = true;
	
	private TextView titleView = null;
	private View titleLine = null;
	private ListView listView = null;
	private View bottomTipsLine = null;
	private TextView bottomTipsView = null;
	
	private ItemAdapter adapter = null;
	/**
	 * items sets the row count. itemIcons, itemImages and itemColors are matched to items by
	 * index, and each may be shorter or null.
	 */
	private CharSequence[] items = null;
	private int[] itemIcons = null;
	private ArrayList<String> itemImages = null;
	private AdapterView.OnItemClickListener itemClickListener = null;

	private ArrayList<Integer> itemColors = null;
	
	public ListDialogView(Context context) {
        super(context);
        
		this.context = context;
		initViews();
	}
	
    private ListDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        initViews();
    }

    private ListDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        this.context = context;
        initViews();
    }
    
    private void initViews() {
    	inflate(context, R.layout.list_dialog_view, this);
    	
    	titleView = (TextView)findViewById(R.id.title);
    	titleLine = findViewById(R.id.line);
    	listView = (ListView)findViewById(R.id.list);
    	bottomTipsLine = findViewById(R.id.bottom_tips_line);
    	bottomTipsView = (TextView)findViewById(R.id.bottom_tips);
    	
    	adapter = new ItemAdapter();
    	
    	// Removing the divider and using a transparent selector leaves row separators and press
    	// feedback to each row's own layout and background.
    	listView.setDivider(null);
    	listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    	listView.setAdapter(adapter);
    }

	public final void setData(final boolean showTitle, final CharSequence title, final CharSequence[] items,
			final int[] itemIcons, final boolean useBackgroundImage, final int backgroundResourceId, final CharSequence bottomTips,
			final ArrayList<String> itemImages, final ArrayList<Integer> itemColors) {
		this.showTitle = showTitle;
		
		if (this.showTitle) {
			titleView.setVisibility(View.VISIBLE);
			titleLine.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
			titleLine.setVisibility(View.GONE);
		}
		
		this.items = items;
		this.itemIcons = itemIcons;
		this.useBackgroundImage = useBackgroundImage;
		
		if (this.useBackgroundImage) {
			// Any id of zero or less falls back to the default list background drawable.
			int tempResource = backgroundResourceId;
			if (tempResource <= 0) {
				tempResource = R.drawable.menu_dialog_list_bg;
			}
			listView.setBackgroundResource(tempResource);
		} else {
			listView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		
		// TextUtils.isEmpty treats both null and an empty string as no tip, so the separator line
		// above the tip is hidden as well.
		if (TextUtils.isEmpty(bottomTips)) {
			bottomTipsLine.setVisibility(View.GONE);
			bottomTipsView.setVisibility(View.GONE);
		} else {
			bottomTipsLine.setVisibility(View.VISIBLE);
			bottomTipsView.setVisibility(View.VISIBLE);
			bottomTipsView.setText(bottomTips);
		}
		
		this.itemImages = itemImages;

		this.itemColors = itemColors;

	}
	
	/**
	 * This does not override View.setOnClickListener. It takes an item listener and hands it to
	 * the ListView, so the callback receives the clicked row's position.
	 */
	public final void setOnClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
		listView.setOnItemClickListener(itemClickListener);
	}

	private final class ItemAdapter extends BaseAdapter {
		
		private LayoutInflater inflater = LayoutInflater.from(ListDialogView.this.getContext());
		
		private ItemAdapter() {
			
		}
		
		@Override
		public final int getCount() {
			// A null items array yields an empty list rather than an error.
			return items != null ? items.length : 0;
		}
		
		@Override
		public final Object getItem(int position) {
			// Positions past the end return null, which TextView.setText in getView accepts as
			// empty text.
			return (items != null && getCount() > position) ? items[position] : null;
		}
		
		@Override
		public final long getItemId(int position) {
			return position;
		}
		
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			// Standard view-holder recycling: a new row is inflated, and its children are cached
			// in the tag, only when no recycled view is supplied.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.popview_update, null);
				holder.icon = (CacheImageView)convertView.findViewById(R.id.icon);
                holder.text = (TextView)convertView.findViewById(R.id.text);
                holder.divider = convertView.findViewById(R.id.v_line);
                convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			// A recycled row may still carry the previous row's image or background, so both are
			// cleared before this row's icon is chosen.
			holder.icon.setImageBitmap(null);
			holder.icon.setBackgroundResource(0);
			
			// Icon precedence is a resource id from itemIcons first, then a non-empty itemImages
			// entry, otherwise the icon is hidden. For example, with one icon and two images, row
			// 0 uses the resource and row 1 uses the second image.
			if (itemIcons != null && position < itemIcons.length) {
				holder.icon.setBackgroundResource(itemIcons[position]);
				holder.icon.setVisibility(View.VISIBLE);
			} else if (itemImages != null && position < itemImages.size() && !TextUtils.isEmpty(itemImages.get(position))) {
				// Image icons are forced to a 28 dp square, converted to pixels for the current
				// screen.
				holder.icon.getLayoutParams().width = ScreenUtil.dipToPx(context, 28);
				holder.icon.getLayoutParams().height = ScreenUtil.dipToPx(context, 28);
				// Strings starting with http are loaded through CacheImageView with a default
				// placeholder. Any other string must be a numeric drawable id, because
				// Integer.parseInt throws NumberFormatException otherwise.
				if (itemImages.get(position).startsWith("http")) {
					holder.icon.loadImage(itemImages.get(position), R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
				} else {
					holder.icon.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
					holder.icon.setImageResource(Integer.parseInt(itemImages.get(position)));
				}
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.GONE);
			}
			
			holder.text.setText((CharSequence)getItem(position));
			
			// The last row hides its divider so no line sits under the final item.
			if (position == getCount() - 1) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			
			if (useBackgroundImage) {
				convertView.setBackgroundResource(R.drawable.navigation_bar_right_selector);
			}
			
			if (showTitle) {
				holder.text.setGravity(Gravity.LEFT);
			} else {
				holder.text.setGravity(Gravity.CENTER);
			}

			// Colors are applied only where an entry exists. A row without one keeps whatever text
			// color its recycled view last had.
			if (itemColors != null && position < itemColors.size()) {
				holder.text.setTextColor(itemColors.get(position));
			}
			
			return convertView;
		}
		
		private final class ViewHolder {
			public CacheImageView icon;
			public TextView text;
			public View divider;
		}
		
	}
	
}
