/*
 * Checks the first launch against the loopback backend: the launcher screen is the splash, and
 * once three seconds have passed on the looper clock, the screen it started is the guest home.
 * AppHost launches each screen as the system would.
 */
package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.evledor.dzb.activity.SplashActivity;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.guest.MainGuestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void firstLaunchGoesFromTheSplashToTheGuestHome() throws Exception {
		AppHost.startBackend();
		assertEquals(PaoMoApplication.class, RuntimeEnvironment.getApplication().getClass());
		Activity splash = AppHost.launchApp();
		assertEquals(SplashActivity.class, splash.getClass());
		// The looper clock moves by three seconds, between two settles, so that the splash's
		// delayed step runs.
		AppHost.advance(3000);
		Activity next = AppHost.next(splash);
		assertNotNull(next);
		assertEquals(MainGuestActivity.class, next.getClass());
	}
}
