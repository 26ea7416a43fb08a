/*
 * Drives the splash startup steps on the looper given at construction. Message 0 arms a timeout
 * that sends the user to gotoLocal. Message 1 starts the auto-login check for the activity's
 * stored account and arms a timeout that reports a result if no answer arrives. Message 2 decides
 * between showing guidance and navigating on. Both timeouts wait splashMaxTime seconds, and if
 * arming them throws, the activity goes to gotoLocal at once.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evledor.dzb.posts.UserManager;

final class SplashHandler extends Handler {
   final SplashActivity activity;

   SplashHandler(SplashActivity splashActivity, Looper looper) {
       super(looper);
       this.activity = splashActivity;
   }

   @Override
   public final void handleMessage(Message msg) {
       switch (msg.what) {
           case 0:
               try {
                   // splashMaxTime is in seconds, so 3 gives a 3000 ms delay; the multiplication
                   // is done in long.
                   this.activity.handler.postDelayed(new SplashTimeoutRunnable(this), this.activity.splashMaxTime * 1000L);
                   return;
               } catch (Throwable e) {
                   e.printStackTrace();
                   this.activity.gotoLocal();
                   return;
               }
           case 1:
               try {
                   // checkLogin runs before the timeout is posted, so a throw from it also skips
                   // the timeout and falls back to gotoLocal.
                   UserManager.getInstance().checkLogin(this.activity.autoLoginAccount);
                   this.activity.handler.postDelayed(new AutoLoginTimeoutRunnable(this), this.activity.splashMaxTime * 1000L);
                   return;
               } catch (Throwable e) {
                   e.printStackTrace();
                   this.activity.gotoLocal();
                   return;
               }
           case 2:
               this.activity.checkStartGuidance();
               // While guidance is shown, navigation waits for the join button; otherwise the
               // destination recorded so far is replayed.
               if (!this.activity.showGuidance) {
                   this.activity.navigateAfterInit();
                   return;
               }
               return;
           default:
               return;
       }
   }
}
