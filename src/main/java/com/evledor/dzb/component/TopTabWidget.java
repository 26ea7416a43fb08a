package com.evledor.dzb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.evledor.dzb.activity.BaseActivity;

/**
 * Row of main tabs, one MainBottomTabView per page, in page order. A click on a tab goes to the
 * hosting MainActivity through TopTabClickListener; setCurrentTab, used when the page is chosen
 * by code, reports the change to the OnTabSelectedListener with the selected flag false.
 */
public final class TopTabWidget extends LinearLayout {

	/**
	 * Told when the current tab is changed by code. selected is false there; a user's click is
	 * passed on by TopTabClickListener with true.
	 */
	public interface OnTabSelectedListener {
		void onTabSelected(int index, boolean selected);
	}

	private OnTabSelectedListener tabSelectedListener;

	private int currentTab = -1;

	public TopTabWidget(Context context) {
		super(context);
		init();
	}

	public TopTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * Replaces the tabs with one tab per title. Tab i gets the icon of position i (see
	 * MainBottomTabView.setTabIcon) and reports its clicks to activity.
	 */
	public void setTabs(BaseActivity activity, String[] titles) {
		removeAllViews();
		currentTab = -1;
		for (int i = 0; i < titles.length; i++) {
			MainBottomTabView tab = new MainBottomTabView(getContext());
			tab.setTitle(titles[i]);
			tab.setTabIcon(i);
			tab.setClickable(true);
			tab.setOnClickListener(new TopTabClickListener(this, activity, i));
			LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
			addView(tab, params);
		}
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.tabSelectedListener = listener;
	}

	/**
	 * Marks the tab at index as selected and all others as not selected, without telling the
	 * listener. An index outside the tabs is ignored.
	 */
	public void markSelected(int index) {
		if (index < 0 || index >= getChildCount()) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
		currentTab = index;
	}

	/**
	 * Selects the tab at index and, when it differs from the current one, tells the listener with
	 * selected false.
	 */
	public void setCurrentTab(int index) {
		if (index < 0 || index >= getChildCount()) {
			return;
		}
		boolean changed = index != currentTab;
		markSelected(index);
		if (changed && tabSelectedListener != null) {
			tabSelectedListener.onTabSelected(index, false);
		}
	}

	/**
	 * Shows count on the tab's badge; 0 or less hides it.
	 */
	public void setTabCount(int index, int count) {
		if (index >= 0 && index < getChildCount()) {
			((MainBottomTabView) getChildAt(index)).setToastNumber(count);
		}
	}

	public void setTabRedPoint(int index, boolean visible) {
		if (index >= 0 && index < getChildCount()) {
			((MainBottomTabView) getChildAt(index)).setRedPointVisible(visible);
		}
	}
}
