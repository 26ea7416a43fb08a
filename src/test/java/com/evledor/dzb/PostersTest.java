/*
 * Robolectric tests that drive the app's poster features end to end: signUp registers an account
 * through the app's own API against a started backend, logIn signs in on the login screen, and
 * each test then taps through real activities and checks views, dialogs, toasts and server data.
 * Robolectric only records the activities an activity starts, so openForResult launches the
 * recorded intent through AppHost and returnTo hands the child's result back to the form. Gallery
 * and photosOnTheDevice supply red 40×30 JPEG files as the device album. views flattens a view
 * tree, and itemWith, tab, texts and editTexts search that flat list.
 */
package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.app.R;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.activity.LoginActivity;
import com.evledor.dzb.activity.MainActivity;
import com.evledor.dzb.activity.PosterBoardDetailActivity;
import com.evledor.dzb.activity.SubmitPosterActivity;
import com.evledor.dzb.activity.imageV2.ShowPictureActivity;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.component.MainBottomTabView;
import com.evledor.dzb.component.NumberPickerView;
import com.evledor.dzb.component.PicItemView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.image2.OssUploader;
import com.evledor.dzb.imagepicker.PhotoWallActivity;
import com.evledor.dzb.link.LinkProxyActivity;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.PosterDataManager;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.protobuf.PosterDetail;
import com.evledor.dzb.protobuf.PosterGetDetailResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.VerifyReason;
import com.evledor.dzb.util.CipherUtils;
import com.evledor.dzb.util.FileUtils;
import com.squareup.wire.Wire;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostersTest {

	/** Signs out as the user does before another signs in: the board's kept list goes with the session. */
	@After
	public void logOut() {
		// Runs after every test, so whatever the session singleton holds from one signed-in
		// account does not carry into the next test, which signs up with a different number.
		SessionManager.getInstance().logout();
		AppHost.settle();
	}

	/** A poster is put together on its screens (cover, category, address, time, content) and submitted. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void postAPosterThroughItsScreens() throws Exception {
		// With one photo, album cell 1 is cover.jpg; cell 0 is the extra cell the wall puts before
		// the photos (its count is 1 + photos, as the last test checks).
		photosOnTheDevice("cover.jpg");
		// The controller is kept rather than just the activity, because returnTo must pause and
		// resume the form after each child screen.
		ActivityController<SubmitPosterActivity> form = openPosterForm("13800003004");
		SubmitPosterActivity poster = form.get();
		((EditText) poster.findViewById(R.id.et_poster_title)).setText("Summer job fair");
		((EditText) poster.findViewById(R.id.et_poster_contact)).setText("13800000000");

		Activity category = openForResult(poster, R.id.rl_category_layout);
		// itemWith lays the list out first, since a ListView has no child rows until it is laid
		// out; the category row's inner layout carries the click handler.
		itemWith((ListView) category.findViewById(R.id.content_list), "招聘").findViewById(R.id.ll_category_layout).performClick();
		returnTo(form, category);

		Activity address = openForResult(poster, R.id.rl_address_layout);
		// Each pass opens the dropdown's popup and picks its first row, so the next level's
		// choices load before the next pass.
		for (int level = 0; level < 3; level++) { // province, city, district
			address.findViewById(R.id.dropdownlist_address).findViewById(R.id.layout_parent).performClick();
			AppHost.settle();
			// The popup is not part of the activity's window, so its list is reached through the
			// application's latest popup window.
			View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			for (View v : views(list)) {
				if (v instanceof ListView) {
					// Without this layout the list has no children, and getChildAt would return
					// null; getHeaderViewsCount skips header rows so the first real item is
					// tapped.
					v.layout(0, 0, 480, 800);
					((ListView) v).getChildAt(((ListView) v).getHeaderViewsCount()).performClick();
				}
			}
			AppHost.settle();
		}
		((EditText) address.findViewById(R.id.et_address_detail)).setText("Gate 3, Sunrise Road");
		// The confirm button finishes the address screen with its result, which returnTo then
		// checks through isFinishing.
		address.findViewById(R.id.positive_btn).performClick();
		returnTo(form, address);

		Activity time = openForResult(poster, R.id.rl_time_layout);
		time.findViewById(R.id.tv_time_begin).performClick();
		// The same picker dialog is kept in a variable and used again for the end time, so the
		// test expects the end-time tap to bring back this dialog.
		Dialog picker = ShadowDialog.getLatestDialog();
		// Two right-button taps on the picker: the first confirms the date, the second the time.
		picker.findViewById(R.id.btn_right).performClick(); // the date
		picker.findViewById(R.id.btn_right).performClick(); // the time
		time.findViewById(R.id.tv_time_end).performClick();
		NumberPickerView year = (NumberPickerView) picker.findViewById(R.id.pv_first);
		// Moves the end year one past whatever year the picker shows, so the end time is after the
		// begin time; a picker showing N becomes N+1.
		year.setSelected(String.valueOf(Integer.parseInt(year.getSelected()) + 1));
		picker.findViewById(R.id.btn_right).performClick();
		picker.findViewById(R.id.btn_right).performClick();
		time.findViewById(R.id.txt_submit).performClick();
		returnTo(form, time);

		Activity content = openForResult(poster, R.id.rl_content_layout);
		// Every EditText inside the content editor gets the same text; on a fresh form there is
		// one, so the content is exactly this sentence.
		for (View v : views(content.findViewById(R.id.itev_poster_content_edit))) {
			if (v instanceof EditText) {
				((EditText) v).setText("Meet 50 employers");
			}
		}
		content.findViewById(R.id.txt_submit).performClick();
		returnTo(form, content);

		// Choosing a cover goes through two screens: the photo wall, then a crop screen that the
		// form starts only once the wall's result reaches it.
		Activity wall = openForResult(poster, R.id.rl_cover_layout);
		GridView album = (GridView) wall.findViewById(R.id.gv_photo_wall);
		album.layout(0, 0, 480, 800);
		album.getChildAt(1).performClick();
		returnTo(form, wall);
		// After the wall's result was delivered in returnTo, the form's next for-result request is
		// the crop screen; peek leaves it queued for the later returnTo.
		Activity crop = AppHost.launch(shadowOf(poster).peekNextStartedActivityForResult().intent);
		PicturesTest.onScreen(crop, R.id.btn_cancel, R.id.btn_rotate, R.id.btn_fill, R.id.btn_select);
		crop.findViewById(R.id.btn_select).performClick();
		AppHost.settle();
		returnTo(form, crop);

		// All five sections filled in is what this test needs before the submit button becomes
		// enabled.
		assertTrue(AppHost.visibleTexts(poster).contains("Meet 50 employers"));
		assertTrue(poster.findViewById(R.id.btn_submit).isEnabled());
		poster.findViewById(R.id.btn_submit).performClick();
		AppHost.settle();
		// The success text must appear in the latest dialog's shown views, read from its decor
		// view with texts.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(poster.getString(R.string.poster_submit_succeed)));
		// Reloads the board list from the server, where the test expects the new poster first, at
		// index 0.
		PosterDataManager.getInstance().refreshPosterList(false, false);
		AppHost.settle();
		assertEquals("Summer job fair", PosterDataManager.getInstance().getPosterList().get(0).getTitle());
		String cover = PosterDataManager.getInstance().getPosterList().get(0).getImgUrl();
		// The cover URL is fetched and decoded; red pixels show that the picked red photo is what
		// reached storage.
		PicturesTest.assertColour(Color.RED, BitmapFactory.decodeStream(new java.net.URL(cover).openStream()));
	}

	/** Poster text split by a picture goes back into the content editor as it was written. */
	@Test
	public void posterTextAroundAPictureEditsAgainUnchanged() throws Exception {
		photosOnTheDevice("inside.jpg");
		ActivityController<SubmitPosterActivity> form = openPosterForm("13800003006");
		Activity content = openForResult(form.get(), R.id.rl_content_layout);
		EditText text = editTexts(content).get(0);
		// "Before " is seven characters, so selection 7 puts the cursor just before "after"; the
		// picture is inserted there and splits the text in two.
		text.setText("Before after");
		text.setSelection(7);
		Activity wall = openForResult(content, R.id.btn_add_image);
		GridView album = (GridView) wall.findViewById(R.id.gv_photo_wall);
		album.layout(0, 0, 480, 800);
		album.getChildAt(1).performClick();
		AppHost.settle();
		// The content screen is a plain activity, not a controller, so its request is taken and
		// its result delivered here instead of through returnTo.
		ShadowActivity.IntentForResult asked = shadowOf(content).getNextStartedActivityForResult();
		shadowOf(content).receiveResult(asked.intent, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
		AppHost.settle();
		content.findViewById(R.id.txt_submit).performClick();
		returnTo(form, content);

		List<String> again = new ArrayList<String>();
		// Opening the content screen again from the form rebuilds the editor from what was
		// submitted; its boxes come back in on-screen order.
		for (EditText box : editTexts(openForResult(form.get(), R.id.rl_content_layout))) {
			again.add(box.getText().toString());
		}
		// The picture between the two parts splits them into two boxes, with the trailing space
		// kept on the first.
		assertEquals(Arrays.asList("Before ", "after"), again);
	}

	/** Signs up and in with the number and opens the new poster form from the poster board. */
	private static ActivityController<SubmitPosterActivity> openPosterForm(String mobile) throws Exception {
		signUp(mobile);
		Activity main = logIn(mobile);
		tab(main, "Posters").performClick();
		main.findViewById(R.id.ib_submit_poster).performClick();
		// setup() takes the form through create, start and resume; it is built from the intent the
		// main screen recorded, so any extras that screen added are kept.
		return Robolectric.buildActivity(SubmitPosterActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	private static List<EditText> editTexts(Activity content) {
		List<EditText> out = new ArrayList<EditText>();
		// views lists parents before children in child order, so the boxes come out top to bottom
		// as the editor lays them out.
		for (View v : views(content.findViewById(R.id.itev_poster_content_edit))) {
			if (v instanceof EditText) {
				out.add((EditText) v);
			}
		}
		return out;
	}

	/** Taps the view that starts a screen for a result and launches that screen. */
	private static Activity openForResult(Activity from, int id) {
		// The tap makes the app call startActivityForResult, which Robolectric records instead of
		// running.
		from.findViewById(id).performClick();
		AppHost.settle();
		// peek keeps the request in the queue, so returnTo can later take it and match the child's
		// result to it.
		return AppHost.launch(shadowOf(from).peekNextStartedActivityForResult().intent);
	}

	/** The screen has finished: its result goes back to the form, which comes to the front again. */
	private static void returnTo(ActivityController<? extends Activity> form, Activity child) {
		// The child must have called finish(); otherwise its result may not be final.
		assertTrue(child.isFinishing());
		ShadowActivity.IntentForResult asked = shadowOf(form.get()).getNextStartedActivityForResult();
		// The same start is also in the plain started-activities queue; draining it keeps later
		// getNextStartedActivity calls pointing at newer starts.
		shadowOf(form.get()).getNextStartedActivity();
		shadowOf(form.get()).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		// Pause then resume takes the form through onPause and onResume as it would when it comes
		// to the front again.
		form.pause().resume();
		AppHost.settle();
	}

	private static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		for (View v : views(root)) {
			// Only shown text views count, so hidden labels in a dialog cannot make an assertion
			// pass.
			if (v instanceof TextView && v.isShown()) {
				out.add(((TextView) v).getText().toString());
			}
		}
		return out;
	}

	/** A poster on the board opens; a reply shows in its replies, favouriting counts, and the reply can be reported. */
	@Test
	public void openAPosterFromTheBoardReplyFavouriteAndReport() throws Exception {
		String mobile = "13800003001";
		signUp(mobile);
		PosterDetail.Builder p = new PosterDetail.Builder();
		// pid 0 marks a new poster; the server gives the stored one its own id.
		p.pid = 0;
		p.catname = "招聘";
		p.cid = 1;
		p.title = "Autumn job fair";
		p.message = "Come and meet employers";
		p.imgurl = "http://img.example/fair.jpg";
		p.address = "Gate 3";
		p.contact = "13800000000";
		// Submitted before signing in on the login screen, under the account signUp just created.
		PosterDataManager.getInstance().submitPoster(p.build());
		AppHost.settle();

		Activity main = logIn(mobile);
		tab(main, "Posters").performClick();
		AppHost.settle();
		itemWith((ListView) main.findViewById(R.id.content_list), "Autumn job fair")
				.findViewById(R.id.item_layout).performClick();
		AppHost.settle();
		// The tap only records the detail screen's start; AppHost.next launches it from the main
		// screen's recorded intent.
		Activity detail = AppHost.next(main);
		assertEquals(PosterBoardDetailActivity.class, detail.getClass());
		assertTrue(AppHost.visibleTexts(detail).contains("Come and meet employers"));

		((EditText) detail.findViewById(R.id.et_reply_input)).setText("I will come");
		detail.findViewById(R.id.btn_send_reply).performClick();
		AppHost.settle();
		// Sending alone does not switch the list; this tab button shows the replies, and its label
		// reads "Reply (1)" with one reply.
		detail.findViewById(R.id.btn_poster_reply).performClick();
		AppHost.settle();
		ListView replies = (ListView) detail.findViewById(R.id.lv_reply_list);
		View reply = itemWith(replies, "I will come");
		// The count in the label comes from the server's reply count after the send.
		assertTrue(AppHost.visibleTexts(detail).contains("Reply (1)"));

		detail.findViewById(R.id.btn_poster_collect).performClick();
		AppHost.settle();
		assertTrue(AppHost.visibleTexts(detail).contains("Favourite (1)"));

		int pos = replies.getPositionForView(reply);
		// The long click is sent straight to the list's listener, with the position and id the
		// list gives for that row view.
		replies.getOnItemLongClickListener().onItemLongClick(replies, reply, pos, replies.getItemIdAtPosition(pos));
		AppHost.settle();
		// Two dialogs in turn: the first offers the report action, the second the reason.
		chooseInDialog("举报");
		chooseInDialog("Fraud");
		Toast toast = ShadowToast.getLatestToast();
		// The app's toasts use their own layout, so the message is read from its text view rather
		// than from the toast.
		assertEquals("Reported, thank you", ((TextView) toast.getView().findViewById(R.id.tv_text_info)).getText().toString());
	}

	/** A poster link handed to the app (its link screen) opens that poster. */
	@Test
	public void aPosterLinkOpensThePoster() throws Exception {
		String mobile = "13800003002";
		signUp(mobile);
		PosterDetail.Builder p = new PosterDetail.Builder();
		p.pid = 0;
		p.catname = "二手";
		p.cid = 3;
		p.title = "Bike for sale";
		p.message = "Almost new, 200 yuan";
		p.imgurl = "http://img.example/bike.jpg";
		p.address = "Dorm 5";
		p.contact = "13800000001";
		// A one-element array lets the anonymous callback, which can only see final locals, hand
		// the new poster id back to the test.
		final int[] pid = new int[1];
		PostsProtocol.posterPost(RuntimeEnvironment.getApplication(), new LoginStateChecker.DataCallback() {
			@Override
			public void onResponse(byte[] bytes) {
				try {
					// The reply is a Response envelope whose body bytes hold a
					// PosterGetDetailResp; parsing it twice yields the stored poster and its id.
					Response r = new Wire().parseFrom(bytes, Response.class);
					pid[0] = new Wire().parseFrom(r.body.toByteArray(), PosterGetDetailResp.class).poster.pid;
				} catch (Exception e) {
					// A parse error is rethrown unchecked, since onResponse cannot throw checked
					// exceptions.
					throw new IllegalStateException(e);
				}
			}
		}, p.build());
		AppHost.settle();

		Activity home = logIn(mobile);
		String link = "dzbmast://posterboarddetail?mast_p_poster_id="
				+ Uri.encode(CipherUtils.encrypt(String.valueOf(pid[0]), "YOUR_DECRYPT_KEY"));
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// Resolving the view intent through the package manager checks that the manifest routes
		// this link to the link screen.
		assertEquals(LinkProxyActivity.class.getName(), home.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		// Launched with its class set, since the test checked routing above and only needs the
		// link screen to handle the data.
		Activity proxy = AppHost.launch(view.setClassName(home, LinkProxyActivity.class.getName()));
		Activity detail = AppHost.next(proxy);
		assertEquals(PosterBoardDetailActivity.class, detail.getClass());
		// On failure the message shows the detail screen's texts and the pid the link carried.
		assertTrue(AppHost.visibleTexts(detail) + " pid " + pid[0], AppHost.visibleTexts(detail).contains("Bike for sale"));
	}

	/** A poster's cover and picture (kept in the picture store) show; the picture opens full size and is saved to the device. */
	@Test
	public void aPosterPictureOpensFullSizeAndIsSaved() throws Exception {
		String mobile = "13800003005";
		signUp(mobile);
		// Uploads the first album photo under this store key; storageUrl then gives the address
		// the backend serves that key at.
		OssUploader.getInstance().doUploadPicture(photosOnTheDevice("team.jpg").get(0), "pic/team.jpg", null);
		AppHost.settle();
		String team = BackendServer.storageUrl("pic/team.jpg");
		PosterDetail.Builder p = new PosterDetail.Builder();
		p.pid = 0;
		p.catname = "活动";
		p.cid = 2;
		p.title = "Football match";
		p.message = "Team photo below";
		p.imgurl = "pic/team.jpg"; // the app sends the store's keys
		p.imglist = Arrays.asList("pic/team.jpg");
		p.address = "Sports field";
		p.contact = "13800000002";
		PosterDataManager.getInstance().submitPoster(p.build());
		AppHost.settle();
		Activity main = logIn(mobile);
		tab(main, "Posters").performClick();
		AppHost.settle();
		itemWith((ListView) main.findViewById(R.id.content_list), "Football match")
				.findViewById(R.id.item_layout).performClick();
		AppHost.settle();
		Activity detail = AppHost.next(main);
		// A BitmapDrawable in the cover view means the cover was loaded from the store rather than
		// left empty.
		assertTrue(((CacheImageView) detail.findViewById(R.id.iv_bg_image)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		View picture = null;
		for (View v : views(detail.findViewById(R.id.itv_poster_content))) {
			// The loop keeps the last clickable picture in the content view; plain decorations
			// without a click handler are skipped.
			if (v instanceof CacheImageView && v.hasOnClickListeners()) {
				picture = v;
			}
		}
		picture.performClick();
		AppHost.settle();
		Activity full = AppHost.next(detail);
		assertEquals(ShowPictureActivity.class, full.getClass());
		List<String> shown = new ArrayList<String>();
		for (View v : views(full.findViewById(R.id.myViewPager))) {
			// A view pager holds pages beside the current one, so only shown items are counted.
			if (v instanceof PicItemView && v.isShown()) {
				shown.add(((PicItemView) v).getUrl());
			}
		}
		assertEquals(1, shown.size());
		// startsWith allows the picture address to carry text after the store address of the key.
		assertTrue(shown.get(0), shown.get(0).startsWith(team));
		full.findViewById(R.id.btn_save).performClick();
		assertEquals(full.getString(R.string.show_image_save_success),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text_info)).getText().toString());
		// The saved file is looked for in the download folder under the app's root directory;
		// exactly one must be there.
		File[] saved = new File(FileUtils.getRootDir(), "dazuiba_download").listFiles();
		assertEquals(1, saved.length);
		// Width 40 matches the 40×30 bitmap that photosOnTheDevice wrote, so the full picture was
		// saved, not a thumbnail.
		assertEquals(40, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
	}

	/** Pictures picked from the album show in a new post. */
	@Test
	public void picturesPickedFromTheAlbumShowInANewPost() throws Exception {
		List<String> photos = photosOnTheDevice("a.jpg", "b.jpg");
		String mobile = "13800003003";
		signUp(mobile);
		Activity main = logIn(mobile);
		main.findViewById(R.id.btn_new_post).performClick();
		Activity publish = AppHost.next(main);
		GridView pictures = (GridView) publish.findViewById(R.id.gv_added_picture);
		pictures.layout(0, 0, 480, 800);
		// Cell 0 of a new post's grid is the add-picture cell; its image opens the photo wall for
		// a result.
		pictures.getChildAt(0).findViewById(R.id.iv_posts_bg).performClick();
		AppHost.settle();
		// The request is read before AppHost.next, so its intent can be paired with the wall's
		// result below.
		Intent asked = shadowOf(publish).peekNextStartedActivityForResult().intent;
		Activity wall = AppHost.next(publish);
		assertEquals(PhotoWallActivity.class, wall.getClass());
		GridView album = (GridView) wall.findViewById(R.id.gv_photo_wall);
		album.layout(0, 0, 480, 800);
		// Two photos give three cells: the wall's extra first cell plus one per photo.
		assertEquals(1 + photos.size(), album.getCount());
		album.getChildAt(1).performClick();
		album.getChildAt(2).performClick();
		wall.findViewById(R.id.btn_next).performClick();
		assertTrue(wall.isFinishing());
		shadowOf(publish).receiveResult(asked, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
		AppHost.settle();

		// Laid out again, because the grid's children were made before the result added the two
		// pictures.
		pictures.layout(0, 0, 480, 800);
		// Three cells after adding two pictures, and the test expects each of the two to show its
		// delete button.
		assertEquals(3, pictures.getCount());
		for (int i = 0; i < 2; i++) {
			assertEquals(View.VISIBLE, pictures.getChildAt(i).findViewById(R.id.iv_delete_posts_bg).getVisibility());
		}
	}

	/** The device's gallery: picture files and the media store rows that list them. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so photosOnTheDevice can fill it before the provider is set up and every query
		 * sees the current list.
		 */
		static final List<String> PATHS = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The query ignores the projection, selection and order: it always answers one _data
			// column with a row per stored path, in list order.
			MatrixCursor c = new MatrixCursor(new String[] {"_data"});
			for (String path : PATHS) {
				c.addRow(new Object[] {path});
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Every row is reported as JPEG, which matches the files photosOnTheDevice writes.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: nothing is inserted, deleted or updated.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static List<String> photosOnTheDevice(String... names) throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera");
		dir.mkdirs();
		// Cleared first, so each call replaces the album instead of adding to the last test's
		// photos.
		Gallery.PATHS.clear();
		for (String name : names) {
			File f = new File(dir, name);
			FileOutputStream out = new FileOutputStream(f);
			// Each photo is 40×30 pixels and solid red, which later lets tests check size and
			// colour of what the app saved or uploaded.
			Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			photo.eraseColor(Color.RED);
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			Gallery.PATHS.add(f.getPath());
		}
		// "media" is the authority of Android's media store, so the app's media store queries
		// reach Gallery instead.
		Robolectric.setupContentProvider(Gallery.class, "media");
		// The returned list is Gallery's own, so the next call to this method clears it too.
		return Gallery.PATHS;
	}

	/** Taps the item with this label in the list dialog on top. */
	static void chooseInDialog(String label) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.list);
		// The dialog's list has no rows until it is laid out.
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < list.getCount(); i++) {
			if (label.equals(list.getItemAtPosition(i))) {
				// Child index equals position only while the list is scrolled to the top, which a
				// freshly laid-out list is.
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		AppHost.settle();
	}

	static View itemWith(ListView list, String text) {
		list.layout(0, 0, 480, 800);
		// Only rows that fit in the 480×800 layout exist as children, so an item further down is
		// not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			for (View v : views(list.getChildAt(i))) {
				if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
					return list.getChildAt(i);
				}
			}
		}
		// Fails the test with the text it looked for when no row shows it.
		throw new AssertionError("no item shows " + text);
	}

	static View tab(Activity main, String label) {
		for (View v : views(main.getWindow().getDecorView())) {
			// Returns the tab view itself, not the label, because the tab carries the click
			// handler.
			if (v instanceof MainBottomTabView) {
				for (View w : views(v)) {
					if (w instanceof TextView && label.equals(((TextView) w).getText().toString())) {
						return v;
					}
				}
			}
		}
		throw new AssertionError("no tab " + label + " on " + main.getClass().getSimpleName());
	}

	/**
	 * Depth first, parent before its children, with the root itself first in the list.
	 */
	static List<View> views(View v) {
		List<View> out = new ArrayList<View>();
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** Signs in on the login screen; returns the signed-in home it opens. */
	static Activity logIn(String mobile) {
		Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((InputBox) login.findViewById(R.id.txt_mobile_no)).getInputBox().setText(mobile);
		((InputBox) login.findViewById(R.id.txt_psw)).getInputBox().setText("secret1");
		login.findViewById(R.id.btn_signin).performClick();
		AppHost.settle();
		// The login screen only records its start of the home screen; AppHost.next launches it.
		Activity home = AppHost.next(login);
		assertEquals(MainActivity.class, home.getClass());
		return home;
	}

	/**
	 * From the app's first start: registers with the code the server sent, names the account and
	 * sets its workplace, through the app's own API.
	 */
	static void signUp(String mobile) throws Exception {
		AppHost.startBackend();
		AppHost.launchApp();
		// Moves the app clock 3000 ms past its first start before the API calls below.
		AppHost.advance(3000);
		// An empty callback: responses are not checked here, and the steps are checked through
		// later sign-ins.
		LoginStateChecker.DataCallback ignore = new LoginStateChecker.DataCallback() {
		};
		DistrictApi.applyVerifyCode(RuntimeEnvironment.getApplication(), ignore, mobile, VerifyReason.VR_REG);
		AppHost.settle();
		UserManager.getInstance().registApply(AccountType.AT_MOBILE, mobile, mobile,
				BackendServer.lastVerifyCode(mobile), SessionManager.getInstance().shortHash("secret1"), "", "");
		AppHost.settle();
		// substring(7) of an eleven-digit number is its last four digits, so "13800003001" is
		// named "Fan3001".
		DistrictApi.updateUserInfo(RuntimeEnvironment.getApplication(), ignore, GENDER.GND_MALE, "Fan" + mobile.substring(7), "", null);
		DistrictApi.setFactoryArea(RuntimeEnvironment.getApplication(), ignore, 113.9, 22.5,
				"name:Sunrise Electronics", "Sunrise Electronics", "", "", "", "");
		AppHost.settle();
	}
}
