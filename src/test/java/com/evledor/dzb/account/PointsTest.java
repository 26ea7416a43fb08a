package com.evledor.dzb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.AppHost;
import com.evledor.dzb.activity.CommonSettingActivity;
import com.evledor.dzb.activity.PrivateShareActivity;
import com.evledor.dzb.activity.PublishPostsActivity;
import com.evledor.dzb.activity.PrivateShareAwardListActivity;
import com.evledor.dzb.activity.RegisterCoinActivity;
import com.evledor.dzb.activity.TimeLimitTaskActivity;
import com.evledor.dzb.activity.duiba.CreditActivity;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.posts.SessionManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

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
 * The points rows of the "Me" page (the points mall, the red envelopes, the time-limited task and
 * its award, inviting by a share), the award list by kind, earning coins, the registration coins and
 * About's official QQ group.
 */
// A tall screen, so that the "Me" page shows all its rows.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PointsTest {

	@Before
	@After
	public void logOut() {
		SessionManager.getInstance().logout();
	}

	/** The app's event dispatcher is static: a test's screens leave it, as their onDestroy does, before the next test. */
	@After
	public void closeScreens() {
		AppHost.closeScreens();
	}

	@Test
	public void thePointsMallOpensTheServersPageOfTheUsersPoints() throws Exception {
		Activity credit = openRow(R.string.private_title_share_award);
		assertEquals(CreditActivity.class, credit.getClass());
		String url = loadedUrl(credit);
		assertTrue(url, url.startsWith(BackendServer.url().replace("/api", "/point/mall?uid=")));
		assertTrue(page(url), page(url).contains("我的积分：20"));
	}

	@Test
	public void theTimeLimitedTaskCountsDownAndItsAwardIsOfferedOnceDone() throws Exception {
		Activity main = me();
		assertTrue(AppHost.visibleTexts(main).toString(),
				AppHost.visibleTexts(main).stream().anyMatch(t -> t.matches("Ends in \\d\\d:\\d\\d:\\d\\d")));
		tap(main.getWindow().getDecorView(), main.getString(R.string.private_title_limited_task));
		Activity task = AppHost.next(main);
		assertEquals(TimeLimitTaskActivity.class, task.getClass());
		assertEquals("今日发帖", ((TextView) task.findViewById(R.id.tv_task_title)).getText().toString());
		task.findViewById(R.id.btn_receive_task).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_red_envelope).performClick();
		AppHost.settle();
		Activity editor = AppHost.next(task);
		assertEquals(PublishPostsActivity.class, editor.getClass());
		((EditText) editor.findViewById(R.id.posts_content)).setText("Today's post");
		editor.findViewById(R.id.btn_publish).performClick();
		AppHost.settle();
		// publishing goes back home, where the award message arrives
		AppHost.next(editor);
		awardMessageArrives();
		// MainActivity offers the task award: its list shows the task's 10 points.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.check_the_details));
		Activity awards = AppHost.next(main);
		assertEquals("Task rewards", ((TextView) awards.findViewById(R.id.navigation_title_hint_txt)).getText().toString());
		assertEquals("10", ((TextView) awards.findViewById(R.id.tv_award_result_amount)).getText().toString());
	}

	@Test
	public void theInviterSeesHisInviteAwardAndEveryAwardByKind() throws Exception {
		Activity share = openRow(R.string.private_title_invite);
		assertEquals(PrivateShareActivity.class, share.getClass());
		tap(share.getWindow().getDecorView(), share.getString(R.string.share_type_tips_weixin));
		AppHost.settle();
		assertEquals(share.getString(R.string.invite_result_sucess),
				((TextView) share.findViewById(R.id.txt_share_footer_tips)).getText().toString());
		// A friend registers with the code the screen shows.
		String code = ((TextView) share.findViewById(R.id.tv_advertise)).getText().toString().replaceAll(".*：(\\w+)，.*", "$1");
		AccountTest.registerByApi(AccountTest.newMobile(), "secret2", code);
		tap(share.getWindow().getDecorView(), share.getString(R.string.share_top_bar_txt));
		Activity awards = AppHost.next(share);
		assertEquals(PrivateShareAwardListActivity.class, awards.getClass());
		assertEquals("100", ((TextView) awards.findViewById(R.id.tv_award_result_amount)).getText().toString());
		// The title opens the kinds' menu: all records are registration, share and invite.
		tap(awards.getWindow().getDecorView(), "Invite rewards");
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "All records");
		assertEquals("125", ((TextView) awards.findViewById(R.id.tv_award_result_amount)).getText().toString());
	}

	@Test
	public void theRegistrationCoinsShowOnceTheAwardMessageArrivesAndOfferTheMall() throws Exception {
		Activity signedIn = AccountTest.signIn(AccountTest.newMobile(), "secret1");
		awardMessageArrives();
		LinkRouter2.openMainTab(signedIn, MainTabAdapter.TabType.PRIVATE, null);
		Activity main = AppHost.next(signedIn);
		Activity coins = AppHost.next(main);
		assertEquals(RegisterCoinActivity.class, coins.getClass());
		assertEquals("20", ((TextView) coins.findViewById(R.id.tv_award_result_amount)).getText().toString());
		assertTrue(AppHost.visibleTexts(coins).contains("注册赠币，获得20积分"));
		tap(coins.getWindow().getDecorView(), "积分商城");
		AppHost.settle();
		Activity credit = AppHost.next(coins);
		assertEquals(CreditActivity.class, credit.getClass());
		assertFalse(credit.isFinishing());
	}

	@Test
	public void aboutOffersTheServersOfficialQqGroup() throws Exception {
		// the settings screen, as the "Me" page's settings row opens it
		Activity settings = AppHost.launch(new Intent(AccountTest.signIn(AccountTest.newMobile(), "secret1"), CommonSettingActivity.class));
		settings.findViewById(R.id.app_about_layout).performClick();
		Activity about = AppHost.next(settings);
		AppHost.settle();
		// No QQ is installed: the dialog names the group to join.
		about.findViewById(R.id.add_official_qq_layout).performClick();
		assertEquals(about.getString(R.string.add_official_qq_tips, "61820437"), AccountTest.dialogTitle());
	}

	@Test
	public void earnCoinsShowsItsEntriesAndItsDetailsPage() throws Exception {
		Activity share = openRow(R.string.private_title_invite);
		tap(share.getWindow().getDecorView(), share.getString(R.string.share_top_bar_txt));
		Activity awards = AppHost.next(share);
		tap(awards.getWindow().getDecorView(), awards.getString(R.string.share_link_earn_coin));
		Activity earn = AppHost.next(awards);
		AppHost.settle();
		assertTrue(AppHost.visibleTexts(earn).containsAll(java.util.Arrays.asList("今日发帖", "邀请好友")));
		tap(earn.getWindow().getDecorView(), earn.getString(R.string.check_the_details));
		AppHost.settle();
		String url = loadedUrl(AppHost.next(earn));
		assertTrue(url, url.startsWith(BackendServer.url().replace("/api", "/point/invite?code=")));
		assertTrue(page(url), page(url).contains("邀请奖励：0积分"));
	}

	@Test
	public void theRedEnvelopesRowOpensTheUsersAwardsPage() throws Exception {
		String url = loadedUrl(openRow(R.string.private_title_hongbao));
		assertTrue(url, url.startsWith(BackendServer.url().replace("/api", "/point/hongbao?uid=")));
		assertTrue(page(url), page(url).contains("注册赠币 20"));
	}

	/** The push server's message that an award waits (push type -10001). */
	private static void awardMessageArrives() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app,
				new UMessage(new JSONObject("{\"msg_id\":\"a1\",\"body\":{},\"extra\":{\"push_type\":\"-10001\"}}")));
		AppHost.settle();
	}

	/** The address the screen's web view loaded. */
	private static String loadedUrl(Activity web) {
		return Shadows.shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
	}

	/** The page at that address, as the web view gets it. */
	private static String page(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** Signs in and opens the "Me" tab. */
	private static Activity me() throws Exception {
		Activity signedIn = AccountTest.signIn(AccountTest.newMobile(), "secret1");
		LinkRouter2.openMainTab(signedIn, MainTabAdapter.TabType.PRIVATE, null);
		return AppHost.next(signedIn);
	}

	/** Signs in, opens the "Me" tab and taps the row with that title: the screen it opens. */
	private static Activity openRow(int title) throws Exception {
		Activity main = me();
		tap(main.getWindow().getDecorView(), main.getString(title));
		return AppHost.next(main);
	}

	/** Clicks the shown text's nearest clickable view (a row, a button, a list's item) and settles. */
	private static void tap(View root, String text) {
		View v = find(root, TextView.class, text);
		while (!(v.getParent() instanceof AdapterView) && !v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		if (v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			list.performItemClick(v, list.getPositionForView(v), 0);
		} else {
			v.performClick();
		}
		AppHost.settle();
	}

	private static <T extends View> T find(View v, Class<T> type) {
		return find(v, type, null);
	}

	private static <T extends View> T find(View v, Class<T> type, String text) {
		if (v.isShown() && type.isInstance(v)
				&& (text == null || text.equals(((TextView) v).getText().toString()))) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
