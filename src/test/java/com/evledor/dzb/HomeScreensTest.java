package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.evledor.backend.BackendServer;
import com.evledor.dzb.activity.MainActivity;
import com.evledor.dzb.guest.MainGuestActivity;
import com.evledor.dzb.net.request.DataCallback;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.protobuf.Img;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.protobuf.PostsPostResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.VerifyReason;
import com.squareup.wire.Wire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	@Test
	public void firstLaunchShowsTheGuestHomeWithPostsFromTheBackend() throws Exception {
		AppHost.startBackend();
		register("13800000001");
		int pid = publish("guest sees this post");
		// the guest's list holds the hot posts: three replies make this one hot
		for (int i = 0; i < 3; i++) {
			PostsProtocol.sendReply(RuntimeEnvironment.getApplication(), null, "reply " + i, pid, PostType.PT_POST, pid);
			AppHost.settle();
		}
		SessionManager.getInstance().logout();

		Activity splash = AppHost.launchApp();
		AppHost.advance(3000);
		Activity home = AppHost.next(splash);
		assertEquals(MainGuestActivity.class, home.getClass());
		AppHost.advance(1000);
		System.out.println(AppHost.visibleTexts(home));
		assertTrue(AppHost.visibleTexts(home).contains("guest sees this post"));
	}

	@Test
	public void loggedInLaunchReachesTheHome() throws Exception {
		AppHost.startBackend();
		logIn("13800000002", "Worker Two");
		Activity splash = AppHost.launchApp();
		AppHost.advance(3000);
		Activity home = AppHost.next(splash);
		assertEquals(MainActivity.class, home.getClass());
	}

	/**
	 * A user with a full profile and a workplace, then logged in as the login screen does (login,
	 * then the area), which stores the session.
	 */
	private static void logIn(String mobile, String nick) {
		register(mobile);
		Context app = RuntimeEnvironment.getApplication();
		DistrictApi.updateUserInfo(app, null, GENDER.GND_MALE, nick, "", null);
		DistrictApi.setFactoryArea(app, null, 113.9, 22.5, "map-1", "Sunrise Factory", "1 Road", "GD", "SZ", "BA");
		AppHost.settle();
		UserManager.getInstance().login(AccountType.AT_MOBILE, mobile, "secret1", "", "");
		AppHost.settle();
		UserManager.getInstance().getArea();
		AppHost.settle();
	}

	/** Publishes a post through the app's own posts protocol; returns its id. */
	private static int publish(String text) throws Exception {
		final byte[][] answer = new byte[1][];
		PostsProtocol.sendPost(RuntimeEnvironment.getApplication(), new DataCallback() {
			@Override
			public void onData(byte[] data) {
				answer[0] = data;
			}
		}, text, 0, 0, new Img.Builder().size(0).filename("").build(), "", 0, 0);
		AppHost.settle();
		Response response = new Wire().parseFrom(answer[0], Response.class);
		return new Wire().parseFrom(response.body.toByteArray(), PostsPostResp.class).postid;
	}

	/** Registers a mobile account through the app's own user API, as the register screen does. */
	private static void register(String mobile) {
		DistrictApi.applyVerifyCode(RuntimeEnvironment.getApplication(), null, mobile, VerifyReason.VR_REG);
		AppHost.settle();
		UserManager.getInstance().registApply(AccountType.AT_MOBILE, mobile, mobile,
				BackendServer.lastVerifyCode(mobile), "secret1", "", "");
		AppHost.settle();
	}
}
