/*
 * Shows the mask guidance over the third child of the main tab bar once that view is on screen. It
 * reads the manager's state for guidance 1000. State 101 stops, 102 reposts the activity's
 * hideTask after three seconds, and 100 captures the button's image and screen position and passes
 * them to getMaskGuidanceView. Any other state does nothing.
 */
package com.evledor.dzb.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.MaskGuidanceManager;
import com.evledor.dzb.util.Logger;

final class GuidancePublishRunnable2 implements Runnable {
      final MainActivity activity;

      GuidancePublishRunnable2(MainActivity activity) {
        this.activity = activity;
      }

      @Override
      public final void run() {
        // getChildAt returns null when the tab bar has fewer than three children, and the null
        // check below covers that case.
        View newPostButton = this.activity.tabWidget.getChildAt(2);
        MaskGuidanceManager guidanceManager = MaskGuidanceManager.getInstance();
        if (guidanceManager != null && newPostButton != null) {
          if (!newPostButton.isShown()) {
            Logger.debug(MainActivity.TAG,
                "mGuidancePublishRunnable --- btnNewPost.isShown() = false, return");
          } else {
            int state = guidanceManager.getMaskState(1000);
            if (state == 101) {
              Logger.debug(MainActivity.TAG, "mGuidancePublishRunnable --- STATE_DISABLE, return");
            } else if (state == 102) {
              // Not ready yet, try again later
              PaoMoApplication.getInstance().getMessageHandler()
                  .postDelayed(this.activity.hideTask, 3000L);
            } else if (state == 100) {
              // Enabling and building the drawing cache lets getDrawingCache return the button's
              // current image. It can still be null, which the branches below handle.
              newPostButton.setDrawingCacheEnabled(true);
              newPostButton.buildDrawingCache();
              Bitmap maskBitmap = newPostButton.getDrawingCache();
              // A null bitmap is only logged here. Execution continues to the final branch, which
              // draws the guidance without a bitmap.
              if (maskBitmap == null) {
                Logger.debug(MainActivity.TAG,
                    "mGuidancePublishRunnable --- maskBitmap is null, return");
              }
              int[] location = new int[2];
              newPostButton.getLocationOnScreen(location);
              int x = location[0];
              int y = location[1];
              int width = newPostButton.getWidth();
              int height = newPostButton.getHeight();
              Logger.debug(MainActivity.TAG, "mGuidancePublishRunnable --- x = " + x + " --- y = " + y);
              Logger.debug(MainActivity.TAG,
                  "mGuidancePublishRunnable --- w = " + width + " --- h = " + height);
              // Without a bitmap, x is moved to the button's horizontal centre and two fifths of
              // the width is passed. For example, x=400 and width=150 give 475 and 60 (150/5=30,
              // times 2).
              if (maskBitmap == null) {
                guidanceManager.getMaskGuidanceView(this.activity.maskGuidanceLayout,
                    x + width / 2, y, width / 5 * 2, 0, 1000, 4, null);
              } else {
                // With a bitmap, the left edge and half the width are passed instead. For the same
                // button that is 400 and 75.
                guidanceManager.getMaskGuidanceView(this.activity.maskGuidanceLayout,
                    x, y, width / 2, 0, 1000, 4, maskBitmap);
              }
            }
          }
        }
      }
    }
