/*
 * Draws at most one guidance mask over the post detail screen. It reads the mask states of three
 * guide types from the state manager and picks the first whose state is 100, in the order 1008,
 * 1010, 1009. Each type has its own mask layout and target view. If the target is on screen, it
 * measures both views in screen coordinates and passes a highlight rectangle to
 * getMaskGuidanceView. A busy state for 1008 cancels the run, and when no type is at 100 the
 * list's scroll listener is cleared.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

final class MaskGuidanceRunnable implements Runnable {
    @Override
    public final void run() {
        // Nothing happens until both the state manager and the list exist.
        if(activity.stateManager != null && activity.postsListView != null) {
            if(102 == activity.stateManager.getMaskState(1008)) { //STATE_BUSY
                Logger.debug(PostsDetailActivity.TAG, "mGuidanceReplyRunnable --- STATE_BUSY return!");
                return;
            }
            View showView = null;
            FrameLayout framelayout = null;
            int type = 0;
            // The else-if chain fixes the priority, so 1010 is considered only when 1008 is not at
            // 100, and 1009 only when neither of the others is.
            if(100 == activity.stateManager.getMaskState(1008)) {
                type = 1008;
                framelayout = activity.maskReplyLayout;
                showView = activity.menuButton;
            } else if(100 == activity.stateManager.getMaskState(1010)) {
                type = 1010;
                framelayout = activity.maskPostsDetailLayout;
                showView = activity.addressButton;
            } else if (100 == activity.stateManager.getMaskState(1009)) {
                type = 1009;
                framelayout = activity.maskPostsDetailLayout;
                showView = activity.headView;
            } else {
                // No guide is pending, so the list's scroll listener is removed and nothing is
                // drawn.
                activity.postsListView.setOnScrollListener(null);
                Logger.debug(PostsDetailActivity.TAG, "mGuidanceReplyRunnable --- STATE_DISABLE return!");
                return;
            }
            if(showView == null || framelayout == null) {
                Logger.debug(PostsDetailActivity.TAG, "mGuidanceReplyRunnable ---  break! showView is null!");
            } else if(showView.getTop() < 0 || showView.getBottom() > ScreenUtil.getScreenHeight()) {
                Logger.debug(PostsDetailActivity.TAG, (new StringBuilder("mGuidanceReplyRunnable ---  break! + localView.getTop()")).
                        append(showView.getTop()).toString());
                Logger.debug(PostsDetailActivity.TAG, (new StringBuilder("mGuidanceReplyRunnable ---  break! + localView.getBottom()")).
                        append(showView.getBottom()).toString());
            } else {
                int xx;
                int yy;
                int x;
                int y;
                int w;
                int h;
                {
                    // Both positions are taken on screen so they share one origin; only the
                    // vertical part is turned into mask-relative coordinates below.
                    int[] loc = new int[2];
                    framelayout.getLocationOnScreen(loc);
                    xx = loc[0];  //遮罩层
                    yy = loc[1];
                    int[] locButton = new int[2];
                    showView.getLocationOnScreen(locButton);
                    x = locButton[0];  //被遮罩
                    y = locButton[1];
                    w = showView.getWidth();
                    h = showView.getHeight();
                }
                Logger.debug(PostsDetailActivity.TAG, (new StringBuilder("showMaskGuidance ----- xx = ")).append(xx).append(" --- yy = ").append(yy).toString());
                Logger.debug(PostsDetailActivity.TAG, (new StringBuilder("showMaskGuidance ----- x = ")).append(x).append(" --- y = ").append(y).toString());
                Logger.debug(PostsDetailActivity.TAG, (new StringBuilder("showMaskGuidance ----- w = ")).append(w).append(" --- h = ").append(h).toString());
                Logger.debug(PostsDetailActivity.TAG, (new StringBuilder("showMaskGuidance ----- getWidth = ")).append(showView.getWidth()).append(" --- getHeight = ").append(showView.getHeight()).toString());
                switch (type) {
                    case 1009:
                        // y - yy makes the top mask-relative; for example, a mask at screen y 75
                        // and a view at 300 give 225. Type 1009 uses a fixed 15dp width instead of
                        // the view's width.
                        activity.stateManager.getMaskGuidanceView(
                            framelayout,
                            x,
                            y - yy,
                            ScreenUtil.dip2px(activity.context, 15.0f),
                            h,
                            type, 3, null);
                        break;
                    case 1010:
                        // Type 1010 uses the same placement as 1009 but a 20dp width.
                        activity.stateManager.getMaskGuidanceView(
                            framelayout,
                            x,
                            y - yy,
                            ScreenUtil.dip2px(activity.context, 20.0f),
                            h,
                            type, 3, null);
                        break;
                    default:
                        // Type 1008, the only type that reaches this default branch, starts 6dp
                        // left of the view and covers half its width.
                        activity.stateManager.getMaskGuidanceView(
                            framelayout,
                            x - ScreenUtil.dip2px(activity.context, 6.0f),
                            y - yy,
                            w / 2,
                            h,
                            type, 3, null);
                        break;
                }
            }
        }
    }

    MaskGuidanceRunnable(PostsDetailActivity postsdetailactivity) {
        this.activity = postsdetailactivity;
    }

    final PostsDetailActivity activity;
}
