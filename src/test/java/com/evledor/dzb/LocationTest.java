/*
 * A Robolectric test of the first-run workplace flow. A user who has registered and logged in but
 * has no workplace is sent by the splash to the place search. The test searches, picks the first
 * result and confirms, and the home then opens showing that place. signUpAndLogIn does the
 * registration, profile and login through DistrictApi and UserManager against the test backend,
 * settling after each call so the next one sees its result.
 */
package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.activity.MainActivity;
import com.evledor.dzb.activity.SearchPoiActivity;
import com.evledor.dzb.net.request.LoginStateChecker;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	/** A user without a workplace searches a place on the start's place screen and sets it: the home opens there. */
	@Test
	public void searchAPlaceAndSetItAsTheWorkplace() throws Exception {
		signUpAndLogIn("13800002001");
		Activity splash = AppHost.launchApp();
		AppHost.advance(3000);
		Activity poi = AppHost.next(splash);
		// With no workplace stored, the splash goes to the place search instead of the home.
		assertEquals(SearchPoiActivity.class, poi.getClass());

		EditText input = (EditText) poi.findViewById(R.id.input_box);
		input.setText("Sunrise Electronics");
		// 600 ms pass after typing before the Enter key is sent.
		AppHost.advance(600);
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		AppHost.settle();
		ListView results = (ListView) poi.findViewById(R.id.list_search_result);
		// Laying out the list at a fixed size makes its rows exist as children, so getChildAt(0)
		// finds the first result.
		results.layout(0, 0, 480, 800);
		assertTrue(AppHost.visibleTexts(poi).contains("Sunrise Electronics"));
		results.performItemClick(results.getChildAt(0), 0, 0);
		AppHost.settle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The app hands the confirm action to the button with id nagitive_btn (TwoButtonDialog.setButtons).
		confirm.findViewById(R.id.nagitive_btn).performClick();
		AppHost.settle();

		// A positive pid shows the chosen place was saved to the account.
		assertTrue(AppConfig.getCachedConfig().getPid() > 0);
		assertTrue(poi.isFinishing());
		Activity home = AppHost.next(poi);
		assertEquals(MainActivity.class, home.getClass());
		// The home shows the name of the place just chosen.
		assertTrue(AppHost.visibleTexts(home).contains("Sunrise Electronics"));
	}

	/** Registers with the code the server sent, names the account and logs in, through the app's own API. */
	private static void signUpAndLogIn(String mobile) throws Exception {
		AppHost.startBackend();
		// A callback that overrides nothing, passed where the API takes one and its answer is not
		// needed.
		LoginStateChecker.DataCallback ignore = new LoginStateChecker.DataCallback() {
		};
		// The same hashed password is used for both registration and login, so they match.
		String pwd = SessionManager.getInstance().shortHash("secret1");
		DistrictApi.applyVerifyCode(RuntimeEnvironment.getApplication(), ignore, mobile, VerifyReason.VR_REG);
		AppHost.settle();
		UserManager.getInstance().registApply(AccountType.AT_MOBILE, mobile, mobile,
				BackendServer.lastVerifyCode(mobile), pwd, "", "");
		AppHost.settle();
		DistrictApi.updateUserInfo(RuntimeEnvironment.getApplication(), ignore, GENDER.GND_MALE, "Poi Fan", "", null);
		AppHost.settle();
		UserManager.getInstance().login(AccountType.AT_MOBILE, mobile, pwd, "", "");
		// Login is settled last, so the launch that follows finds a stored session.
		AppHost.settle();
	}
}
