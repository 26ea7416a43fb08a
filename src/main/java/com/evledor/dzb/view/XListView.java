/*
 * ListView with a pull-down refresh header and a pull-up load-more footer. During a drag, finger
 * movement, damped by PULL_RATIO, grows the header's visible height or the footer's bottom margin.
 * On release it decides whether to start a refresh or a load, and one shared Scroller animates the
 * header or footer back, applied frame by frame in computeScroll. The list registers itself as its
 * own scroll listener, so it can cache the total item count, and forwards every scroll event to
 * the caller's listener. Callbacks go through XListViewListener, and the caller ends each phase
 * with stopRefresh or finishRefresh, and with stopLoadMore.
 */
package com.evledor.dzb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;

public class XListView extends ListView implements OnScrollListener {

	private final static String TAG = XListView.class.getSimpleName();
	
	// 上拉,下拉,更多的常量值
	private final static int FOOTER_TRIGGER_OFFSET = 30;
	/**
	 * Milliseconds finishRefresh waits before collapsing the header.
	 */
	private final static int SCROLL_BACK_DELAY = 1000;
	private final static int SCROLL_DURATION = 400;
	private final static int STATE_NORMAL = 0;
	private final static int STATE_READY = 1;
	// 下拉/上拉 阻力系数
	private final static float PULL_RATIO = 1.8f;

	private Scroller scroller;
	private OnScrollListener scrollListener;
	private XListViewListener listener;

	// 下拉刷新view
	RelativeLayout headerContent;
	private XListViewHeader headerView;

	// 头部刷新时间
	private TextView headerTime;

	// 头部高度
	int headerHeight;
	// 底部高度
	int footerHeight;

	// 上拉更多view
	FooterView footerView;

	// 上一次触摸的Y坐标
	private float lastY = -1;

	// 是否允许下拉刷新
	private boolean pullRefreshEnable = true;
	// 是否正处于下拉刷新状态
	private boolean isRefreshing = false;
	// 是否允许上拉加载更多
	private boolean pullLoadEnable = false;
	private boolean footerLoading;
	// 列表项总数
	private int totalItemCount;

	// 是否已添加footer
	private boolean footerReady = false;

	// 滚动模式: 0 头部, 1 底部
	private int scrollMode;

	private ListAdapter adapter;

	/**
	 * While set, pulling does not change the footer margin, and the reset hides the footer instead
	 * of animating it.
	 */
	private boolean footerHidden = false;
	
	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The footer is added here, before the adapter is attached; footerReady stops repeated
	 * setAdapter calls from adding it twice.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		Logger.i(TAG, "setAdapter ---- mIsFooterReady = " + footerReady);
		this.adapter = adapter;
		// 确保我们只加入footer一次
		if (!footerReady) {
			footerReady = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public ListAdapter getCurrentAdapter() {
		return this.adapter;
	}

	/*
	 * 是否下拉刷新.
	 * 
	 * @param enable
	 *            打开
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		// Only the header content is hidden; pulling still changes the header's visible height,
		// but its state is no longer updated.
		if (!pullRefreshEnable) { // 禁用pull refresh.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 获取XListView是否可以下拉刷新
	 * 
	 * @return true有效,否则false
	 */
	private boolean isPullRefreshEnabled() {
		return pullRefreshEnable;
	}

	/*
	 * 是否上拉加载更多.
	 * 
	 * @param enable
	 *            打开
	 */
	public void setPullLoadEnable(boolean enable) {
		// Enabling clears any loading flag and makes a footer click start loading; disabling
		// removes that click handler.
		pullLoadEnable = enable;
		if (!pullLoadEnable) {
			footerView.hide();
			footerView.setOnClickListener(null);
			footerView.setState(3);
		} else {
			footerLoading = false;
			footerView.show();
			footerView.setState(STATE_NORMAL);
			// 点击底部加载更多
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}
	
	private void resetFooter() {
		footerView.setState(3);
	}
	
	/**
     * 设置底部是否可见. 如果被隐藏了FooterView将不会出现直到它是VISIBLE
     * @param hidden
     */
    public final void setFooterHidden(boolean hidden) {
        footerHidden = hidden;
    }


	/*
	 * 是否启用上拉加载更多.
	 * 
	 * @return true有效,否则false
	 */
	public final boolean isPullLoadEnabled() {
		return pullLoadEnable;
	}

	/*
	 * 停止刷新
	 */
	public final void stopRefresh() {
		// Only acts while refreshing. isRefreshing is cleared first, so resetHeaderHeight animates
		// the header fully closed.
		if (isRefreshing == true) {
			isRefreshing = false;
			headerView.setState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/*
	 * 刷新完成时候消失头部，不马上消失，需要延时一会儿
	 */
	public final void finishRefresh() {
		// State 3 is shown for SCROLL_BACK_DELAY ms, then hideHeaderRunnable calls stopRefresh to
		// collapse the header.
		if (isRefreshing) {
			headerView.setState(3); // 刷新完成
			postDelayed(hideHeaderRunnable, SCROLL_BACK_DELAY);
		}
	}
	
	private Runnable hideHeaderRunnable = new Runnable() {
		@Override
		public void run() {
			stopRefresh();
		}
	};

	/*
	 * 加载更多完成
	 */
	public final void stopLoadMore() {
		// The footer margin is set to 0 at once, without the scroll animation.
		if (footerLoading == true) {
			footerLoading = false;
			footerView.setState(STATE_NORMAL);
			footerView.setBottomMargin(0);
		}
	}

	/**
	 * 设置刷新 time
	 * 
	 * @param time
	 */
	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/**
	 * Header and footer heights are only known after the first layout, so one-shot global layout
	 * listeners record them and then remove themselves. The pre-Jelly Bean branch uses the older
	 * removal method name.
	 */
	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// XListView需要让它的滚动事件
		// 转发OnScrollListener.onscroll()
		super.setOnScrollListener(this);
		/**
		 * 初始化下拉刷新头部
		 * */
		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		addHeaderView(headerView);

		/**
		 * footer view放在这里*确保footerView非空*，ListView可使用
		 * xlistview因为在setAdapter(),参考一些选项。
		 */
		footerView = new FooterView(context);

		// 初始化加载完底部的高度
		footerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						if (VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN) {
							footerView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						} else {
							footerView.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						}
						footerHeight = footerView.getHeight();
					}
				});

		// 初始化刷新头高度
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						if (VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN) {
							headerView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						} else {
							headerView.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						}
						// The trigger height is that of the header content, not of the whole
						// header view.
						headerHeight = headerContent.getHeight();
					}
				});

	}

	// 更新头高度
	private void updateHeaderHeight(float delta) {
		// 设置新的高度
		headerView.setVisiableHeight((int) delta
				+ headerView.getVisiableHeight());

		// 去更新头文件高度状态
		if (pullRefreshEnable && !isRefreshing) { // 是否启用下拉刷新
			// Pulling past the content height arms a refresh; pulling back below it disarms it.
			if (headerView.getVisiableHeight() > headerHeight) {
				headerView.setState(STATE_READY);
			} else {
				headerView.setState(STATE_NORMAL);
			}
		}

		// 滚动到顶部
		setSelection(0);
	}

	// 隐藏标题保存的高度
	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		// A collapsed header needs no animation.
		if (height == 0) { // 没有看到头文件返回
			return;
		}
		// 是否刷新并可见足够
		if (isRefreshing && height <= headerHeight) {
			if (headerView.getState() == STATE_NORMAL) {
				isRefreshing = false;
			}
			return;
		}
		int finalHeight = 0; // 默认:滚动到顶部:
		// Example: headerHeight 100, visible 150 and refreshing scrolls from 150 by -50 over 400
		// ms; not refreshing scrolls to 0.
		if (isRefreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}
		scrollMode = 0; // 滚动模式
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// 从这里触发computeScroll()实现滚动个数
		invalidate();
	}

	// 更新底部高度
	private void updateFooterHeight(float delta) {
		if (footerHidden) {
			Logger.i(TAG, "--- updateFooterHeight ---- hide, return.");
			return;
		}
		// delta is positive for an upward drag, since the caller negates the finger movement.
		int height = footerView.getBottomMargin() + (int) delta;
		if (pullLoadEnable && !footerLoading) {
			// Example: with footerHeight 60, a margin of 91 is ready and 90 is normal.
			if (height > footerHeight + FOOTER_TRIGGER_OFFSET) { // 松开手去加载更多
				footerView.setState(STATE_READY);
			} else {
				footerView.setState(STATE_NORMAL);
			}
		}
		Logger.d(TAG, "updateFooterHeight ---- mFooterView.getBottomMargin() = " + footerView.getBottomMargin());
		Logger.d(TAG, "updateFooterHeight ---- height = " + height);
		footerView.setBottomMargin(height);

		// 滚动到底部
		setSelection(totalItemCount - 1);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		// A footer at rest needs no animation.
		if (bottomMargin == 0) {
			
			return;
		}
		
		if (footerHidden) {
			footerView.hide();
			Logger.i(TAG, "--- updateFooterHeight ---- hide, return.");
			return;
		}
		
		// 是否加载更多的足够可见
		if (footerLoading && bottomMargin <= footerHeight + FOOTER_TRIGGER_OFFSET) {
			return;
		}
		int finalHeight = 0; // 默认:滚动到隐藏
		if (footerLoading && bottomMargin > footerHeight + FOOTER_TRIGGER_OFFSET) {
			finalHeight = footerHeight + FOOTER_TRIGGER_OFFSET;
		}
		scrollMode = 1; // 滚动模式
		scroller.startScroll(0, bottomMargin, 0, finalHeight - bottomMargin, SCROLL_DURATION);
		// 从这里触发computeScroll()实现滚动个数
		invalidate();
	}

	/**
	 * 开始加载更多
	 */
	public final void startLoadMore() {
		// State 2 means a load is in progress, so onLoadMore is not fired twice.
		if (footerView.getState() == 2) { // 正在加载
			return;
		}
		
		footerLoading = true;
		footerView.setState(2);
		if (listener != null) {
			listener.onLoadMore();
		}
	}
	
	/**
	 * Start refresh.
	 */
	public final void startRefresh() {
		if (!pullRefreshEnable) {
			Logger.i(TAG, "--- startRefresh ---- mEnablePullRefresh is false, return.");
			return;
		}
		if (headerView.getState() == 2) { // 正在刷新
			Logger.i(TAG, "--- startRefresh ---- getState is STATE_REFRESHING, return.");
			return;
		}
		if (listener != null) {
			setRefreshTime(listener.getRefreshTime());
		}
		updateHeaderHeight(headerHeight);
		isRefreshing = true;
		headerView.setState(2);
		if (listener != null) {
			listener.onRefresh();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A gesture can start without ACTION_DOWN reaching this view, so the first event of any
		// gesture records lastY and refreshes the time label.
		if (lastY == -1) {
			lastY = ev.getRawY();
			if (listener != null) {
				setRefreshTime(listener.getRefreshTime());
			}
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down.
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header has priority while the first row is visible and the header is open or the
			// finger moves down; otherwise the footer is pulled while the last row is visible and
			// the footer is open or the finger moves up.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {

				// 下拉头部
				updateHeaderHeight(deltaY / PULL_RATIO);
				updateScrollState();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// 上拉底部文件
				updateFooterHeight(-deltaY / PULL_RATIO);
			}
			break;
		// Up, cancel and any other action end the gesture: a refresh starts if the header was
		// pulled past its content height and is not already refreshing, then the header and footer
		// snap back.
		default:
			lastY = -1; // 重置点击事件
			if (getFirstVisiblePosition() == 0) {
				// 头的刷新
				if (pullRefreshEnable
						&& headerView.getVisiableHeight() > headerHeight
						&& headerView.getState() != 2) {
					isRefreshing = true;
					headerView.setState(2);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				// 到底了加载更多
				if (pullLoadEnable
						&& footerView.getBottomMargin() > 1) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		try {
			// Exceptions from the standard handling are printed, and the event is reported as
			// unhandled.
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void computeScroll() {
		// The one Scroller value goes to whichever of header or footer is still open; the scroll
		// mode that was set is not read here.
		if (scroller.computeScrollOffset()) {
			if (headerView.getVisiableHeight() > 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			}
			if (footerView.getBottomMargin() > 0) {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			updateScrollState();
		} else {
			// When no animation runs and no finger is down, any leftover header or footer offset
			// is settled again.
			if (lastY == -1) {
				resetHeaderHeight();
				if (footerView.isShown()) {
					resetFooterHeight();
				}
			}
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// The caller's listener is only stored; super stays registered to this list from init, so
		// onScroll can cache the count and then forward.
		this.scrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 发送到用户的滚动事件只能听与scrollListener
		this.totalItemCount = totalItemCount;

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	private void updateScrollState() {
		if (scrollListener instanceof ScrollBottomListener) {
			OnScrollListener tempListener = scrollListener;
		}
	}

	public void setTotalItemCount(int totalItemCount) {
		// Overrides the cached count until the next onScroll call replaces it.
		this.totalItemCount = totalItemCount;
	}

	/**
	 * 当XListView加载更多或刷新是回调接口。
	 */
	public interface XListViewListener {
		/**
		 * Called when a refresh starts, from a released pull or from startRefresh.
		 */
		public void onRefresh();

		/**
		 * Queried at the start of each gesture and in startRefresh to fill the header's time
		 * label.
		 */
		public String getRefreshTime();

		/**
		 * Called from startLoadMore unless a load is already in state 2.
		 */
		public void onLoadMore();
	}

	public interface ScrollBottomListener extends OnScrollListener {
		public void onScrollBottom();
	}

	/**
	 * 设置接口XListViewListener回调
	 */
	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}
}
