/*
 * Robolectric tests that drive the home screens end to end against the test backend: the guest and
 * logged-in launches, each home tab, pull-to-refresh with load-more, and logout. Each test first
 * builds backend data through the app's own APIs (register, signUp, logIn, publish, replies). It
 * then launches the splash through AppHost, advances the clock past it and checks the activity
 * that follows. The helpers search the view tree for text (find, texts, listShowing), tap the
 * nearest clickable ancestor and fake a finger drag with timed MotionEvents. await settles once
 * and then asserts its condition, without polling.
 */
package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.activity.MainActivity;
import com.evledor.dzb.activity.SplashActivity;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.guest.MainGuestActivity;
import com.evledor.dzb.net.request.DataCallback;
import com.evledor.dzb.posts.PosterDataManager;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.protobuf.Img;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.protobuf.PosterDetail;
import com.evledor.dzb.protobuf.PostsPostResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.VerifyReason;
import com.evledor.dzb.view.XListView;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	@Test
	public void firstLaunchShowsTheGuestHomeWithPostsFromTheBackend() throws Exception {
		AppHost.startBackend();
		// A second sign-up switches the app's cached account to Worker Seven, so the replies below
		// come from another user than the post's author.
		signUp("13800000001", "Worker One");
		int pid = publish("guest sees this post");
		signUp("13800000007", "Worker Seven");
		// the guest's list holds the hot posts: three replies make this one hot
		for (int i = 0; i < 3; i++) {
			PostsProtocol.sendReply(RuntimeEnvironment.getApplication(), null, "reply " + i, pid, PostType.PT_POST, pid);
			// Each reply is settled before the next is sent, so all three reach the backend in
			// order.
			AppHost.settle();
		}
		// Logging out makes the next launch start as a guest.
		SessionManager.getInstance().logout();

		Activity splash = AppHost.launchApp();
		// 3000 ms moves the clock past the splash so it starts the next screen.
		AppHost.advance(3000);
		Activity home = AppHost.next(splash);
		assertEquals(MainGuestActivity.class, home.getClass());
		AppHost.advance(1000);
		assertTrue(AppHost.visibleTexts(home).contains("guest sees this post"));
		// the follow page's popular users: each name in a space of its own
		tap(home.getWindow().getDecorView(), "关注");
		AppHost.advance(1000);
		// Each cover-flow child holds the user's name at child index 1.
		ViewGroup covers = (ViewGroup) home.findViewById(R.id.fancyCoverFlow);
		List<Rect> names = new ArrayList<Rect>();
		for (int i = 0; i < covers.getChildCount(); i++) {
			Rect name = new Rect();
			// Names not on screen have no visible rectangle and are skipped.
			if (!((ViewGroup) covers.getChildAt(i)).getChildAt(1).getGlobalVisibleRect(name)) {
				continue;
			}
			for (Rect other : names) {
				// Each visible name is compared with every one before it, and the message prints
				// both rectangles on an overlap.
				assertFalse(name + " " + other, Rect.intersects(name, other));
			}
			names.add(name);
		}
		// At least two visible names are needed, or the overlap check proves nothing.
		assertTrue(names.size() >= 2);
	}

	@Test
	public void loggedInLaunchReachesTheHome() throws Exception {
		AppHost.startBackend();
		signUp("13800000002", "Worker Two");
		// Logging in stores the session, so the splash goes on to MainActivity instead of the
		// guest home.
		logIn("13800000002");
		Activity splash = AppHost.launchApp();
		AppHost.advance(3000);
		Activity home = AppHost.next(splash);
		assertEquals(MainActivity.class, home.getClass());
	}

	@Test
	public void eachHomeTabOpensAndShowsItsData() throws Exception {
		AppHost.startBackend();
		signUp("13800000003", "Worker Three");
		int pid = publish("news from my factory");
		PosterDataManager.getInstance().submitPoster(new PosterDetail.Builder().pid(0).cid(1).catname("招聘")
				.title("Summer job fair").imgurl("cover.jpg").message("come along").build());
		// Worker Four's reply gives Worker Three something to see on the messages tab.
		signUp("13800000004", "Worker Four");
		PostsProtocol.sendReply(RuntimeEnvironment.getApplication(), null, "nice news", pid, PostType.PT_POST, pid);
		AppHost.settle();
		// Logging back in as Worker Three makes the home his, so his post, factory and name are
		// the ones shown.
		logIn("13800000003");

		Activity splash = AppHost.launchApp();
		AppHost.advance(3000);
		MainActivity home = AppHost.next(splash);
		ViewGroup tabs = (ViewGroup) home.findViewById(R.id.mytabs);
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		// posts list, found, poster board, messages, me: each shows what the backend holds
		String[] shown = {"news from my factory", "Sunrise Factory", "Summer job fair", "nice news", "Worker Three"};
		for (int i = 0; i < shown.length; i++) {
			// Tab i must move the pager to page i, and that page's fragment view must show the
			// matching text from shown.
			tabs.getChildAt(i).performClick();
			AppHost.advance(1000);
			assertEquals(i, pager.getCurrentItem());
			List<String> page = texts(((MainTabAdapter) pager.getAdapter()).getItem(i).getView());
			assertTrue(page + "", page.contains(shown[i]));
		}
	}

	@Test
	public void pullingTheListRefreshesItAndScrollingLoadsMore() throws Exception {
		AppHost.startBackend();
		signUp("13800000005", "Worker Five");
		// The oldest post goes in first, so it falls beyond the first page and appears only after
		// load-more.
		publish("the oldest post");
		// twenty posts by others fill the list's first page
		for (int i = 0; i < 20; i++) {
			// register alone switches the account, so each crowd post has another author.
			register("139000000" + (10 + i));
			publish("crowd post " + i);
		}
		logIn("13800000005");
		Activity splash = AppHost.launchApp();
		AppHost.advance(3000);
		// crowd post 19 is the newest of the crowd, so the list that shows it is the home feed's
		// first page.
		XListView list = listShowing(AppHost.next(splash).getWindow().getDecorView(), "crowd post 19");
		// Published after the list loaded, this post can appear only through a refresh.
		publish("a fresh post");

		// A drag of +400 moves the finger down, pulling the list to refresh.
		drag(list, 400);
		assertTrue(texts(list).contains("a fresh post"));
		// Selecting the last row brings the list's end into view before the upward drag that the
		// test expects to load more.
		list.setSelection(list.getCount() - 1);
		AppHost.settle();
		drag(list, -400);
		list.setSelection(list.getCount() - 1);
		AppHost.settle();
		assertTrue(texts(list).contains("the oldest post"));
	}

	@Test
	public void loggingOutSendsTheExitBroadcastThatClosesEveryScreen() throws Exception {
		AppHost.startBackend();
		signUp("13800000006", "Worker Six");
		logIn("13800000006");
		Activity splash = AppHost.launchApp();
		AppHost.advance(3000);
		MainActivity home = AppHost.next(splash);
		((ViewGroup) home.findViewById(R.id.mytabs)).getChildAt(4).performClick();
		AppHost.advance(1000);
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		// The Me tab is page 4; its rows sit in content_list.
		ListView me = (ListView) ((MainTabAdapter) pager.getAdapter()).getItem(4).getView().findViewById(R.id.content_list);
		// Selecting the last row brings the General settings row into the laid-out children, where
		// tap can find it.
		me.setSelection(me.getCount() - 1);
		AppHost.settle();
		tap(me, "General settings");
		Activity settings = AppHost.next(home);
		// The logout row opens a confirm dialog; the tap on its OK button performs the logout.
		settings.findViewById(R.id.item_logout_layout).performClick();
		AppHost.settle();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
		AppHost.advance(1000);

		// the broadcast closed both screens; the app starts again, as a guest
		assertTrue(home.isFinishing() && settings.isFinishing());
		// After the broadcast the app starts again at the splash, which goes on to the guest home
		// because no session is left.
		Activity again = AppHost.next(settings);
		assertEquals(SplashActivity.class, again.getClass());
		assertEquals(MainGuestActivity.class, AppHost.next(again).getClass());
	}

	/** Taps the clickable view that holds the text. */
	private static void tap(View root, String text) {
		View v = find(root, text);
		// The loop climbs from the label to the first ancestor that has a click listener, because
		// list rows often put the listener on a container rather than on the text.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		AppHost.settle();
	}

	private static View find(View v, String text) {
		// A depth-first search that needs an exact, untrimmed match and returns the first one in
		// child order.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger drag down (dy > 0) or up over the list, a frame between moves, as a user pulls it. */
	private static void drag(View list, int dy) {
		// Twelve events share one down time: i = 0 is DOWN at y = 300, i = 1..10 are MOVEs of
		// dy/10 each, and i = 11 is UP at the last point. For dy = 400 the moves go 340, 380 … 700
		// and UP is at 700, each 20 ms apart.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 11; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 100, 300 + dy * Math.min(i, 10) / 10, 0));
			// Idling the main looper 20 ms between events lets the list handle each move as it
			// would between frames.
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		// 1500 ms leaves time for the refresh or load request and its animation to finish.
		AppHost.advance(1500);
	}

	private static XListView listShowing(View v, String text) {
		// The search is depth-first, so an outer XListView whose visible text contains the entry
		// is returned before any list nested in it.
		if (v instanceof XListView && texts(v).contains(text)) {
			return (XListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				XListView found = listShowing(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		// A view that is not VISIBLE contributes nothing, and neither do its children.
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		// Text is trimmed, and blank labels are skipped.
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
			out.add(((TextView) v).getText().toString().trim());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** A user with a full profile and a workplace, made through the app's user API. */
	private static void signUp(String mobile, String nick) throws InterruptedException {
		register(mobile);
		Context app = RuntimeEnvironment.getApplication();
		// The nickname set here is what the Me tab later shows.
		DistrictApi.updateUserInfo(app, null, GENDER.GND_MALE, nick, "", null);
		// The factory name set here is what the found tab is expected to show.
		DistrictApi.setFactoryArea(app, null, 113.9, 22.5, "map-1", "Sunrise Factory", "1 Road", "GD", "SZ", "BA");
		AppHost.settle();
	}

	/** Logs in as the login screen does (login, then the area), which stores the session. */
	private static void logIn(String mobile) {
		// The password matches the one register uses.
		UserManager.getInstance().login(AccountType.AT_MOBILE, mobile, "secret1", "", "");
		AppHost.settle();
		// The area is fetched after login because the login screen does the same; the launched app
		// then has a complete session.
		UserManager.getInstance().getArea();
		AppHost.settle();
	}

	/** Publishes a post through the app's own posts protocol; returns its id. */
	private static int publish(String text) throws Exception {
		// A one-element array lets the anonymous callback hand the reply bytes back to this
		// method.
		final byte[][] answer = new byte[1][];
		PostsProtocol.sendPost(RuntimeEnvironment.getApplication(), new DataCallback() {
			@Override
			public void onData(byte[] data) {
				answer[0] = data;
			}
		}, text, 0, 0, new Img.Builder().size(0).filename("").build(), "", 0, 0);
		await(() -> answer[0] != null);
		// The reply is a Response envelope whose body holds the encoded PostsPostResp with the new
		// post id.
		Response response = new Wire().parseFrom(answer[0], Response.class);
		return new Wire().parseFrom(response.body.toByteArray(), PostsPostResp.class).postid;
	}

	/** Registers a mobile account through the app's own user API, as the register screen does. */
	private static void register(String mobile) throws InterruptedException {
		// The backend records the code it sends, so the test can read it instead of receiving an
		// SMS.
		DistrictApi.applyVerifyCode(RuntimeEnvironment.getApplication(), null, mobile, VerifyReason.VR_REG);
		await(() -> BackendServer.lastVerifyCode(mobile) != null);
		UserManager.getInstance().registApply(AccountType.AT_MOBILE, mobile, mobile,
				BackendServer.lastVerifyCode(mobile), "secret1", "", "");
		// Registration is finished once the app's cached account is the new mobile number, which
		// also makes it the active user.
		await(() -> AppConfig.getCachedConfig() != null && mobile.equals(AppConfig.getCachedConfig().getMobileNo()));
	}

	/** Settles the app; its requests have then brought about done. */
	private static void await(BooleanSupplier done) {
		// A single settle runs the app's queued requests, and the condition is then checked once,
		// without retrying.
		AppHost.settle();
		assertTrue(done.getAsBoolean());
	}
}
