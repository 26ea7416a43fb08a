/*
 * Shows the mask guidance for the host's hot-sort button when the settings report guidance 1011 as
 * ready. It first checks that the button and mask layout exist, that the button is visible and
 * that it lies within the screen. It then converts the button's position into the mask container's
 * coordinates and asks the settings to draw the mask there. Any failed check returns without
 * drawing, so a later run can try again.
 */
package com.evledor.dzb.component.topicdetail;

import android.view.View;
import android.widget.FrameLayout;

import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.Logger;

final class GuidanceRunnable implements Runnable {
    final TopicDetailView host;

    GuidanceRunnable(TopicDetailView host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Without settings or the content list nothing happens, so the runnable is a no-op until
        // both are set on the host.
        if (host.settings != null && host.contentList != null) {
            // state of guidance 1011: 102 busy, 100 ready to show, anything else disabled
            if (102 == host.settings.getMaskState(1011)) {
                Logger.debug(TopicDetailView.TAG, "mGuidanceRunnable --- STATE_BUSY return!");
                return;
            }
            
            // The state is read again here; any value other than 100 (and other than 102, handled
            // above) falls to the else branch.
            if (100 == host.settings.getMaskState(1011)) {
                int MASK_SINGLE_TYPE = 4;
                FrameLayout containerView = null;
                View showView = null;
                
                containerView = host.maskLayout;
                showView = host.btnSortHot;
                if (showView == null) {
                    Logger.debug(TopicDetailView.TAG, "mGuidanceRunnable ---  showView is null!");
                }
                // The button and the layout it is drawn into are both required, since their screen
                // positions are measured below.
                if(showView == null || containerView == null) {
                    Logger.debug(TopicDetailView.TAG, "mGuidanceRunnable ---  break! showView is null!");
                    return;
                }
                if (showView.getVisibility() != View.VISIBLE) {
                    Logger.debug(TopicDetailView.TAG, "mGuidanceRunnable ---  showView is not VISIBLE!");
                    return;
                }
                // The button is rejected when its top is above zero or its bottom is past the
                // screen height reported by ScreenUtil.
                if ((showView.getTop() < 0)
                        || (showView.getBottom() > ScreenUtil.getScreenHeight())) {
                    Logger.debug(TopicDetailView.TAG, "mGuidanceRunnable ---  break! + localView.getTop()"
                            + showView.getTop());
                    Logger
                            .debug(TopicDetailView.TAG, "mGuidanceRunnable ---  break! + localView.getBottom()"
                                    + showView.getBottom());
                    return;
                }
                // The container's on-screen origin is read first so the button's on-screen y can
                // be made relative to it.
                int[] i = new int[2];
                containerView.getLocationOnScreen(i);
                int xx = i[0];
                int yy = i[1];
                
                i = new int[2];
                showView.getLocationOnScreen(i);
                int x = i[0];
                int y = i[1];
                
                int w = showView.getWidth();
                int h = showView.getHeight();
                
                Logger.debug(TopicDetailView.TAG, "showMaskGuidance ----- xx = " + xx + " --- yy = " + yy);
                Logger.debug(TopicDetailView.TAG, "showMaskGuidance ----- x = " + x + " --- y = " + y);
                Logger.debug(TopicDetailView.TAG, "showMaskGuidance ----- w = " + w + " --- h = " + h);
                Logger.debug(TopicDetailView.TAG, "showMaskGuidance ----- getWidth = " + showView.getWidth() + " --- getHeight = " + showView.getHeight());
                
                // The x stays in screen coordinates while y becomes container-relative: a
                // container at screen y 120 and a button at y 300 give 180. Only half the button
                // width is passed.
                host.settings.getMaskGuidanceView(containerView,
                        x, (y - yy), (w / 2), h,
                        1011, MASK_SINGLE_TYPE,
                        null);
            } else {
                // Guidance is disabled here, so the list's scroll listener is cleared.
                host.contentList.setOnScrollListener(null);
                Logger.debug(TopicDetailView.TAG, "mGuidanceRunnable --- STATE_DISABLE return!");
            }
        }
    }
}
