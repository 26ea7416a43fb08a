package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.evledor.app.R;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.activity.LoginActivity;
import com.evledor.dzb.activity.MainActivity;
import com.evledor.dzb.activity.MyPostsListActivity;
import com.evledor.dzb.activity.PublishPostsActivity;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.net.request.DataCallback;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.protobuf.VerifyReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostsTest {

	private static int seq = 0;

	@Test
	public void publishedPostShowsInTheHomeListAndInMyPosts() throws Exception {
		Activity main = logIn();
		main.findViewById(R.id.btn_new_post).performClick();
		Activity publish = AppHost.next(main);
		assertEquals(PublishPostsActivity.class, publish.getClass());
		((EditText) publish.findViewById(R.id.posts_content)).setText("hello from the factory floor");
		publish.findViewById(R.id.btn_publish).performClick();
		AppHost.settle();
		assertTrue(publish.isFinishing());
		Activity home = AppHost.next(publish);
		assertTrue(AppHost.visibleTexts(home).contains("hello from the factory floor"));
		home.findViewById(R.id.private_data_my_posts_layout).performClick();
		Activity mine = AppHost.next(home);
		assertEquals(MyPostsListActivity.class, mine.getClass());
		assertTrue(AppHost.visibleTexts(mine).toString(), AppHost.visibleTexts(mine).contains("hello from the factory floor"));
	}

	/** Registers a new account through the app's API, completes it, then logs in on LoginActivity; returns the home screen. */
	private static Activity logIn() throws Exception {
		AppHost.startBackend();
		AppHost.launchApp();
		AppHost.advance(3000);
		Context ctx = RuntimeEnvironment.getApplication();
		String mobile = "1380000" + String.format("%04d", ++seq + (int) (System.nanoTime() % 5000));
		DataCallback none = new DataCallback() { };
		DistrictApi.applyVerifyCode(ctx, none, mobile, VerifyReason.VR_REG);
		AppHost.settle();
		UserManager.getInstance().registApply(AccountType.AT_MOBILE, mobile, mobile,
				BackendServer.lastVerifyCode(mobile), SessionManager.getInstance().shortHash("secret1"), "", "");
		AppHost.settle();
		DistrictApi.updateUserInfo(ctx, none, GENDER.GND_MALE, "worker" + mobile.substring(7), "", null);
		DistrictApi.setFactoryArea(ctx, none, 113.9, 22.5, "map-" + mobile, "Factory " + mobile, "Road 1", "Guangdong", "Shenzhen", "Baoan");
		AppHost.settle();
		Activity login = AppHost.launch(new Intent(ctx, LoginActivity.class));
		((InputBox) login.findViewById(R.id.txt_mobile_no)).getInputBox().setText(mobile);
		((InputBox) login.findViewById(R.id.txt_psw)).getInputBox().setText("secret1");
		login.findViewById(R.id.btn_signin).performClick();
		AppHost.settle();
		Activity main = AppHost.next(login);
		assertEquals(MainActivity.class, main.getClass());
		return main;
	}
}
