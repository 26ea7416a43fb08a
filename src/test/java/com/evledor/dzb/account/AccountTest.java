package com.evledor.dzb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.app.wxapi.WXEntryActivity;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.AppHost;
import com.evledor.dzb.activity.CommonSettingActivity;
import com.evledor.dzb.activity.ForgetPasswordActivity;
import com.evledor.dzb.activity.LocationPromptActivity;
import com.evledor.dzb.activity.LoginActivity;
import com.evledor.dzb.activity.LoginBrowseActivity;
import com.evledor.dzb.activity.LoginUserGenderActivity;
import com.evledor.dzb.activity.LoginUserInfoActivity;
import com.evledor.dzb.activity.MainActivity;
import com.evledor.dzb.activity.MobileRegistActivity;
import com.evledor.dzb.activity.MobileRegistVerifyActivity;
import com.evledor.dzb.activity.SearchPoiActivity;
import com.evledor.dzb.guest.MainGuestActivity;
import com.evledor.dzb.net.request.DataCallback;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserRegResp;
import com.evledor.dzb.protobuf.VerifyReason;
import com.squareup.wire.Wire;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Register, sign in (password, QQ, WeChat), the session kept until sign-out, a forgotten password reset, and
 * the field checks and code countdown they rest on. Helpers here serve the other account tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void registerWithTheCodeTheBackendSent() throws Exception {
		assertEquals(LocationPromptActivity.class, registerThroughScreens(newMobile()).getClass());
	}

	@Test
	public void theSessionIsKeptAcrossLaunchesUntilLogOutInSettings() throws Exception {
		Activity registered = registerThroughScreens(newMobile());
		Activity splash = AppHost.launchApp();
		AppHost.advance(3000);
		// Signed in, without a place yet: the app asks for one instead of showing the guest home.
		assertEquals(SearchPoiActivity.class, AppHost.next(splash).getClass());

		Activity settings = AppHost.launch(new Intent(registered, CommonSettingActivity.class));
		// back from a screen that settings opened: the sign-out dialog shows on settings again
		settings.findViewById(R.id.app_about_layout).performClick();
		AppHost.next(settings).finish();
		AppHost.settle();
		settings.findViewById(R.id.item_logout_layout).performClick();
		AppHost.settle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.nagitive_btn).performClick();
		AppHost.settle();
		splash = AppHost.launchApp();
		AppHost.advance(3000);
		assertEquals(MainGuestActivity.class, AppHost.next(splash).getClass());
	}

	@Test
	public void loginWithMobileAndPasswordAndAWrongPasswordRefused() throws Exception {
		String mobile = newMobile();
		Activity login = openLogin();
		registerByApi(mobile, "secret1");
		type(login, R.id.txt_mobile_no, mobile);
		type(login, R.id.txt_psw, "secret2");
		login.findViewById(R.id.btn_signin).performClick();
		AppHost.settle();
		assertEquals("Wrong password", dialogTitle());
		assertNull(AppHost.next(login));

		type(login, R.id.txt_psw, "secret1");
		login.findViewById(R.id.btn_signin).performClick();
		AppHost.settle();
		assertEquals(SearchPoiActivity.class, AppHost.next(login).getClass());
	}

	@Test
	public void signInWithQq() throws Exception {
		assertEquals(LocationPromptActivity.class, qqSignIn().getClass());
		assertTrue(SessionManager.getCurrentUserId() > 0);
	}

	@Test
	public void signInWithWeChatThenAgainWithTheSameAccount() throws Exception {
		System.setProperty("dzb.wechat.account", String.valueOf(RANDOM.nextInt(100000)));
		// WeChat gives no nickname: the server refuses the profile without one and the app asks for it
		Activity prompt = nameAndGender(weChatSignIn(), "WangWei");
		assertEquals(LocationPromptActivity.class, prompt.getClass());
		prompt.findViewById(R.id.btn_next).performClick();
		Activity poi = AppHost.next(prompt);
		pickFirstPlace(poi);
		Activity home = AppHost.next(poi);
		// his new factory has no posts: the home's loading veil goes once the server has answered
		AppHost.advance(1000);
		assertEquals(View.GONE, home.findViewById(R.id.loading_all).getVisibility());
		assertEquals("WangWei", ((TextView) home.findViewById(R.id.item_nick)).getText().toString());
		long uid = SessionManager.getCurrentUserId();
		assertTrue(uid > 0);
		logOut();
		assertEquals(MainActivity.class, weChatSignIn().getClass());
		assertEquals(uid, SessionManager.getCurrentUserId());
	}

	@Test
	public void resetAForgottenPasswordWithTheCodeTheBackendSent() throws Exception {
		String mobile = newMobile();
		Activity login = openLogin();
		registerByApi(mobile, "secret1");
		login.findViewById(R.id.tv_forget_psw).performClick();
		Activity forget = AppHost.next(login);
		assertEquals(ForgetPasswordActivity.class, forget.getClass());
		type(forget, R.id.txt_mobile_no, mobile);
		forget.findViewById(R.id.btn_verify_code).performClick();
		AppHost.settle();
		type(forget, R.id.txt_verify_code, BackendServer.lastVerifyCode(mobile));
		type(forget, R.id.txt_psw, "newpass1");
		forget.findViewById(R.id.btn_update).performClick();
		AppHost.settle();
		Activity again = AppHost.next(forget);
		assertEquals(LoginActivity.class, again.getClass());
		type(again, R.id.txt_mobile_no, mobile);
		type(again, R.id.txt_psw, "secret1");
		again.findViewById(R.id.btn_signin).performClick();
		AppHost.settle();
		assertEquals("Wrong password", dialogTitle());
		type(again, R.id.txt_psw, "newpass1");
		again.findViewById(R.id.btn_signin).performClick();
		AppHost.settle();
		assertEquals(SearchPoiActivity.class, AppHost.next(again).getClass());
	}

	@Test
	public void fieldChecksStopABadRequestBeforeTheServer() throws Exception {
		Activity reg = openFromGuestHome(R.id.iv_mobile_registe);
		String mobile = "12345";
		type(reg, R.id.txt_mobile_no, mobile);
		type(reg, R.id.txt_psw, "secret1");
		reg.findViewById(R.id.register_first_checkbox).performClick();
		reg.findViewById(R.id.btn_verify_code).performClick();
		AppHost.settle();
		assertEquals(reg.getString(R.string.mobile_no_invalid_prompt), dialogTitle());
		assertNull(BackendServer.lastVerifyCode(mobile));

		String good = newMobile();
		type(reg, R.id.txt_mobile_no, good);
		type(reg, R.id.txt_psw, "abc");
		reg.findViewById(R.id.btn_verify_code).performClick();
		AppHost.settle();
		assertEquals(reg.getString(R.string.password_length_less_prompt), dialogTitle());
		assertNull(BackendServer.lastVerifyCode(good));
		assertNull(AppHost.next(reg));

		Activity login = openLogin();
		type(login, R.id.txt_mobile_no, good);
		login.findViewById(R.id.btn_signin).performClick();
		AppHost.settle();
		assertEquals(login.getString(R.string.tip_cantnull), dialogTitle());
		assertNull(AppHost.next(login));
	}

	@Test
	public void theCodeButtonCountsDownThenOffersANewCode() throws Exception {
		String mobile = newMobile();
		Activity verify = openVerifyScreen(mobile, "secret1");
		Button code = (Button) verify.findViewById(R.id.btn_verify_code);
		assertFalse(code.isEnabled());
		assertEquals("119" + verify.getString(R.string.second), code.getText().toString());
		AppHost.advance(60000);
		assertEquals("59" + verify.getString(R.string.second), code.getText().toString());
		AppHost.advance(61000);
		assertTrue(code.isEnabled());
		assertEquals(verify.getString(R.string.register_verify_code), code.getText().toString());
	}

	// ---- helpers ----

	/** Each test starts, and leaves the app, logged out as the app's own logout does (the app's database helper outlives a test). */
	@Before
	@After
	public void logOut() {
		SessionManager.getInstance().logout();
	}

	/** Registers through the app's API, then signs in through the login screen: the screen the app opens next. */
	static Activity signIn(String mobile, String password) throws Exception {
		registerByApi(mobile, password);
		return signInOnTheLoginScreen(mobile, password);
	}

	/** Guest home -> phone sign-in, number and password typed: the screen the app opens next, or null. */
	static Activity signInOnTheLoginScreen(String mobile, String password) throws Exception {
		Activity login = openLogin();
		type(login, R.id.txt_mobile_no, mobile);
		type(login, R.id.txt_psw, password);
		login.findViewById(R.id.btn_signin).performClick();
		AppHost.settle();
		return AppHost.next(login);
	}

	/** Guest home -> "Sign in" -> QQ, with a QQ account new here (the stand-in's setting); gives the next screen. */
	static Activity qqSignIn() throws Exception {
		System.setProperty("dzb.qq.account", String.valueOf(RANDOM.nextInt(100000)));
		Activity browse = openFromGuestHome(R.id.tv_login);
		assertEquals(LoginBrowseActivity.class, browse.getClass());
		assertEquals(View.GONE, browse.findViewById(R.id.loading).getVisibility());
		browse.findViewById(R.id.iv_qq_login).performClick();
		AppHost.settle();
		// A first QQ sign-in sends the QQ profile 2 s later on the main handler.
		AppHost.advance(2500);
		return AppHost.next(browse);
	}

	/** Guest home -> "Sign in" -> WeChat: WeChat opens the app's result page with its answer; gives the screen after. */
	static Activity weChatSignIn() throws Exception {
		Activity browse = openFromGuestHome(R.id.tv_login);
		browse.findViewById(R.id.iv_weixin_login).performClick();
		AppHost.settle();
		assertEquals(WXEntryActivity.class, AppHost.next(browse).getClass());
		AppHost.advance(2500);
		return AppHost.next(browse);
	}

	/** An account made through the app's own API classes: the code request, then the registration; gives its uid. */
	static int registerByApi(String mobile, String password) throws Exception {
		return registerByApi(mobile, password, "");
	}

	static int registerByApi(String mobile, String password, String inviteCode) throws Exception {
		AppHost.startBackend();
		final int[] uid = new int[1];
		DistrictApi.applyVerifyCode(RuntimeEnvironment.getApplication(), new DataCallback() {
			@Override
			public void onResponse(byte[] data) {
			}

			@Override
			public void onError(String message) {
			}
		}, mobile, VerifyReason.VR_REG);
		AppHost.settle();
		DistrictApi.registApply(RuntimeEnvironment.getApplication(), new DataCallback() {
			@Override
			public void onResponse(byte[] data) {
				try {
					Wire wire = new Wire();
					uid[0] = wire.parseFrom(wire.parseFrom(data, Response.class).body.toByteArray(), UserRegResp.class).uid;
				} catch (java.io.IOException e) {
					throw new IllegalStateException(e);
				}
			}

			@Override
			public void onError(String message) {
			}
		}, AccountType.AT_MOBILE, mobile, mobile, BackendServer.lastVerifyCode(mobile),
				SessionManager.getInstance().shortHash(password), "", inviteCode);
		AppHost.settle();
		return uid[0];
	}

	private static final Random RANDOM = new Random();

	static String newMobile() {
		return AppHost.newMobile();
	}

	static Activity guestHome() throws Exception {
		AppHost.startBackend();
		Activity splash = AppHost.launchApp();
		AppHost.advance(3000);
		return AppHost.next(splash);
	}

	static Activity openFromGuestHome(int buttonId) throws Exception {
		Activity home = guestHome();
		home.findViewById(buttonId).performClick();
		return AppHost.next(home);
	}

	static Activity openLogin() throws Exception {
		Activity login = openFromGuestHome(R.id.btn_mobile_login);
		assertEquals(LoginActivity.class, login.getClass());
		return login;
	}

	/** Registration through the screens: code, then nickname and gender; gives the screen after them. */
	static Activity registerThroughScreens(String mobile) throws Exception {
		Activity verify = openVerifyScreen(mobile, "secret1");
		assertTrue(AppHost.visibleTexts(verify).contains(mobile));
		type(verify, R.id.txt_verify_code, BackendServer.lastVerifyCode(mobile));
		verify.findViewById(R.id.btn_signup).performClick();
		AppHost.settle();
		return nameAndGender(AppHost.next(verify), "nick" + mobile.substring(7));
	}

	/** The nickname screen, then the gender screen: gives the screen after them. */
	static Activity nameAndGender(Activity info, String nick) {
		assertEquals(LoginUserInfoActivity.class, info.getClass());
		type(info, R.id.txt_nickname, nick);
		AppHost.settle();
		info.findViewById(R.id.btn_next).performClick();
		Activity gender = AppHost.next(info);
		assertEquals(LoginUserGenderActivity.class, gender.getClass());
		gender.findViewById(R.id.rb_gender_female).performClick();
		AppHost.advance(2000);
		gender.findViewById(R.id.btn_next).performClick();
		AppHost.settle();
		return AppHost.next(gender);
	}

	/** On the place search: taps the first place listed and confirms it as the workplace. */
	static void pickFirstPlace(Activity poi) {
		ListView places = (ListView) poi.findViewById(R.id.list_search_result);
		places.layout(0, 0, 480, 800);
		places.performItemClick(places.getChildAt(0), 0, 0);
		AppHost.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.nagitive_btn).performClick();
		AppHost.settle();
	}

	/** Guest home -> register screen -> "Get code": the verify screen the app opens. */
	static Activity openVerifyScreen(String mobile, String password) throws Exception {
		Activity reg = openFromGuestHome(R.id.iv_mobile_registe);
		assertEquals(MobileRegistActivity.class, reg.getClass());
		type(reg, R.id.txt_mobile_no, mobile);
		type(reg, R.id.txt_psw, password);
		reg.findViewById(R.id.register_first_checkbox).performClick();
		reg.findViewById(R.id.btn_verify_code).performClick();
		AppHost.settle();
		Activity verify = AppHost.next(reg);
		assertEquals(MobileRegistVerifyActivity.class, verify.getClass());
		return verify;
	}

	static void type(Activity activity, int inputBoxId, String text) {
		((EditText) activity.findViewById(inputBoxId).findViewById(R.id.txt_inputbox)).setText(text);
	}

	/** The first text of the message dialog on show (the app's one-button dialog shows a title). */
	static String dialogTitle() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			return null;
		}
		List<String> out = new ArrayList<String>();
		texts(d.getWindow().getDecorView(), out);
		d.dismiss();
		return out.isEmpty() ? null : out.get(0);
	}

	private static void texts(View v, List<String> out) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
