/*
 * Robolectric tests that walk a signed-in user through their own page and profile editor, and
 * through another user's page with follow, fans and black list. Each test makes fresh accounts
 * with the AccountTest helpers, opens screens through LinkRouter2, and steps from one activity to
 * the one it started with AppHost.next, calling AppHost.settle after actions whose results it
 * checks. Tests that need two users register one by API, act as the other, and sometimes log out
 * mid-test to sign in again. openMyProfileEditor and setWorkplace hold the navigation paths that
 * several tests share.
 */
package com.evledor.dzb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.AppHost;
import com.evledor.dzb.activity.CommonSettingActivity;
import com.evledor.dzb.activity.EarnCoinActivity;
import com.evledor.dzb.activity.MyFocusUserListActivity;
import com.evledor.dzb.activity.PersonalHomePageActivity;
import com.evledor.dzb.activity.PrivateShareAwardListActivity;
import com.evledor.dzb.activity.SearchPoiActivity;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.posts.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in user's own page and profile (nickname, signature, hometown, coins), and another user's
 * page: follow, the focus list, the black list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Runs both before and after every test, so a session left by one test never carries into the
	 * next.
	 */
	@Before
	@After
	public void logOut() {
		SessionManager.getInstance().logout();
	}

	@Test
	public void setNicknameAndSignatureFromMyPage() throws Exception {
		Activity profile = openMyProfileEditor();

		profile.findViewById(R.id.modify_nick_layout).performClick();
		Activity nick = AppHost.next(profile);
		AccountTest.type(nick, R.id.txt_nickname, "Lanterns");
		// Settles after typing so the submit button sees the new nickname before it is clicked.
		AppHost.settle();
		nick.findViewById(R.id.txt_submit).performClick();
		AppHost.settle();
		// The nickname screen finishing shows the submit went through, and the profile row then
		// shows the new name without being reopened.
		assertTrue(nick.isFinishing());
		assertEquals("Lanterns", ((TextView) profile.findViewById(R.id.item_nick)).getText().toString());

		profile.findViewById(R.id.modify_remark_layout).performClick();
		Activity remark = AppHost.next(profile);
		((EditText) remark.findViewById(R.id.remark_content)).setText("nightshift");
		remark.findViewById(R.id.btn_save).performClick();
		AppHost.settle();
		// Checks every visible text rather than one view id, so the test passes wherever the
		// profile shows the signature.
		assertTrue(AppHost.visibleTexts(profile).contains("nightshift"));
	}

	/**
	 * The 1000dp-tall screen lays out both the address button and the no-posts reminder, so
	 * getGlobalVisibleRect can report both as visible.
	 */
	@Test
	@Config(qualifiers = "h1000dp")
	public void followFromAUsersPageAndUnfollowInMyFocusList() throws Exception {
		String other = AccountTest.newMobile();
		// registerByApi returns the new user's uid, which opens their page directly.
		int otherUid = AccountTest.registerByApi(other, "secret1");
		Activity signedIn = AccountTest.signIn(AccountTest.newMobile(), "secret1");
		// Another user's page, as a post's author link opens it.
		LinkRouter2.openPersonalHomePage(signedIn, otherUid, "");
		Activity page = AppHost.next(signedIn);
		// their address button (no workplace yet) shows a word, and the no-posts reminder stays off it
		TextView address = (TextView) page.findViewById(R.id.btn_address);
		// With no workplace set, the word is the button's hint, not its text.
		assertEquals(page.getString(R.string.homepage_factory_title), address.getHint().toString());
		Rect onScreen = new Rect();
		Rect remind = new Rect();
		// getGlobalVisibleRect fills each rect and returns whether the view is at least partly
		// visible; both must be true before the overlap check means anything.
		assertTrue(address.getGlobalVisibleRect(onScreen) && page.findViewById(R.id.no_found_info).getGlobalVisibleRect(remind));
		assertFalse(Rect.intersects(onScreen, remind));
		TextView follow = (TextView) page.findViewById(R.id.btn_focus);
		assertEquals(page.getString(R.string.system_add_user_to_focuslist), follow.getText().toString());
		follow.performClick();
		AppHost.settle();
		assertEquals(page.getString(R.string.system_cancel_user_from_focuslist), follow.getText().toString());
		// "Me": one followed, listed in the focus list.
		LinkRouter2.openMainTab(signedIn, MainTabAdapter.TabType.PRIVATE, null);
		Activity main = AppHost.next(signedIn);
		main.findViewById(R.id.private_data_my_focus_layout).performClick();
		Activity focusList = AppHost.next(main);
		assertEquals(MyFocusUserListActivity.class, focusList.getClass());
		// The label is read from the page activity; it comes from the same app resources the focus
		// list uses.
		String unfollow = page.getString(R.string.system_cancel_user_from_focuslist);
		assertTrue(AppHost.visibleTexts(focusList).contains(unfollow));
		// shownText returns the first shown TextView with exactly this text in depth-first order;
		// with one followed user this is that user's button.
		TextView button = (TextView) shownText(focusList.getWindow().getDecorView(), unfollow);
		int unfollowColour = backgroundColour(button);
		// The button's text colour must differ from its background so the word stays readable.
		assertTrue(button.getCurrentTextColor() != unfollowColour);
		button.performClick();
		AppHost.settle();
		// In this app's confirm dialogs nagitive_btn is the button that goes ahead, here with the
		// unfollow.
		ShadowDialog.getLatestDialog().findViewById(R.id.nagitive_btn).performClick();
		AppHost.settle();
		// Once unfollowed, the row's button switches to the Follow label, which the next lookup
		// finds.
		assertFalse(AppHost.visibleTexts(focusList).contains(unfollow));
		button = (TextView) shownText(focusList.getWindow().getDecorView(), page.getString(R.string.system_add_user_to_focuslist));
		// each state its own colour, the word readable on it
		assertTrue(backgroundColour(button) != unfollowColour && button.getCurrentTextColor() != backgroundColour(button));
	}

	/** A fan I don't follow is offered "Follow" in my fans; following him back makes us follow each other. */
	@Test
	public void followBackAFanFromMyFans() throws Exception {
		String me = AccountTest.newMobile();
		int myUid = AccountTest.registerByApi(me, "secret1");
		Activity fan = AccountTest.signIn(AccountTest.newMobile(), "secret1");
		LinkRouter2.openPersonalHomePage(fan, myUid, "");
		AppHost.next(fan).findViewById(R.id.btn_focus).performClick();
		AppHost.settle();
		// The fan logs out, so the next sign-in on the login screen is as the followed user.
		SessionManager.getInstance().logout();
		Activity signedIn = AccountTest.signInOnTheLoginScreen(me, "secret1");
		LinkRouter2.openMainTab(signedIn, MainTabAdapter.TabType.PRIVATE, null);
		Activity main = AppHost.next(signedIn);
		main.findViewById(R.id.private_data_my_fans_layout).performClick();
		Activity fans = AppHost.next(main);
		String follow = fans.getString(R.string.system_add_user_to_focuslist);
		String eachOther = fans.getString(R.string.system_add_user_to_focuslist_each_other);
		// Before following back, the fan's row offers only Follow, not the mutual label.
		assertFalse(AppHost.visibleTexts(fans).contains(eachOther));
		shownText(fans.getWindow().getDecorView(), follow).performClick();
		AppHost.settle();
		assertTrue(AppHost.visibleTexts(fans).toString(), AppHost.visibleTexts(fans).contains(eachOther));
	}

	@Test
	public void blacklistAUserFromTheirPageThenRemoveThemInPrivacy() throws Exception {
		int otherUid = AccountTest.registerByApi(AccountTest.newMobile(), "secret1");
		Activity signedIn = AccountTest.signIn(AccountTest.newMobile(), "secret1");
		LinkRouter2.openPersonalHomePage(signedIn, otherUid, "");
		Activity page = AppHost.next(signedIn);
		// On another user's page, txt_submit is the blacklist button.
		TextView black = (TextView) page.findViewById(R.id.txt_submit);
		assertEquals(page.getString(R.string.system_set_user_to_blacklist), black.getText().toString());
		black.performClick();
		AppHost.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.nagitive_btn).performClick();
		AppHost.settle();
		assertEquals(page.getString(R.string.system_cancel_user_from_blacklist), black.getText().toString());

		// The settings screen is launched straight from the page by Intent, not through the Me
		// tab.
		Activity settings = AppHost.launch(new Intent(page, CommonSettingActivity.class));
		settings.findViewById(R.id.privacy_layout).performClick();
		Activity privacy = AppHost.next(settings);
		privacy.findViewById(R.id.my_blacklist_layout).performClick();
		Activity list = AppHost.next(privacy);
		TextView remove = (TextView) list.findViewById(R.id.bt_remove_from_blacklist);
		assertTrue(remove.isShown());
		remove.performClick();
		AppHost.settle();
		// The label is read from the same view after the click; once the user is removed, no
		// visible text matches it.
		assertFalse(AppHost.visibleTexts(list).contains(remove.getText().toString()));
	}

	@Test
	public void setHometownFromTheDistrictLists() throws Exception {
		Activity profile = openMyProfileEditor();
		profile.findViewById(R.id.modify_hometown_layout).performClick();
		Activity hometown = AppHost.next(profile);
		hometown.findViewById(R.id.layout_parent).performClick();
		// The district lists show in a popup whose content is a ListView; the same view is read
		// again after each pick, refilled with the next level.
		ListView districts = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Province, city, district: the first of each list the backend sends (row 0 is the header).
		List<String> chosen = new ArrayList<String>();
		for (int level = 0; level < 3; level++) {
			// getView(1, null, ...) builds a fresh row for position 1, skipping the header at 0;
			// three picks such as province A, city B and district C give "A-B-C" below.
			View row = districts.getAdapter().getView(1, null, districts);
			chosen.add(((TextView) row.findViewById(R.id.txt_area_name)).getText().toString());
			row.performClick();
			AppHost.settle();
		}
		// Saving asks for confirmation; nagitive_btn confirms, and the hometown screen then
		// finishes.
		hometown.findViewById(R.id.positive_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.nagitive_btn).performClick();
		AppHost.settle();
		assertTrue(hometown.isFinishing());
		assertTrue(AppHost.visibleTexts(profile).contains(TextUtils.join("-", chosen)));
	}

	@Test
	public void theGenderChosenWhenRegisteringIsKeptAndShownAfterSigningInAgain() throws Exception {
		String mobile = AccountTest.newMobile();
		// The female gender asserted later is the one this screen-driven registration picks.
		AccountTest.registerThroughScreens(mobile);
		SessionManager.getInstance().logout();
		Activity profile = openMyProfileEditor(AccountTest.signInOnTheLoginScreen(mobile, "secret1"));
		assertEquals(profile.getString(R.string.user_gender_female),
				((TextView) profile.findViewById(R.id.item_gender)).getText().toString());
	}

	@Test
	public void changeTheWorkplaceFromMyProfile() throws Exception {
		Activity profile = openMyProfileEditor();
		setWorkplace(profile, "Harbour Shipyard");
		assertEquals("Harbour Shipyard", ((TextView) profile.findViewById(R.id.item_factory_name)).getText().toString().trim());
	}

	@Test
	public void theWorkplaceChangesStopAtTheServersLimit() throws Exception {
		Activity profile = openMyProfileEditor();
		// The first workplace, then the three changes the server allows.
		for (int i = 0; i <= 3; i++) {
			// Four calls (i = 0..3): the first workplace plus the three changes allowed.
			setWorkplace(profile, "Yard " + i);
		}
		// A further attempt shows the limit dialog in place of the change prompt, and the name
		// stays "Yard 3".
		profile.findViewById(R.id.modify_factory_layout).performClick();
		assertEquals(profile.getString(R.string.relocation_limited_hint), AccountTest.dialogTitle());
		assertEquals("Yard 3", ((TextView) profile.findViewById(R.id.item_factory_name)).getText().toString().trim());
	}

	/** The workplace row -> "change?" -> the place search: searches the name and sets the first place found. */
	private static void setWorkplace(Activity profile, String name) {
		// The workplace row first asks whether to change; nagitive_btn goes on to the place
		// search.
		profile.findViewById(R.id.modify_factory_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.nagitive_btn).performClick();
		Activity poi = AppHost.next(profile);
		assertEquals(SearchPoiActivity.class, poi.getClass());
		EditText input = (EditText) poi.findViewById(R.id.input_box);
		input.setText(name);
		// Moves the clock 600 ms on after typing, so any delayed work queued by the text change
		// has run before Enter is sent.
		AppHost.advance(600);
		// Only the key-up of Enter is sent, which is enough to start the search here.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		AppHost.settle();
		AccountTest.pickFirstPlace(poi);
		// Picking a place closes the search screen and returns to the profile editor.
		assertTrue(poi.isFinishing());
	}

	/** "Me" tab -> my page -> "Edit profile": the profile editor. */
	private static Activity openMyProfileEditor() throws Exception {
		// Each call signs in a newly made account, so tests share no profile state.
		return openMyProfileEditor(AccountTest.signIn(AccountTest.newMobile(), "secret1"));
	}

	private static Activity openMyProfileEditor(Activity signedIn) throws Exception {
		// The main screen on its "Me" tab, as the app opens it once the user has a place.
		LinkRouter2.openMainTab(signedIn, MainTabAdapter.TabType.PRIVATE, null);
		Activity main = AppHost.next(signedIn);
		// private_layout on the Me tab opens the user's own page.
		main.findViewById(R.id.private_layout).performClick();
		Activity page = AppHost.next(main);
		assertEquals(PersonalHomePageActivity.class, page.getClass());
		// The loading view must be hidden, so the page's data has arrived before Edit is clicked.
		assertFalse(page.findViewById(R.id.loading).isShown());
		page.findViewById(R.id.btn_edit).performClick();
		return AppHost.next(page);
	}

	private static int backgroundColour(View v) {
		// Expects the background's current drawable (for a state list, the one for the present
		// state) to be a GradientDrawable; any other drawable throws ClassCastException.
		return ((GradientDrawable) v.getBackground().getCurrent()).getColor().getDefaultColor();
	}

	private static View shownText(View v, String text) {
		// Hidden views never match, so a button in an off-screen or hidden row is skipped even
		// when its text matches.
		if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = shownText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// null means no match; callers cast and click the result, so a missing label fails the
		// test with a NullPointerException.
		return null;
	}

	@Test
	public void coinsAwardListAndTheTasksToEarnCoins() throws Exception {
		Activity signedIn = AccountTest.signIn(AccountTest.newMobile(), "secret1");
		LinkRouter2.openMainTab(signedIn, MainTabAdapter.TabType.PRIVATE, null);
		Activity main = AppHost.next(signedIn);
		main.findViewById(R.id.private_data_my_coin_layout).performClick();
		Activity awards = AppHost.next(main);
		assertEquals(PrivateShareAwardListActivity.class, awards.getClass());
		// The registration coins.
		assertEquals("20", ((TextView) awards.findViewById(R.id.tv_award_result_amount)).getText().toString());
		awards.findViewById(R.id.btn_earn_coin).performClick();
		Activity earn = AppHost.next(awards);
		assertEquals(EarnCoinActivity.class, earn.getClass());
		// Any entry row counts: the test checks only that the earn screen built its entry list.
		assertTrue(((ViewGroup) earn.findViewById(R.id.entry_layout)).getChildCount() > 0);
	}
}
