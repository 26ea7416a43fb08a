package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evledor.backend.BackendServer;
import com.evledor.dzb.guest.MainGuestActivity;
import com.evledor.dzb.net.request.DataCallback;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.protobuf.DistrictApi;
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
