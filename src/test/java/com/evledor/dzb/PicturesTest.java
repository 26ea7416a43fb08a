/*
 * Robolectric tests of the picture flows. They cover choosing, cropping and uploading a head
 * picture from the album or from a faked camera shot; posting two pictures, viewing them full size
 * and saving; resending a refused picture post after its text is changed; and the picker's
 * thumbnails after a fling. Screens opened for a result are driven by hand. forResult settles and
 * launches the intent the asking screen started, the test works the child screen, and back checks
 * that the child finished and passes its result code and intent to the asker. Setup comes from
 * PostersTest and AppHost, and logOut ends the session after each test.
 */
package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.account.db.DirtyWordTable;
import com.evledor.dzb.activity.PersonalHomePageActivity;
import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.activity.imageV2.ShowPictureActivity;
import com.evledor.dzb.component.PicItemView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.activity.PrivateSettingActivity;
import com.evledor.dzb.activity.imageV2.HeaderImageCropperActivity;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.posts.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

	/**
	 * Logging out after each test means the next one starts without a session.
	 */
	@After
	public void logOut() {
		SessionManager.getInstance().logout();
	}

	/** Me -> my page -> edit -> head picture: a photo from the album, cropped, uploaded, kept and shown. */
	@Test
	public void cropAndUploadAHeadPicture() throws Exception {
		// One photo on the device, so album cell 1 (after the camera cell) is that photo.
		PostersTest.photosOnTheDevice("me.jpg");
		Activity page = openMyPage("13800005001");
		page.findViewById(R.id.btn_edit).performClick();
		Activity settings = AppHost.next(page);
		assertEquals(PrivateSettingActivity.class, settings.getClass());
		settings.findViewById(R.id.modify_head_portrait_layout).performClick();
		Activity wall = forResult(settings);
		GridView album = (GridView) wall.findViewById(R.id.gv_photo_wall);
		// The grid is laid out at a fixed size so its cells exist as children to click.
		album.layout(0, 0, 480, 800);
		album.getChildAt(1).performClick();
		// The wall's result goes back to settings, which then starts the cropper.
		back(settings, wall);
		Activity crop = forResult(settings);
		assertEquals(HeaderImageCropperActivity.class, crop.getClass());
		crop.findViewById(R.id.btn_select).performClick();
		back(settings, crop);
		AppHost.settle();

		assertEquals(settings.getString(R.string.upload_head_portriat_sucess), toast());
		// The head image view is nested inside the portrait row, so the lookup goes through both
		// ids.
		ImageView shown = (ImageView) settings.findViewById(R.id.iv_head_portriat).findViewById(R.id.iv_head_image);
		assertTrue(shown.getDrawable() instanceof BitmapDrawable);
		// the backend keeps the picture's address in the store; the user's page loads it from there
		String head = AppConfig.getCachedConfig().getHeadImageUrl();
		// The stored address must start with the backend's storage url for the face/ folder.
		assertTrue(head, head.startsWith(BackendServer.storageUrl("face/")));
		// Fetching and decoding the address proves that the stored bytes are an image.
		assertTrue(BitmapFactory.decodeStream(new URL(head).openStream()) != null);
		settings.finish();
		// Finishing settings brings the page back; 1000 ms lets it load the new head picture.
		AppHost.advance(1000);
		ImageView onPage = (ImageView) page.findViewById(R.id.iv_head_image);
		assertTrue(onPage.getDrawable() instanceof BitmapDrawable);
	}

	/** The head picture can also come from the camera (the album's first cell): the shot is cropped and uploaded in its own colour. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aHeadPictureFromTheCameraIsCroppedAndUploaded() throws Exception {
		Activity page = openMyPage("13800005002");
		page.findViewById(R.id.btn_edit).performClick();
		Activity settings = AppHost.next(page);
		settings.findViewById(R.id.modify_head_portrait_layout).performClick();
		Activity wall = forResult(settings);
		GridView album = (GridView) wall.findViewById(R.id.gv_photo_wall);
		album.layout(0, 0, 480, 800);
		// Cell 0 is the camera entry.
		album.performItemClick(album.getChildAt(0), 0, 0);
		back(settings, wall);

		// the camera app takes the shot into the file the app named
		ShadowActivity.IntentForResult camera = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera intent names the file to write through EXTRA_OUTPUT; the test writes the
		// photo there itself.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream shot = new FileOutputStream(output.getPath());
		// A 64×48 solid yellow picture saved as JPEG at quality 90 stands for the shot.
		Bitmap yellow = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		yellow.eraseColor(Color.YELLOW);
		yellow.compress(Bitmap.CompressFormat.JPEG, 90, shot);
		shot.close();
		// RESULT_OK with no data intent, because the shot is already in the named file.
		shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, null);
		AppHost.settle();
		HeaderImageCropperActivity crop = (HeaderImageCropperActivity) forResult(settings);
		// The cropper must receive the very file the camera wrote.
		assertEquals(output.getPath(), crop.getIntent().getStringExtra("filePath"));
		assertFalse(crop.isFinishing());
		onScreen(crop, R.id.btn_cancel, R.id.btn_rotate, R.id.btn_select);
		crop.findViewById(R.id.btn_select).performClick();
		back(settings, crop);
		AppHost.settle();
		assertEquals(settings.getString(R.string.upload_head_portriat_sucess), toast());
		String head = AppConfig.getCachedConfig().getHeadImageUrl();
		// The uploaded picture is fetched back and its centre must still be yellow.
		assertColour(Color.YELLOW, BitmapFactory.decodeStream(new URL(head).openStream()));
	}

	/** The full-size view shows the picture of this address over most of its window, and Save on screen. */
	static void fillsTheView(Activity full, String url) {
		View root = full.getWindow().getDecorView();
		PicItemView page = null;
		// Every view under the pager is checked, and the last PicItemView with this url is the one
		// used.
		for (View v : PostersTest.views(full.findViewById(R.id.myViewPager))) {
			if (v instanceof PicItemView && url.equals(((PicItemView) v).getUrl())) {
				page = (PicItemView) v;
			}
		}
		View img = page.findViewById(R.id.img);
		// The page must be loaded and its image taller and wider than half the window.
		assertTrue(page.isLoaded() && img.getHeight() > root.getHeight() / 2 && img.getWidth() > root.getWidth() / 2);
		onScreen(full, R.id.btn_save);
	}

	/** Each view is shown and lies inside the screen's window. */
	static void onScreen(Activity screen, int... ids) {
		View root = screen.getWindow().getDecorView();
		for (int id : ids) {
			View v = screen.findViewById(id);
			int[] at = new int[2];
			v.getLocationInWindow(at);
			// The view must be shown with a positive height, its top at or below 0 and its bottom
			// no lower than the window's height; the message names the id and the numbers.
			assertTrue(screen.getResources().getResourceEntryName(id) + " at " + at[1] + "+" + v.getHeight() + " of " + root.getHeight(),
					v.isShown() && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= root.getHeight());
		}
	}

	/** The picture's middle shows the colour (JPEG's small shifts allowed). */
	static void assertColour(int colour, Bitmap picture) {
		// Only the centre pixel is read.
		int seen = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
		// Each channel may differ by up to 15. For yellow (FFFF00), a seen colour of F8FA07 passes
		// with differences of 7, 5 and 7.
		assertTrue(Integer.toHexString(seen), Math.abs(Color.red(seen) - Color.red(colour)) < 16
				&& Math.abs(Color.green(seen) - Color.green(colour)) < 16 && Math.abs(Color.blue(seen) - Color.blue(colour)) < 16);
	}

	/** A picture post refused for a forbidden word gets its button back and, its text mended, is sent with the picture already uploaded. */
	@Test
	public void aRefusedPicturePostIsSentOnceItsTextIsMended() throws Exception {
		PostersTest.photosOnTheDevice("left.jpg");
		PostersTest.signUp("13800005004");
		Activity main = PostersTest.logIn("13800005004");
		// The app is settled repeatedly until DirtyWordTable.getMaxRid() reaches 2, capped at 20
		// seconds of wall-clock time, before the post is written.
		for (long end = System.currentTimeMillis() + 20000; DirtyWordTable.getMaxRid() < 2 && System.currentTimeMillis() < end; ) {
			AppHost.settle();
		}
		Activity publish = newPostWithPhotos(main, 1);
		EditText text = (EditText) publish.findViewById(R.id.posts_content);
		text.setText("赌博 in the canteen");
		publish.findViewById(R.id.btn_publish).performClick();
		AppHost.settle();
		// The refused post keeps the editor open, and its publish button is enabled again.
		assertFalse(publish.isFinishing());
		assertTrue(publish.findViewById(R.id.btn_publish).isEnabled());
		text.setText("cards in the canteen");
		publish.findViewById(R.id.btn_publish).performClick();
		AppHost.settle();
		// With the refused word removed, the post is sent and the editor finishes.
		assertTrue(publish.isFinishing());
	}

	/** A two-picture post: both show in the home list and the detail; a tap opens the full view, a swipe the other, save writes it. */
	@Test
	public void aTwoPicturePostShowsItsPicturesAndOpensThemFullSize() throws Exception {
		PostersTest.photosOnTheDevice("left.jpg", "right.jpg");
		PostersTest.signUp("13800005003");
		Activity main = PostersTest.logIn("13800005003");
		Activity publish = newPostWithPhotos(main, 1, 2);
		((EditText) publish.findViewById(R.id.posts_content)).setText("two views of the canteen");
		publish.findViewById(R.id.btn_publish).performClick();
		AppHost.settle();
		// After publishing, the next screen is the home.
		Activity home = AppHost.next(publish);

		View row = PostersTest.itemWith(listOf(home, "two views of the canteen"), "two views of the canteen");
		// Every shown picture cell must already hold a bitmap.
		List<ImageView> shown = pictures(row.findViewById(R.id.iv_multi_bg_image));
		assertEquals(2, shown.size());
		shown.get(0).performClick();
		ShowPictureActivity full = (ShowPictureActivity) AppHost.next(home);
		// The full view receives the post's picture urls, one per picture.
		List<String> urls = full.getIntent().getStringArrayListExtra("picUrls");
		assertEquals(2, urls.size());
		((ViewPager) full.findViewById(R.id.myViewPager)).setCurrentItem(1);
		AppHost.settle();
		assertEquals(1, full.getCurrentPos());
		fillsTheView(full, urls.get(1));
		full.findViewById(R.id.btn_save).performClick();
		assertEquals(full.getString(R.string.show_image_save_success), toast());
		// Save writes into the download folder under the app's root directory, and the first file
		// there must decode.
		File[] saved = new File(FileUtils.getRootDir(), "dazuiba_download").listFiles();
		assertTrue(BitmapFactory.decodeFile(saved[0].getPath()) != null);

		ListView list = listOf(home, "two views of the canteen");
		// Clicking the row at its own list position opens the post detail.
		list.performItemClick(row, list.getPositionForView(row), 0);
		AppHost.settle();
		Activity detail = AppHost.next(home);
		assertEquals(PostsDetailActivity.class, detail.getClass());
		shown = pictures(detail.findViewById(R.id.iv_multi_bg_image));
		assertEquals(2, shown.size());
		shown.get(1).performClick();
		full = (ShowPictureActivity) AppHost.next(detail);
		for (String url : full.getIntent().getStringArrayListExtra("picUrls")) {
			assertTrue(url, BitmapFactory.decodeStream(new URL(url).openStream()) != null);
		}
	}

	/** The pictures a picture grid shows (each drawn from the store). */
	private static List<ImageView> pictures(View grid) {
		List<ImageView> out = new ArrayList<ImageView>();
		for (View v : PostersTest.views(grid)) {
			// Only shown CacheImageViews are counted, so hidden cells of the grid are skipped.
			if (v instanceof CacheImageView && v.isShown()) {
				assertTrue(((ImageView) v).getDrawable() instanceof BitmapDrawable);
				out.add((ImageView) v);
			}
		}
		return out;
	}

	private static ListView listOf(Activity activity, String text) {
		for (View v : PostersTest.views(activity.getWindow().getDecorView())) {
			if (v instanceof ListView && v.isShown()) {
				for (View w : PostersTest.views(v)) {
					// The first shown ListView with an exact text match wins; no match is an
					// assertion failure.
					if (w instanceof TextView && text.equals(((TextView) w).getText().toString())) {
						return (ListView) v;
					}
				}
			}
		}
		throw new AssertionError("no list shows " + text);
	}

	/** Signs up and in, then "Me" -> my page. */
	private static Activity openMyPage(String mobile) throws Exception {
		PostersTest.signUp(mobile);
		Activity home = PostersTest.logIn(mobile);
		// The router opens the main screen on the private tab; the next activity is that screen.
		LinkRouter2.openMainTab(home, MainTabAdapter.TabType.PRIVATE, null);
		Activity main = AppHost.next(home);
		main.findViewById(R.id.private_layout).performClick();
		Activity page = AppHost.next(main);
		assertEquals(PersonalHomePageActivity.class, page.getClass());
		return page;
	}

	static String toast() {
		// The app's toasts use their own layout, so the text is read from its tv_text_info view;
		// only the latest toast is seen.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text_info)).getText().toString();
	}

	/** Opens the post editor from the home and adds the album's photos at the given cells. */
	private static Activity newPostWithPhotos(Activity main, int... cells) {
		main.findViewById(R.id.btn_new_post).performClick();
		Activity publish = AppHost.next(main);
		Activity wall = openAlbum(publish);
		GridView album = (GridView) wall.findViewById(R.id.gv_photo_wall);
		album.layout(0, 0, 480, 800);
		for (int cell : cells) {
			// Cells are clicked in the given order; cell 0 is left out, as it is not a photo.
			album.getChildAt(cell).performClick();
		}
		// Next confirms the choice and finishes the wall with its result.
		wall.findViewById(R.id.btn_next).performClick();
		back(publish, wall);
		return publish;
	}

	/** The editor's first picture cell opens the album. */
	private static Activity openAlbum(Activity publish) {
		GridView added = (GridView) publish.findViewById(R.id.gv_added_picture);
		// The added-pictures grid is laid out so its first cell exists.
		added.layout(0, 0, 480, 800);
		added.getChildAt(0).findViewById(R.id.iv_posts_bg).performClick();
		return forResult(publish);
	}

	private static Activity forResult(Activity from) {
		// Settling first lets the click start its activity. peek leaves the start recorded, so
		// back can later take it with getNextStartedActivityForResult.
		AppHost.settle();
		return AppHost.launch(shadowOf(from).peekNextStartedActivityForResult().intent);
	}

	/** The child screen has finished: its result goes back to the screen that asked. */
	private static void back(Activity to, Activity child) {
		assertTrue(child.isFinishing());
		ShadowActivity.IntentForResult asked = shadowOf(to).getNextStartedActivityForResult();
		// The child's own result code and intent are delivered, as the framework would do on its
		// finish.
		shadowOf(to).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppHost.settle();
	}

	/** In the picker, a fling through the photos comes to rest; a photo picked then leaves the thumbnails in view, not blank cells. */
	@Test
	public void thePickersThumbnailsStayAfterAFlingAndAPick() throws Exception {
		// 60 photos are enough for the grid to scroll.
		String[] names = new String[60];
		for (int i = 0; i < names.length; i++) {
			names[i] = "p" + i + ".jpg";
		}
		PostersTest.photosOnTheDevice(names);
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a finger, not keys, works the screens
		PostersTest.signUp("13800005005");
		Activity main = PostersTest.logIn("13800005005");
		main.findViewById(R.id.btn_new_post).performClick();
		Activity publish = AppHost.next(main);
		Activity wall = openAlbum(publish);
		GridView album = (GridView) wall.findViewById(R.id.gv_photo_wall);
		// a quick swipe up: the grid scrolls under the finger, flings on and comes to rest
		long t = SystemClock.uptimeMillis();
		// DOWN at y = 350, five MOVEs 50 px up every 10 ms to y = 100, and UP at 60 ms. That is
		// 250 px in 50 ms, fast enough for a fling.
		album.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 350, 0));
		for (int i = 1; i <= 5; i++) {
			album.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 350 - 50 * i, 0));
		}
		album.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
		// 5 s lets the fling run out.
		AppHost.advance(5000);
		// A first visible position above 0 shows the grid really scrolled.
		assertTrue(album.getFirstVisiblePosition() > 0);
		album.getChildAt(1).performClick();
		// The clock is advanced in 100 ms steps until every cell shows its thumbnail or 20 seconds
		// of real time have passed.
		long end = System.currentTimeMillis() + 20000;
		do {
			AppHost.advance(100);
		} while (!thumbnailsShown(album) && System.currentTimeMillis() < end);
		assertTrue(thumbnailsShown(album));
	}

	/** Every cell in view shows its photo's thumbnail (the placeholder is no bitmap). */
	private static boolean thumbnailsShown(GridView album) {
		for (int i = 0; i < album.getChildCount(); i++) {
			ImageView photo = (ImageView) album.getChildAt(i).findViewById(R.id.iv_photo);
			// Cells with no iv_photo view are passed over; an empty grid counts as shown.
			if (photo != null && !(photo.getDrawable() instanceof BitmapDrawable)) {
				return false;
			}
		}
		return true;
	}
}
