/*
 * Pull-to-refresh and load-more for an expandable list. In onTouchEvent, finger movement divided
 * by PULL_RATIO grows the header's visible height when the first row shows, or the footer's bottom
 * margin when the last row shows. On release, a header taller than headerHeight starts a refresh,
 * and a footer margin past footerHeight plus FOOTER_TRIGGER_OFFSET starts a load. Both are then
 * animated back by the one shared Scroller, and scrollMode tells computeScroll which of the two to
 * drive. refreshing and loading stay set until the owner calls stopRefresh or stopLoad, so further
 * gestures do not call the listener again meanwhile.
 */
package com.evledor.dzb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Scroller;

/**
 * ExpandableListView with XListView's pull-down refresh header and pull-up (or tap) load-more
 * footer. Both are off until setPullRefreshEnable / setPullLoadEnable turn them on.
 */
public class XExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	/** Told when a refresh or a load of more rows is asked for. */
	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Length of the snap-back animation, in milliseconds, as given to Scroller.startScroll.
	 */
	private final static int SCROLL_DURATION = 400;
	/**
	 * Extra pixels beyond footerHeight that the footer margin must pass before a release loads
	 * more.
	 */
	private final static int FOOTER_TRIGGER_OFFSET = 30;
	/**
	 * Finger travel is divided by this, so a 90 px drag adds 50 px of header height or footer
	 * margin.
	 */
	private final static float PULL_RATIO = 1.8f;

	private Scroller scroller;
	private OnRefreshListener listener;
	private XListViewHeader headerView;
	private FooterView footerView;
	private int headerHeight;
	private int footerHeight;
	/**
	 * -1 means no gesture is being tracked; every action other than down or move sets it back to
	 * -1.
	 */
	private float lastY = -1;
	private boolean pullRefreshEnable = false;
	private boolean pullLoadEnable = false;
	private boolean refreshing = false;
	private boolean loading = false;
	private boolean footerAdded = false;
	/**
	 * Kept current by onScroll; it is the list's count and includes header and footer views, so
	 * totalItemCount - 1 is the footer's position.
	 */
	private int totalItemCount;
	/**
	 * 0 makes computeScroll animate the header height; 1 makes it animate the footer margin.
	 */
	private int scrollMode;

	public XExpandableListView(Context context) {
		super(context);
		initView(context);
	}

	public XExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context);
		// The view listens to its own scrolling so that onScroll can record totalItemCount.
		super.setOnScrollListener(this);
		headerView = new XListViewHeader(context);
		addHeaderView(headerView);
		footerView = new FooterView(context);
		footerView.hide();
		// Heights are zero until layout, so they are read in layout callbacks; the > 0 check keeps
		// the last known height when the view is collapsed.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (headerView.getChildCount() > 0 && headerView.getChildAt(0).getHeight() > 0) {
					headerHeight = headerView.getChildAt(0).getHeight();
				}
			}
		});
		footerView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (footerView.getHeight() > 0) {
					footerHeight = footerView.getHeight();
				}
			}
		});
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// The footer goes last, after every row of the adapter.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			// With the flag off, onTouchEvent ignores pulls, so the header stays collapsed.
			headerView.setVisiableHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (!enable) {
			footerView.hide();
			footerView.setOnClickListener(null);
			footerView.setState(FooterView.STATE_IDLE);
		} else {
			// Clears a load left pending so the first tap or pull after enabling can start one.
			loading = false;
			footerView.show();
			footerView.setState(FooterView.STATE_NORMAL);
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void stopRefresh() {
		// Because refreshing is cleared first, resetHeaderHeight animates the header to 0 rather
		// than to headerHeight.
		if (refreshing) {
			refreshing = false;
			headerView.setState(XListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoad() {
		if (loading) {
			loading = false;
			// Only the footer's state changes here; its margin is already animated back on
			// release.
			footerView.setState(FooterView.STATE_NORMAL);
		}
	}

	private void startLoadMore() {
		// Tapping the footer and releasing a pull both come here; only the first call reaches the
		// listener until stopLoad clears the flag.
		if (loading) {
			return;
		}
		loading = true;
		footerView.setState(FooterView.STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		// A negative delta shrinks the header. With headerHeight 60, a visible height of 70 shows
		// READY and 50 shows NORMAL; during a refresh the state is left alone.
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		if (!refreshing) {
			headerView.setState(headerView.getVisiableHeight() > headerHeight
					? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
		}
		// Keeps the list at its top so the drag grows the header instead of scrolling rows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		// Nothing to animate when collapsed, or when refreshing and not taller than the full
		// header. Refreshing at 120 with headerHeight 60 scrolls by -60 down to 60.
		if (height == 0 || (refreshing && height <= headerHeight)) {
			return;
		}
		int finalHeight = refreshing ? headerHeight : 0;
		scrollMode = 0;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// With footerHeight 50, a margin of 81 shows READY and 80 shows NORMAL.
		int height = footerView.getBottomMargin() + (int) delta;
		if (!loading) {
			footerView.setState(height > footerHeight + FOOTER_TRIGGER_OFFSET
					? FooterView.STATE_READY : FooterView.STATE_NORMAL);
		}
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		// The footer always animates back to a margin of 0, even while loading.
		if (bottomMargin > 0) {
			scrollMode = 1;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A gesture whose ACTION_DOWN was not seen here starts from the current point, so its
		// first delta is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves down.
				final float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// The header grows when pulled down at the top and also follows the finger back up
				// while it is open.
				if (pullRefreshEnable && getFirstVisiblePosition() == 0
						&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
					updateHeaderHeight(deltaY / PULL_RATIO);
				} else if (pullLoadEnable && getLastVisiblePosition() == totalItemCount - 1
						&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
					// Negated so that pushing up grows the margin.
					updateFooterHeight(-deltaY / PULL_RATIO);
				}
				break;
			default:
				// Up, cancel and other actions end the gesture.
				lastY = -1;
				if (getFirstVisiblePosition() == 0) {
					if (pullRefreshEnable && !refreshing && headerView.getVisiableHeight() > headerHeight) {
						// The refresh is set before resetHeaderHeight, so the header settles at
						// headerHeight while the refresh is in progress.
						refreshing = true;
						headerView.setState(XListViewHeader.STATE_LOADING);
						if (listener != null) {
							listener.onRefresh();
						}
					}
					resetHeaderHeight();
				}
				if (getLastVisiblePosition() == totalItemCount - 1) {
					if (pullLoadEnable && footerView.getBottomMargin() > footerHeight + FOOTER_TRIGGER_OFFSET) {
						startLoadMore();
					}
					// Runs whether or not a load started, so the pulled margin always returns to
					// 0.
					resetFooterHeight();
				}
				break;
		}
		// The event still reaches the list, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// True while the animation runs; each frame applies the current Y, and postInvalidate asks
		// for the next frame.
		if (scroller.computeScrollOffset()) {
			if (scrollMode == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only the total is kept; it is used to test whether the last row is visible.
		this.totalItemCount = totalItemCount;
	}
}
