/*
 * Drives the signed-in settings screens under Robolectric by clicking through them. Each test
 * signs in with AccountTest helpers, opens CommonSettingActivity, clicks rows, takes the opened
 * screen from AppHost.next and checks its class, visible texts or finishing state. The update
 * tests offer a version through system properties and a package file in the storage root. They
 * imitate a restart with updateDialogAtNextStart and find the dialog and installer start in
 * Robolectric's queue of started activities. Signing out before and after each test, and noUpdate
 * after each, keep tests apart; the static restarted field passes the reopened screen to the
 * forced-update check.
 */
package com.evledor.dzb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.cloud.storage.sdk.transfer.core.Session;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.AppHost;
import com.evledor.dzb.activity.AppAboutActivity;
import com.evledor.dzb.activity.CommonSettingActivity;
import com.evledor.dzb.activity.FeedbackActivity;
import com.evledor.dzb.activity.SearchPoiActivity;
import com.evledor.dzb.activity.UpdatePasswordActivity;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.posts.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import com.umeng.update.UpdateDialogActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.robolectric.annotation.Config;

/** The settings screens of a signed-in user: password, privacy, message reminders, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	@After
	public void logOut() {
		SessionManager.getInstance().logout();
	}

	@Test
	public void changeThePasswordThenSignInWithTheNewOne() throws Exception {
		String mobile = AccountTest.newMobile();
		Activity settings = openSettings(mobile);
		settings.findViewById(R.id.privacy_layout).performClick();
		Activity privacy = AppHost.next(settings);
		privacy.findViewById(R.id.my_account_safety_layout).performClick();
		Activity bind = AppHost.next(privacy);
		// The bind screen lists the signed-in number, which ties it to the account of this test.
		assertTrue(AppHost.visibleTexts(bind).contains(mobile));
		bind.findViewById(R.id.modify_password_layout).performClick();
		Activity update = AppHost.next(bind);
		assertEquals(UpdatePasswordActivity.class, update.getClass());
		// "secret1" is the password openSettings signed in with, so it is the right old password
		// here.
		AccountTest.type(update, R.id.txt_old_psw, "secret1");
		AccountTest.type(update, R.id.txt_psw, "secret9");
		AccountTest.type(update, R.id.txt_psw_again, "secret9");
		update.findViewById(R.id.txt_submit).performClick();
		AppHost.settle();
		// The update screen finishing is taken as the change being accepted; the sign-in below
		// then proves the new password works.
		assertTrue(update.isFinishing());

		assertEquals(SearchPoiActivity.class, AccountTest.signInOnTheLoginScreen(mobile, "secret9").getClass());
	}

	@Test
	public void bindAMobileNumberToAQqAccountThenSignInWithIt() throws Exception {
		// This account signed in through QQ rather than by number, so the bind screen is where a
		// number is added to it.
		Activity signedIn = AccountTest.qqSignIn();
		Activity settings = AppHost.launch(new Intent(signedIn, CommonSettingActivity.class));
		settings.findViewById(R.id.privacy_layout).performClick();
		Activity privacy = AppHost.next(settings);
		privacy.findViewById(R.id.my_account_safety_layout).performClick();
		Activity bind = AppHost.next(privacy);
		String mobile = AccountTest.newMobile();
		AccountTest.type(bind, R.id.txt_mobile_no, mobile);
		bind.findViewById(R.id.btn_verify_code).performClick();
		// Settling lets the code request reach the backend before lastVerifyCode reads the code
		// sent to this number.
		AppHost.settle();
		AccountTest.type(bind, R.id.txt_verify_code, BackendServer.lastVerifyCode(mobile));
		AccountTest.type(bind, R.id.txt_password, "secret5");
		bind.findViewById(R.id.btn_bind).performClick();
		AppHost.settle();
		// Once bound, the number appears on the bind screen, as it did for the number account in
		// the first test.
		assertTrue(AppHost.visibleTexts(bind).contains(mobile));

		// Signed out (as the settings screen's sign-out does), the bound number and password sign in.
		SessionManager.getInstance().logout();
		Activity next = AccountTest.signInOnTheLoginScreen(mobile, "secret5");
		// No dialog title means no error dialog came up at sign-in.
		assertEquals(null, AccountTest.dialogTitle());
		assertEquals(SearchPoiActivity.class, next.getClass());
	}

	@Test
	public void anInviteCodeIsCheckedBeforeAndByTheServer() throws Exception {
		Activity settings = openSettings(AccountTest.newMobile());
		settings.findViewById(R.id.privacy_layout).performClick();
		Activity privacy = AppHost.next(settings);
		privacy.findViewById(R.id.my_account_safety_layout).performClick();
		Activity bind = AppHost.next(privacy);
		bind.findViewById(R.id.invite_layout).performClick();
		Activity invite = AppHost.next(bind);
		TextView message = (TextView) invite.findViewById(R.id.tv_msg);
		invite.findViewById(R.id.txt_submit).performClick();
		AppHost.settle();
		// An empty code is refused with this message; an unknown code is then refused with
		// another, and the screen stays open in both cases.
		assertEquals(invite.getString(R.string.fill_invite_code_tip_cantnull), message.getText().toString());
		AccountTest.type(invite, R.id.txt_invite_code, "NOSUCH1");
		invite.findViewById(R.id.txt_submit).performClick();
		AppHost.settle();
		assertEquals(invite.getString(R.string.fill_invite_code_fail_err), message.getText().toString());
		assertFalse(invite.isFinishing());
	}

	@Test
	public void privacyAndReminderSettingsAreKept() throws Exception {
		Activity settings = openSettings(AccountTest.newMobile());
		settings.findViewById(R.id.privacy_layout).performClick();
		Activity privacy = AppHost.next(settings);
		CheckBox onlyFollowed = (CheckBox) privacy.findViewById(R.id.cb_privacy);
		// A new account starts with this privacy option off, so one click turns it on.
		assertFalse(onlyFollowed.isChecked());
		onlyFollowed.performClick();
		AppHost.settle();
		// Finishing each screen and opening it again from settings means the checks below read a
		// newly opened screen.
		privacy.finish();

		settings.findViewById(R.id.msg_remind_layout).performClick();
		Activity remind = AppHost.next(settings);
		CheckBox notDisturb = (CheckBox) remind.findViewById(R.id.cb_not_disturb);
		CheckBox msgRemind = (CheckBox) remind.findViewById(R.id.cb_msg_remind);
		// Its starting value is not fixed, so the test records it and expects it flipped after one
		// click.
		boolean remindWas = msgRemind.isChecked();
		notDisturb.performClick();
		AppHost.settle();
		msgRemind.performClick();
		AppHost.settle();
		remind.finish();

		settings.findViewById(R.id.privacy_layout).performClick();
		assertTrue(((CheckBox) AppHost.next(settings).findViewById(R.id.cb_privacy)).isChecked());
		settings.findViewById(R.id.msg_remind_layout).performClick();
		Activity again = AppHost.next(settings);
		// Like privacy, do-not-disturb is expected checked after one click, so it starts
		// unchecked.
		assertTrue(((CheckBox) again.findViewById(R.id.cb_not_disturb)).isChecked());
		assertEquals(!remindWas, ((CheckBox) again.findViewById(R.id.cb_msg_remind)).isChecked());
	}

	@Test
	public void sendFeedbackFromMyPageAndAnEmptyOneIsNotSent() throws Exception {
		Activity signedIn = AccountTest.signIn(AccountTest.newMobile(), "secret1");
		LinkRouter2.openMainTab(signedIn, MainTabAdapter.TabType.PRIVATE, null);
		Activity main = AppHost.next(signedIn);
		// The feedback row is found by its visible title text rather than by an id.
		shownText(main.getWindow().getDecorView(), main.getString(R.string.title_feedback)).performClick();
		Activity feedback = AppHost.next(main);
		assertEquals(FeedbackActivity.class, feedback.getClass());
		EditText content = (EditText) feedback.findViewById(R.id.fb_send_content);
		// Content of spaces only counts as empty: after submitting it, the screen does not finish.
		content.setText("   ");
		feedback.findViewById(R.id.txt_submit).performClick();
		AppHost.advance(200);
		assertFalse(feedback.isFinishing());
		content.setText("The map is slow");
		feedback.findViewById(R.id.txt_submit).performClick();
		AppHost.settle();
		AppHost.advance(200);
		// Real content is sent, and the screen then finishes.
		assertTrue(feedback.isFinishing());
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void theGeneralSettingsRowOnMeOpensAScreenOfThatTitle() throws Exception {
		Activity signedIn = AccountTest.signIn(AccountTest.newMobile(), "secret1");
		LinkRouter2.openMainTab(signedIn, MainTabAdapter.TabType.PRIVATE, null);
		Activity main = AppHost.next(signedIn);
		String row = main.getString(R.string.private_title_common_set);
		View item = shownText(main.getWindow().getDecorView(), row);
		// The matched text view may not take clicks itself; the loop climbs to the nearest
		// clickable ancestor, the row.
		while (!item.isClickable()) {
			item = (View) item.getParent();
		}
		item.performClick();
		Activity settings = AppHost.next(main);
		assertEquals(CommonSettingActivity.class, settings.getClass());
		// The opened screen's title text must equal the row's text.
		assertEquals(row, ((TextView) settings.findViewById(R.id.title_txt)).getText().toString());
	}

	@Test
	public void aboutPageAndUpdateCheck() throws Exception {
		Activity settings = openSettings(AccountTest.newMobile());
		// The greedy pattern drops everything up to the last ", ", so "A, B, C" leaves "C"; that
		// tail must be the up-to-date text, as no newer version is offered here.
		assertEquals(settings.getString(R.string.private_setting_title_check_update_is_new),
				((TextView) settings.findViewById(R.id.item_version_desc)).getText().toString().replaceAll("^.*, ", ""));
		settings.findViewById(R.id.app_about_layout).performClick();
		Activity about = AppHost.next(settings);
		assertEquals(AppAboutActivity.class, about.getClass());
		assertTrue(AppHost.visibleTexts(about).contains(about.getString(R.string.private_setting_title_about)));
	}

	private static View shownText(View v, String text) {
		// A view matches only when it and all its ancestors are visible (isShown) and its text
		// equals exactly; it is checked before its children.
		if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			// Children are searched depth-first in order, so the first shown match in that order
			// is returned; null means none.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = shownText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void aNewerVersionIsOfferedAtTheNextStartAndUpdateDownloadsIt() throws Exception {
		Activity settings = openSettings(AccountTest.newMobile());
		byte[] apk = offerUpdate("9.0.1", false);
		AlertDialog dialog = updateDialogAtNextStart(settings);
		// The dialog's message is the notes text offerUpdate set.
		assertEquals("Notes of 9.0.1", Shadows.shadowOf(dialog).getMessage().toString());
		// The positive button starts the download.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// the download runs on the update SDK's own thread: wait until the package goes to the installer
		Intent install = null;
		// Polls for up to 20 seconds of wall time, settling each round, until an ACTION_VIEW
		// activity start shows up.
		for (long end = System.currentTimeMillis() + 20000; install == null && System.currentTimeMillis() < end; ) {
			AppHost.settle();
			install = startedIntent(Intent.ACTION_VIEW);
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file handed to the installer must hold exactly the bytes offerUpdate stored.
		assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath())));
	}

	@Test
	public void anIgnoredVersionIsNotOfferedAgainAndAForcedOneCannotBeIgnored() throws Exception {
		Activity settings = openSettings(AccountTest.newMobile());
		offerUpdate("9.0.2", false);
		// The neutral button ignores 9.0.2, and the next start then shows no dialog for it.
		updateDialogAtNextStart(settings).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		AppHost.settle();
		assertEquals(null, updateDialogAtNextStart(settings));

		// A newer, forced version is offered even though the earlier one was ignored, so ignoring
		// covers one version only.
		offerUpdate("9.0.3", true);
		AlertDialog forced = updateDialogAtNextStart(settings);
		// A forced update's dialog hides the neutral button, so it cannot be ignored.
		assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		forced.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.settle();
		// "Not now" on a forced update exits the app: its screens close
		assertTrue(restarted.isFinishing());
	}

	/** A newer version's package in the backend's storage, and the settings that offer it; gives its bytes. */
	private static byte[] offerUpdate(String version, boolean force) throws Exception {
		// The bytes differ for each version, so the download check can tell which package arrived.
		byte[] apk = ("package " + version).getBytes("UTF-8");
		// The file lies under the storage root at the same relative path that is passed to
		// storageUrl below.
		File file = new File(Session.defaultRoot(), "update/dzb-" + version + ".apk");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), apk);
		// The offer reaches the app through these system properties; noUpdate resets the version
		// after each test.
		System.setProperty("dzb.update.version", version);
		System.setProperty("dzb.update.notes", "Notes of " + version);
		System.setProperty("dzb.update.url", BackendServer.storageUrl("update/dzb-" + version + ".apk"));
		System.setProperty("dzb.update.force", String.valueOf(force));
		return apk;
	}

	/** The screen the app opened again. */
	private static Activity restarted;

	/** The app exits, as leaving it does, and opens its settings again: the update dialog its check shows, or null. */
	private static AlertDialog updateDialogAtNextStart(Activity signedIn) throws Exception {
		PaoMoApplication.getInstance().exitApp();
		AppHost.settle();
		// restarted keeps this screen for the forced-update test, which checks that it finishes
		// after "Not now".
		restarted = AppHost.launch(new Intent(signedIn, CommonSettingActivity.class));
		Intent intent = startedIntent(null);
		// Null when no UpdateDialogActivity start was queued or launching it gives null; otherwise
		// the latest dialog, cast to AlertDialog.
		return intent == null || AppHost.launch(intent) == null ? null : (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The next started activity's intent with this action (null: the update dialog page), or null. */
	private static Intent startedIntent(String action) {
		Intent i;
		// Each call drains the queue of started activities up to the first match, so starts that
		// do not match are consumed and lost to later calls.
		while ((i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			// With no action, the match is by target class, the update dialog activity; otherwise
			// it is by the intent's action.
			if (action == null ? i.getComponent() != null && i.getComponent().getClassName().equals(UpdateDialogActivity.class.getName())
					: action.equals(i.getAction())) {
				return i;
			}
		}
		return null;
	}

	/** No newer version on the server, and none known to the app (a new process has none). */
	@After
	public void noUpdate() {
		// Runs after every test, also those that offer no update.
		System.setProperty("dzb.update.version", "");
		AppConfig.setUpdateResponse(null);
	}

	/** Signs in (AccountTest.signIn) and opens the settings screen, as the "Me" page's settings item does. */
	private static Activity openSettings(String mobile) throws Exception {
		Activity signedIn = AccountTest.signIn(mobile, "secret1");
		return AppHost.launch(new Intent(signedIn, CommonSettingActivity.class));
	}
}
