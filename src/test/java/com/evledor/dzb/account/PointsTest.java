package com.evledor.dzb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.AppHost;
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

/** The points rows of the "Me" page: the points mall, the time-limited task, inviting by a share. */
// A tall screen, so that the "Me" page shows all its rows.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PointsTest {

	@Before
	@After
	public void logOut() {
		SessionManager.getInstance().logout();
	}

	@Test
	public void thePointsMallOpensTheAddressTheServerGives() throws Exception {
		Activity credit = openRow(R.string.private_title_share_award);
		assertEquals(CreditActivity.class, credit.getClass());
		WebView page = find(credit.getWindow().getDecorView(), WebView.class);
		String url = Shadows.shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.startsWith(BackendServer.url().replace("/api", "/point/mall?uid=")));
	}

	@Test
	public void theTimeLimitedTaskShowsTodaysTaskAndTakingItOpensThePostEditor() throws Exception {
		Activity task = openRow(R.string.private_title_limited_task);
		assertEquals(TimeLimitTaskActivity.class, task.getClass());
		assertEquals("今日发帖", ((TextView) task.findViewById(R.id.tv_task_title)).getText().toString());
		task.findViewById(R.id.btn_receive_task).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_red_envelope).performClick();
		AppHost.settle();
		assertEquals(PublishPostsActivity.class, AppHost.next(task).getClass());
	}

	@Test
	public void inviteFriendsByAShareAndSeeTheAwardInTheList() throws Exception {
		Activity share = openRow(R.string.private_title_invite);
		assertEquals(PrivateShareActivity.class, share.getClass());
		share.findViewById(R.id.iv_wechat).performClick();
		AppHost.settle();
		assertEquals(share.getString(R.string.invite_result_sucess),
				((TextView) share.findViewById(R.id.txt_share_footer_tips)).getText().toString());
		tap(share.getWindow().getDecorView(), share.getString(R.string.share_top_bar_txt));
		Activity awards = AppHost.next(share);
		assertEquals(PrivateShareAwardListActivity.class, awards.getClass());
		// The registration coins and the share award.
		assertEquals("25", ((TextView) awards.findViewById(R.id.tv_award_result_amount)).getText().toString());
	}

	@Test
	public void theRegistrationCoinsShowOnceTheAwardMessageArrives() throws Exception {
		Activity signedIn = AccountTest.signIn(AccountTest.newMobile(), "secret1");
		// The push server's message that an award waits (push type -10001).
		Context app = RuntimeEnvironment.getApplication();
		PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app,
				new UMessage(new JSONObject("{\"msg_id\":\"a1\",\"body\":{},\"extra\":{\"push_type\":\"-10001\"}}")));
		AppHost.settle();
		LinkRouter2.openMainTab(signedIn, MainTabAdapter.TabType.PRIVATE, null);
		Activity main = AppHost.next(signedIn);
		Activity coins = AppHost.next(main);
		assertEquals(RegisterCoinActivity.class, coins.getClass());
		assertEquals("20", ((TextView) coins.findViewById(R.id.tv_award_result_amount)).getText().toString());
		assertTrue(AppHost.visibleTexts(coins).contains("注册赠币，获得20积分"));
	}

	/** Signs in, opens the "Me" tab and taps the row with that title: the screen it opens. */
	private static Activity openRow(int title) throws Exception {
		Activity signedIn = AccountTest.signIn(AccountTest.newMobile(), "secret1");
		LinkRouter2.openMainTab(signedIn, MainTabAdapter.TabType.PRIVATE, null);
		Activity main = AppHost.next(signedIn);
		tap(main.getWindow().getDecorView(), main.getString(title));
		AppHost.settle();
		return AppHost.next(main);
	}

	/** Clicks the shown text's nearest clickable view (a row, a button). */
	private static void tap(View root, String text) {
		View v = find(root, TextView.class, text);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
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
