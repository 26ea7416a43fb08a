/*
 * Emotion pages for a ViewPager. The page lists are read once, at construction, from EmotionStore.
 * Each page is built on demand as a new GridView of COLUMNS columns backed by a PageAdapter over
 * that page's entries. The grid is added to the container and returned as the page's key, which is
 * why isViewFromObject compares identity and destroyItem removes that same object.
 */
package com.evledor.dzb.view.rongim;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.evledor.dzb.view.face.FaceEntry;
import com.evledor.dzb.view.rongim.emotion.EmotionStore;

import java.util.List;

/**
 * The pages of the chat's emotion panel: each page a grid of emotions; a tap tells the listener
 * the emotion's picture, its code (the text put into the message) and its place on the page.
 */
public class EmotionPagerAdapter extends PagerAdapter {
	/**
	 * Seven emotions per row, so a page of 21 entries fills three rows.
	 */
	private static final int COLUMNS = 7;

	/** Hears taps on an emotion. */
	public interface EmotionClickListener {
		void onEmotionClick(Drawable pictureDrawable, String sourceContent, int position);
	}

	private final Context context;
	private final List<List<FaceEntry>> pages;
	private EmotionClickListener listener;

	public EmotionPagerAdapter(Context context, ViewPager pager) {
		this.context = context;
		// getCount and instantiateItem read this list; the store is not asked again.
		this.pages = EmotionStore.getInstance(context).getPages();
	}

	public final void setOnEmotionClickListener(EmotionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		GridView grid = new GridView(context);
		grid.setNumColumns(COLUMNS);
		grid.setGravity(Gravity.CENTER);
		final List<FaceEntry> page = pages.get(position);
		grid.setAdapter(new PageAdapter(page));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// The index is the place on this page, not across all pages. An entry whose icon
				// id is 0 is reported with a null drawable.
				if (listener != null && index < page.size()) {
					FaceEntry entry = page.get(index);
					Drawable drawable = entry.getIconResId() != 0
							? context.getResources().getDrawable(entry.getIconResId()) : null;
					listener.onEmotionClick(drawable, entry.getCode(), index);
				}
			}
		});
		container.addView(grid);
		// The grid itself serves as the page key.
		return grid;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** The emotions of one page. */
	private final class PageAdapter extends BaseAdapter {
		private final List<FaceEntry> entries;

		PageAdapter(List<FaceEntry> entries) {
			this.entries = entries;
		}

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public Object getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the place on the page.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only if it is an ImageView.
			ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
			// 36 dp converted to pixels, so a density of 2.0 gives a 72 px square cell.
			int size = (int) (36 * context.getResources().getDisplayMetrics().density);
			view.setLayoutParams(new AbsListView.LayoutParams(size, size));
			view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			int resId = entries.get(position).getIconResId();
			if (resId != 0) {
				view.setImageResource(resId);
			} else {
				// Clearing the image stops a recycled view from still showing the emotion it held
				// before.
				view.setImageDrawable(null);
			}
			return view;
		}
	}
}
