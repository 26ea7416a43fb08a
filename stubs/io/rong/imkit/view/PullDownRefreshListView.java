// Stand-in for the IM cloud SDK's PullDownRefreshListView: a ListView that asks its listener to
// refresh when pulled down at the top, showing a header until onRefreshComplete.
package io.rong.imkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

public class PullDownRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener refreshListener;
    private ProgressBar header;
    private boolean refreshing;
    private float downY = -1;

    public PullDownRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullDownRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullDownRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        header = new ProgressBar(context);
        header.setVisibility(View.GONE);
        header.setForegroundGravity(Gravity.CENTER);
        addHeaderView(header, null, false);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as a pull would. */
    public void refresh() {
        if (refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        header.setVisibility(View.VISIBLE);
        refreshListener.onRefresh();
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float threshold = 48 * getResources().getDisplayMetrics().density;
                if (downY >= 0 && getFirstVisiblePosition() == 0 && event.getY() - downY > threshold) {
                    refresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
