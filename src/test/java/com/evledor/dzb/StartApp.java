package com.evledor.dzb;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host: the backend replacement on loopback, the
 * Application from the manifest, the launcher activity, then the screen that the splash picks.
 * Run with: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.startBackend();
		Activity splash = AppHost.launchApp();
		show(splash, "1-splash");
		AppHost.advance(3000);
		Activity next = AppHost.next(splash);
		if (next != null) {
			show(next, "2-" + next.getClass().getSimpleName());
		}
	}

	private static void show(Activity activity, String name) throws Exception {
		System.out.println("== " + activity.getClass().getName());
		for (String text : AppHost.visibleTexts(activity)) {
			System.out.println("   " + text);
		}
		System.out.println("   screenshot: " + AppHost.screenshot(activity, name));
	}
}
