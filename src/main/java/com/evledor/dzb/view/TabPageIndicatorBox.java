package com.evledor.dzb.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.adapter.CountSource;

/**
 * Row of equal tabs, one per page of a ViewPager, titled by the adapter's getPageTitle. When the
 * adapter is a CountSource, its getTotalCount is the tabs' background drawable. A click shows the
 * tab's page, or tells the OnTabReselectedListener when that page is already shown; a click
 * listener set with setTabOnClickListener replaces that. setPageTitle renames the last tab.
 */
public class TabPageIndicatorBox extends LinearLayout implements ViewPager.OnPageChangeListener {

	/** Told when the tab of the page already shown is clicked again. */
	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	}

	/** The listener the home pages implement; same callbacks as OnTabReselectedListener. */
	public interface TabIndicatorListener extends OnTabReselectedListener {
	}

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private OnTabReselectedListener tabReselectedListener;
	private View.OnClickListener tabOnClickListener;
	private String pageTitle;
	private int selectedIndex = 0;

	private final View.OnClickListener defaultClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			TabItemView tabView = (TabItemView) view;
			int index = tabView.getIndex();
			if (viewPager.getCurrentItem() == index) {
				if (tabReselectedListener != null) {
					tabReselectedListener.onTabReselected(index);
				}
			} else {
				viewPager.setCurrentItem(index);
			}
		}
	};

	public TabPageIndicatorBox(Context context) {
		this(context, null);
	}

	public TabPageIndicatorBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		this.tabReselectedListener = listener;
	}

	/** Replaces the tabs' own click handling; the view passed on is the TabItemView. */
	public void setTabOnClickListener(View.OnClickListener listener) {
		this.tabOnClickListener = listener;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(listener != null ? listener : defaultClickListener);
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/** Title shown on the last tab instead of the adapter's; empty gives the adapter's back. */
	public void setPageTitle(String title) {
		this.pageTitle = title;
		if (viewPager != null) {
			refreshTabs();
		}
	}

	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		view.setOnPageChangeListener(this);
		refreshTabs();
	}

	/** Rebuilds the tabs from the adapter. */
	public void refreshTabs() {
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int background = 0;
		if (adapter instanceof CountSource) {
			background = ((CountSource) adapter).getTotalCount();
		}
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (i == count - 1 && !TextUtils.isEmpty(pageTitle)) {
				title = pageTitle;
			}
			TabItemView tabView = new TabItemView(getContext(), i);
			tabView.setText(title == null ? "" : title);
			if (background != 0) {
				tabView.setBackgroundResource(background);
			}
			tabView.setOnClickListener(tabOnClickListener != null ? tabOnClickListener : defaultClickListener);
			addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		if (selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		setCurrentItem(viewPager.getCurrentItem());
		requestLayout();
	}

	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedIndex = item;
		if (viewPager.getCurrentItem() != item) {
			viewPager.setCurrentItem(item);
		}
		for (int i = 0; i < getChildCount(); i++) {
			TabItemView child = (TabItemView) getChildAt(i);
			boolean selected = (i == item);
			child.setSelected(selected);
			child.setTextColor(getResources().getColor(selected ? R.color.tab_txt_selected : R.color.tab_txt));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	/** One tab; getIndex is its page. */
	public static class TabItemView extends TextView {
		private final int index;

		public TabItemView(Context context, int index) {
			super(context);
			this.index = index;
			setGravity(Gravity.CENTER);
			setSingleLine(true);
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}

		public int getIndex() {
			return index;
		}
	}
}
