package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evledor.app.R;
import com.evledor.dzb.activity.BrowserActivity;
import com.evledor.dzb.link.LinkProxyActivity;
import com.evledor.dzb.push.NotificationService;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebAndPushTest {

	/** A push message shows its notification; opening it opens the page it points at. */
	@Test
	public void aPushShowsItsNotificationAndOpeningItOpensItsPage() throws Exception {
		Activity home = startApp();
		Context app = RuntimeEnvironment.getApplication();
		JSONObject push = new JSONObject("{\"msg_id\":\"m1\",\"body\":{\"title\":\"Job fair tomorrow\","
				+ "\"text\":\"Meet 50 employers at the gate\",\"ticker\":\"Job fair\",\"after_open\":\"go_url\","
				+ "\"url\":\"http://www.example.com/fair\"},\"extra\":{\"push_type\":\"100\"}}");
		PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new UMessage(push));
		AppHost.settle();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Job fair tomorrow", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Meet 50 employers at the gate", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		Robolectric.buildService(NotificationService.class, open).create().startCommand(0, 1);
		AppHost.settle();
		Activity browser = AppHost.next(home);
		assertEquals(BrowserActivity.class, browser.getClass());
		assertEquals("http://www.example.com/fair", shadowOf(webView(browser)).getLastLoadedUrl());
	}

	/** A web link opens in the in-app browser, which goes back through its pages, reloads, and closes. */
	@Test
	public void theBrowserGoesBackReloadsAndCloses() throws Exception {
		Activity home = startApp();
		home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com/fair"),
				home, LinkProxyActivity.class));
		Activity proxy = AppHost.next(home);
		Activity browser = AppHost.next(proxy);
		assertEquals(BrowserActivity.class, browser.getClass());
		WebView web = webView(browser);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://www.example.com/fair", shadow.getLastLoadedUrl());
		// the user follows a link on the page
		shadow.pushEntryToHistory("http://www.example.com/fair");
		web.loadUrl("http://www.example.com/fair/day2");
		shadow.pushEntryToHistory("http://www.example.com/fair/day2");

		browser.findViewById(R.id.backImg).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(browser.isFinishing());
		assertEquals(View.VISIBLE, browser.findViewById(R.id.browser_footer_view).getVisibility());
		browser.findViewById(R.id.webview_fresh_img).performClick();
		assertEquals(1, shadow.getReloadInvocations());
		browser.findViewById(R.id.backImg).performClick();
		assertTrue(browser.isFinishing());
	}

	private static WebView webView(Activity browser) {
		ViewGroup container = (ViewGroup) browser.findViewById(R.id.webview_container);
		return (WebView) container.getChildAt(0);
	}

	private static Activity startApp() throws Exception {
		AppHost.startBackend();
		Activity splash = AppHost.launchApp();
		AppHost.advance(3000);
		return AppHost.next(splash);
	}
}
