/*
 * Runs SplashActivity.checkAccount off the main thread; the thread holds no other state.
 */
package com.evledor.dzb.activity;

final class BackgroundInitThread extends Thread {
   final SplashActivity activity;

   BackgroundInitThread(SplashActivity splashActivity) {
       this.activity = splashActivity;
   }

   @Override
   public final void run() {
       this.activity.checkAccount();
   }
}
