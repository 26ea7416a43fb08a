package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.activity.PosterBoardDetailActivity;
import com.evledor.dzb.component.MainBottomTabView;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.PosterDataManager;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.protobuf.Area;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.protobuf.PosterDetail;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserSetAreaResp;
import com.evledor.dzb.protobuf.VerifyReason;
import com.squareup.wire.Wire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostersTest {

	/** A poster on the board opens; a reply shows in its replies, favouriting counts, and the reply can be reported. */
	@Test
	public void openAPosterFromTheBoardReplyFavouriteAndReport() throws Exception {
		signUpAndLogIn("13800003001");
		PosterDetail.Builder p = new PosterDetail.Builder();
		p.pid = 0;
		p.catname = "招聘";
		p.cid = 1;
		p.title = "Summer job fair";
		p.message = "Come and meet employers";
		p.imgurl = "http://img.example/fair.jpg";
		p.address = "Gate 3";
		p.contact = "13800000000";
		PosterDataManager.getInstance().submitPoster(p.build());
		AppHost.settle();

		Activity main = startHome();
		tab(main, "Posters").performClick();
		AppHost.settle();
		itemWith((ListView) main.findViewById(R.id.content_list), "Summer job fair")
				.findViewById(R.id.item_layout).performClick();
		AppHost.settle();
		Activity detail = AppHost.next(main);
		assertEquals(PosterBoardDetailActivity.class, detail.getClass());
		assertTrue(AppHost.visibleTexts(detail).contains("Come and meet employers"));

		((EditText) detail.findViewById(R.id.et_reply_input)).setText("I will come");
		detail.findViewById(R.id.btn_send_reply).performClick();
		AppHost.settle();
		detail.findViewById(R.id.btn_poster_reply).performClick();
		AppHost.settle();
		ListView replies = (ListView) detail.findViewById(R.id.lv_reply_list);
		View reply = itemWith(replies, "I will come");
		assertTrue(AppHost.visibleTexts(detail).contains("Reply (1)"));

		detail.findViewById(R.id.btn_poster_collect).performClick();
		AppHost.settle();
		assertTrue(AppHost.visibleTexts(detail).contains("Favourite (1)"));

		int pos = replies.getPositionForView(reply);
		replies.getOnItemLongClickListener().onItemLongClick(replies, reply, pos, replies.getItemIdAtPosition(pos));
		AppHost.settle();
		chooseInDialog("举报");
		chooseInDialog("Fraud");
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("Reported, thank you", ((TextView) toast.getView().findViewById(R.id.tv_text_info)).getText().toString());
	}

	/** Taps the item with this label in the list dialog on top. */
	private static void chooseInDialog(String label) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.list);
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < list.getCount(); i++) {
			if (label.equals(list.getItemAtPosition(i))) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		AppHost.settle();
	}

	private static View itemWith(ListView list, String text) {
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < list.getChildCount(); i++) {
			for (View v : views(list.getChildAt(i))) {
				if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
					return list.getChildAt(i);
				}
			}
		}
		throw new AssertionError("no item shows " + text);
	}

	private static View tab(Activity main, String label) {
		for (View v : views(main.getWindow().getDecorView())) {
			if (v instanceof MainBottomTabView) {
				for (View w : views(v)) {
					if (w instanceof TextView && label.equals(((TextView) w).getText().toString())) {
						return v;
					}
				}
			}
		}
		throw new AssertionError("no tab " + label);
	}

	private static List<View> views(View v) {
		List<View> out = new ArrayList<View>();
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** From the start to the signed-in home. */
	private static Activity startHome() {
		Activity splash = AppHost.launchApp();
		AppHost.advance(3000);
		return AppHost.next(splash);
	}

	/**
	 * Registers with the code the server sent, names the account, logs in and sets the workplace,
	 * through the app's own API (and keeps the workplace as the place screen's answer does).
	 */
	private static void signUpAndLogIn(String mobile) throws Exception {
		AppHost.startBackend();
		LoginStateChecker.DataCallback ignore = new LoginStateChecker.DataCallback() {
		};
		String pwd = SessionManager.getInstance().shortHash("secret1");
		DistrictApi.applyVerifyCode(RuntimeEnvironment.getApplication(), ignore, mobile, VerifyReason.VR_REG);
		AppHost.settle();
		UserManager.getInstance().registApply(AccountType.AT_MOBILE, mobile, mobile,
				BackendServer.lastVerifyCode(mobile), pwd, "", "");
		AppHost.settle();
		DistrictApi.updateUserInfo(RuntimeEnvironment.getApplication(), ignore, GENDER.GND_MALE, "Poster Fan", "", null);
		AppHost.settle();
		UserManager.getInstance().login(AccountType.AT_MOBILE, mobile, pwd, "", "");
		AppHost.settle();
		DistrictApi.setFactoryArea(RuntimeEnvironment.getApplication(), new LoginStateChecker.DataCallback() {
			@Override
			public void onResponse(byte[] bytes) {
				try {
					Response r = new Wire().parseFrom(bytes, Response.class);
					Area a = new Wire().parseFrom(r.body.toByteArray(), UserSetAreaResp.class).area;
					SessionManager.updateUserCodeAndText((int) AppConfig.getCachedConfig().getUin(), a.fid, a.areaname);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}, 113.9, 22.5, "name:Sunrise Electronics", "Sunrise Electronics", "", "", "", "");
		AppHost.settle();
	}
}
