/*
 * Runs when the splash time limit set by SplashHandler expires; unless the activity is already
 * finishing, it logs a warning and falls back to gotoLocal. Exceptions are printed and otherwise
 * ignored.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.Logger;

final class SplashTimeoutRunnable implements Runnable {
   final SplashHandler splashHandler;

   SplashTimeoutRunnable(SplashHandler splashHandler) {
       this.splashHandler = splashHandler;
   }

   @Override
   public final void run() {
       try {
           if (!this.splashHandler.activity.isFinishing()) {
               Logger.warn(SplashActivity.TAG, "has timeout...");
               this.splashHandler.activity.gotoLocal();
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
   }
}
