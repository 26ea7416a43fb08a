/*
 * Tests the app's push notifications, its in-app browser, the web-page bridge and the filling-in
 * of the SMS verify code. Each test starts the app through the splash and reaches its screens with
 * AppHost.next. Push messages go straight into the push SDK's handler. Pages are never really
 * loaded: the test calls the browser's WebViewClient callbacks itself and reads what the app sends
 * back through the last loaded URL of the shadow WebView. Bridge calls are jsdzb URLs naming a
 * method, a number and the page's callback, and the hosts the app lists get more methods and the
 * device ids. The session is cleared after every test.
 */
package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.activity.BrowserActivity;
import com.evledor.dzb.activity.MobileRegistVerifyActivity;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.link.LinkProxyActivity;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.push.NotificationService;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebAndPushTest {

	@After
	public void logOut() {
		// Clears the session, so a sign-in made here does not carry into the next test.
		SessionManager.getInstance().logout();
	}

	/** A push message shows its notification; opening it opens the page it points at. */
	@Test
	public void aPushShowsItsNotificationAndOpeningItOpensItsPage() throws Exception {
		Activity home = startApp();
		Context app = RuntimeEnvironment.getApplication();
		// after_open go_url with a url, and a push_type in extra that the next test shows is
		// needed for a notification.
		JSONObject push = new JSONObject("{\"msg_id\":\"m1\",\"body\":{\"title\":\"Job fair tomorrow\","
				+ "\"text\":\"Meet 50 employers at the gate\",\"ticker\":\"Job fair\",\"after_open\":\"go_url\","
				+ "\"url\":\"http://www.example.com/fair\"},\"extra\":{\"push_type\":\"100\"}}");
		// Hands the message to the push SDK's handler as if it had just arrived.
		PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new UMessage(push));
		AppHost.settle();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Job fair tomorrow", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Meet 50 employers at the gate", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// The notification's saved intent is run by hand through NotificationService, which is
		// what opening the notification starts.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		Robolectric.buildService(NotificationService.class, open).create().startCommand(0, 1);
		AppHost.settle();
		Activity browser = AppHost.next(home);
		assertEquals(BrowserActivity.class, browser.getClass());
		assertEquals("http://www.example.com/fair", shadowOf(webView(browser)).getLastLoadedUrl());
	}

	/** Pushes not meant to be shown show nothing: one without a push type, one of the app's own (negative) types. */
	@Test
	public void pushesWithoutATypeOrOfAnInnerTypeShowNoNotification() throws Exception {
		startApp();
		Context app = RuntimeEnvironment.getApplication();
		// One message with an empty extra and one with a negative type; across both, no
		// notification may appear.
		for (String extra : new String[] {"{}", "{\"push_type\":\"-10001\"}"}) {
			PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new UMessage(new JSONObject(
					"{\"msg_id\":\"m2\",\"body\":{\"title\":\"Points\",\"text\":\"New points\",\"after_open\":\"go_app\"},\"extra\":" + extra + "}")));
		}
		AppHost.settle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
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

		// With history, back goes back in the page and keeps the browser open; the second back,
		// after the reload, closes it.
		browser.findViewById(R.id.backImg).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(browser.isFinishing());
		assertEquals(View.VISIBLE, browser.findViewById(R.id.browser_footer_view).getVisibility());
		browser.findViewById(R.id.webview_fresh_img).performClick();
		assertEquals(1, shadow.getReloadInvocations());
		browser.findViewById(R.id.backImg).performClick();
		assertTrue(browser.isFinishing());
	}

	/** A page of a listed host calls the app through its JS bridge: it is told the bridge is ready, opens a screen, shares. */
	@Test
	public void aPageCallsTheAppThroughItsJsBridge() throws Exception {
		PostersTest.signUp("13800004002");
		Activity browser = openPage(PostersTest.logIn("13800004002"), "http://www.mainsite.example/fair");
		WebView web = webView(browser);
		// Played by hand since nothing loads. The app answers through loadUrl, so the last loaded
		// URL holds the ready callback with result 0.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.mainsite.example/fair");
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("readyCallback({\"result\":0,\"data\":\"true\""));

		// The extra is a JSON object with the browser's URL key, encoded so it fits in the query
		// string.
		String extra = Uri.encode("{\"" + BrowserActivity.EXTRA_URL + "\":\"http://www.mainsite.example/fair/day2\"}");
		// true means the app took the bridge URL itself; the method opens the named activity with
		// the extra and answers the callback named in the path.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"jsdzb://startOpenApp/3/opened?activityClassName=" + BrowserActivity.class.getName() + "&extra=" + extra));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("opened({\"result\":0"));
		Activity day2 = AppHost.next(browser);
		assertTrue(shadowOf(webView(day2)).getLastLoadedUrl().startsWith("http://www.mainsite.example/fair/day2"));

		// the page shares an invitation to the app: the share choice opens, the user picks QQ
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsdzb://socialShare/4/shared?share_type=1&share_id=0");
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("shared({\"result\":0"));
		AppHost.settle();
		PostersTest.chooseInDialog("QQ分享");
		assertEquals(browser.getString(R.string.share_result_sucess),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text_info)).getText().toString());
	}

	/** A page from a host not listed (here the loopback) may only use the open methods: a toast, not the clipboard. */
	@Test
	public void aPageOfAnUnlistedHostGetsOnlyTheOpenMethods() throws Exception {
		Activity home = startApp();
		// The loopback backend is not a listed host, so this page gets only the open methods.
		WebView web = webView(openPage(home, BackendServer.url().replace("/api", "/fair.html")));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsdzb://toast/1/?text=Welcome&duration=0"));
		assertEquals("Welcome", ShadowToast.getTextOfLatestToast());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsdzb://setClipboard/2/copied?content=secret");
		// setClipboard is refused through its callback with result -1 and code -5, and the
		// clipboard stays empty.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("copied({\"result\":-1,\"code\":-5"));
		assertFalse(((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
	}

	/** Opens a web link in the in-app browser; the web engine starts loading it. */
	private static Activity openPage(Activity home, String url) {
		home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url), home, LinkProxyActivity.class));
		Activity browser = AppHost.next(AppHost.next(home));
		WebView web = webView(browser);
		// Played by hand since nothing loads; settling lets the app finish what it does when a
		// page starts.
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		AppHost.settle();
		return browser;
	}

	/** On the register screen's code step, the verify-code SMS fills in the code. */
	@Test
	public void theVerifyCodeSmsFillsInTheCode() throws Exception {
		Activity home = startApp();
		home.findViewById(R.id.iv_mobile_registe).performClick();
		Activity register = AppHost.next(home);
		((InputBox) register.findViewById(R.id.txt_mobile_no)).setInputText("13800004001");
		((InputBox) register.findViewById(R.id.txt_psw)).setInputText("secret1");
		((CheckBox) register.findViewById(R.id.register_first_checkbox)).setChecked(true);
		// The agreement box is checked first, so the code request goes out and the verify screen
		// opens.
		register.findViewById(R.id.btn_verify_code).performClick();
		AppHost.settle();
		Activity verify = AppHost.next(register);
		assertEquals(MobileRegistVerifyActivity.class, verify.getClass());

		String code = BackendServer.lastVerifyCode("13800004001");
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// The extra holds one PDU whose text carries the code the backend issued for this number.
		sms.putExtra("pdus", new Object[] {smsPdu("10690000", "【DZB】Your code is " + code + ", valid for 10 minutes")});
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		// The app's SMS receiver handles the broadcast; after settling, its code is in the verify
		// field.
		AppHost.settle();
		assertEquals(code, ((InputBox) verify.findViewById(R.id.txt_verify_code)).getInputText());
	}

	/** An SMS-DELIVER PDU as the radio hands it over: sender, UCS-2 text. */
	private static byte[] smsPdu(String from, String text) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0); // no service centre
		out.write(0x04); // SMS-DELIVER
		// The address length counts digits, not bytes.
		out.write(from.length());
		out.write(0x81);
		// Digits are packed two per byte, so an odd count is padded with F.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			// Each pair goes in swapped: "10690000" is written as 0x01, 0x96, 0x00, 0x00.
			out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		out.write(0); // protocol id
		out.write(0x08); // UCS-2
		out.write(new byte[] {0x52, 0x21, 0x61, (byte) 0x80, 0, 0, 0});
		// UCS-2 text as big-endian UTF-16, two bytes per character.
		byte[] body = text.getBytes("UTF-16BE");
		// This length is the byte count written as a single byte, so it stays right only for
		// bodies up to 255 bytes.
		out.write(body.length);
		out.write(body);
		return out.toByteArray();
	}

	private static WebView webView(Activity browser) {
		ViewGroup container = (ViewGroup) browser.findViewById(R.id.webview_container);
		// The browser holds its WebView as the container's first child.
		return (WebView) container.getChildAt(0);
	}

	private static Activity startApp() throws Exception {
		AppHost.startBackend();
		Activity splash = AppHost.launchApp();
		// Three seconds takes the clock past the splash, so the next screen is the one the splash
		// opens.
		AppHost.advance(3000);
		return AppHost.next(splash);
	}

	/** The page data with the device's ids goes to a page of a listed host, not to one of a host not listed. */
	@Test
	public void onlyAPageOfAListedHostIsHandedTheDeviceIds() throws Exception {
		Activity home = startApp();
		WebView listed = webView(openPage(home, "http://www.mainsite.example/fair"));
		// The listed host's page has been handed the device data, imei included.
		assertTrue(shadowOf(listed).getLastLoadedUrl().contains("agentData.imei="));
		WebView unlisted = webView(openPage(home, BackendServer.url().replace("/api", "/fair.html")));
		// The assert message is the loaded URL, so a failure shows what the unlisted page was
		// given.
		assertFalse(shadowOf(unlisted).getLastLoadedUrl(), shadowOf(unlisted).getLastLoadedUrl().contains("agentData.imei="));
	}
}
