/*
 * Hosts the image picker: a grid of images with a camera entry in cell 0, and a sliding album list
 * toggled from the title. onCreate reads the caller's preselected paths and maximum count, builds
 * the loader and adapters, starts LoadImagesTask on a new thread, then wires the views and
 * listeners. The task fills imagePaths and albums, and PhotoWallHandler copies them into the
 * adapters on the main thread. loadImages rebuilds the grid list on the calling thread. UI event
 * 1015 from the app helper enables or disables the next button.
 */
package com.evledor.dzb.imagepicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PhotoWallActivity extends Activity implements UIEventHandler {
	static final String TAG = PhotoWallActivity.class.getSimpleName();
	/**
	 * Caps queryLatestImagePaths at the 100 newest media-store rows.
	 */
	private static final int MAX_RECENT_IMAGES = 100;
	/**
	 * Message code that LoadImagesTask posts to PhotoWallHandler once the lists are filled.
	 */
	static final int MSG_IMAGES_LOADED = 1024;

	/**
	 * Modes for loadImages: MODE_ALBUM lists a directory, MODE_LATEST_IMAGE re-queries recent
	 * images, and any other value leaves only the placeholder.
	 */
	static final int MODE_ALBUM = 200;
	static final int MODE_LATEST_IMAGE = 100;

	private Context context;
	TextView titleView;
	private Button nextButton;
	GridView photoGridView;
	private ListView albumListView;
	private TranslateAnimation hideAnimation;
	private TranslateAnimation showAnimation;
	/**
	 * 加载中提示视图
	 */
	LoadingView loadingView;

	PhotoGridAdapter photoGridAdapter;
	PhotoAlbumAdapter albumAdapter;

	/**
	 * Grid contents shared with LoadImagesTask and PhotoWallHandler; after each load, index 0
	 * holds the camera placeholder.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * 图片专辑列表
	 */
	ArrayList<AlbumItem> albums;

	ImageLoader imageLoader;

	private Drawable arrowDown = null;
	private Drawable arrowUp = null;

	/**
	 * Defaults to single selection; only an extra above 1 raises it, and it also decides whether
	 * the next button is shown.
	 */
	private int maxSelectCount = 1;

	/**
	 * Created during activity construction on the main thread, so the no-argument Handler binds to
	 * that thread's looper and handles messages there.
	 */
	Handler handler = new PhotoWallHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_wall);

		context = PhotoWallActivity.this;

		// The worker thread starts inside initData, but its message is handled on the main thread
		// only after onCreate returns, and by then initViews has set loadingView and attached the
		// adapters.
		initData();

		initViews();
		// Registers for UI event 1015, which handleUIEvent handles; onDestroy removes the same
		// registration.
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1015, this);
	}

	private void initData() {
		initAnimations();

		imageLoader = new ImageLoader(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());

		Intent intent = getIntent();

		List<String> hasSelectedPicturePathList = null;
		if (null != intent) {
			hasSelectedPicturePathList = intent
					.getStringArrayListExtra("hasSelectedPicturePathList");
			// An extra of 9 sets the limit to 9, while a missing extra, 0 or 1 leaves it at 1.
			int tmpMaxSelectedCount = intent.getIntExtra(
					"selectecMaxCount", 0);
			if (tmpMaxSelectedCount > 1) {
				this.maxSelectCount = tmpMaxSelectedCount;
			}
		}

		photoGridAdapter = new PhotoGridAdapter(this, imageLoader,
				maxSelectCount);
		// Preselected paths are added to the very list the grid adapter returns from
		// getSelectedPaths, so later reads of the selection include them.
		if (hasSelectedPicturePathList != null) {
			photoGridAdapter.getSelectedPaths().addAll(hasSelectedPicturePathList);
		}

		albums = new ArrayList<AlbumItem>();
		albumAdapter = new PhotoAlbumAdapter(this, imageLoader, photoGridAdapter);

		arrowDown = getResources().getDrawable(
				R.drawable.icon_dropdown_load_more);
		arrowUp = getResources().getDrawable(
				R.drawable.icon_dropdown_load_more_up);

		// Loading runs off the main thread because it queries the media store and lists
		// directories.
		Runnable loadImagesTask = new LoadImagesTask(this);
		new Thread(loadImagesTask).start();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.latest_image);

		nextButton = (Button) findViewById(R.id.btn_next);
		// With a limit of 1, the button is hidden and has no listener.
		if (this.maxSelectCount > 1) {
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setOnClickListener(new NextButtonClickListener(this));
		} else {
			nextButton.setVisibility(View.GONE);
			nextButton.setOnClickListener(null);
		}

		loadingView = (LoadingView) findViewById(R.id.loading);
		photoGridView = (GridView) findViewById(R.id.gv_photo_wall);
		photoGridView.setAdapter(photoGridAdapter);

		albumListView = (ListView) findViewById(R.id.lv_photo_album);
		albumListView.setAdapter(albumAdapter);

		photoGridView.setOnItemClickListener(new AlbumItemClickListener(this));
		photoGridView.setOnScrollListener(new PhotoGridScrollListener(this));

		albumListView.setOnItemClickListener(new AlbumClickListener(this));

		// The loading view stays visible until PhotoWallHandler calls hideLoading.
		if (loadingView.getVisibility() != View.VISIBLE)
			loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		this.imageLoader.release();
		super.onDestroy();
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1015, this);
	}

	/**
	 * Show slides the list down from one own height above into place, and hide slides it up by its
	 * own height; both take 250 ms.
	 */
	private void initAnimations() {
		this.showAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0F);
		this.hideAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0.0F,
				Animation.ABSOLUTE, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, -1.0F);
		this.showAnimation.setDuration(250L);
		this.hideAnimation.setDuration(250L);
	}

	private void showLoading() {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	void hideLoading() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}

	private void showAlbumList() {
		if (albumListView.getVisibility() != View.VISIBLE) {
			albumAdapter.notifyDataSetChanged();
			albumListView.setVisibility(View.VISIBLE);
			albumListView.startAnimation(showAnimation);
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUp, null);
		}
	}

	final void hideAlbumList() {
		if (albumListView.getVisibility() != View.GONE) {
			albumListView.startAnimation(hideAnimation);
			albumListView.setVisibility(View.GONE);
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key goes to onBackPressed and is reported as handled; other keys fall through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.onBackPressed();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void clickOnButtonBack(View view) {
		Logger.debug(TAG, " --- clickOnButtonBack --- ");
		this.onBackPressed();
	}

	public void clickOnTitle(View view) {
		Logger.debug(TAG, " --- clickOnTitle --- ");

		// The title click toggles the album list; opening it refreshes the adapter first, so the
		// selection flags match the grid's current choices.
		if (albumListView.getVisibility() == View.VISIBLE) {
			hideAlbumList();
		} else {
			if (albumListView.getVisibility() != View.VISIBLE) {
				albumAdapter.notifyDataSetChanged();
				albumListView.setVisibility(View.VISIBLE);
				albumListView.startAnimation(showAnimation);
				titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUp, null);
			}
		}
	}

	/**
	 * Empties the grid and redraws it before refilling. It does the file listing or media query on
	 * the calling thread, then inserts the placeholder at index 0 in every mode, e.g. an album
	 * with 3 images yields 4 entries.
	 */
	void loadImages(int mode, String albumPath) {
		imagePaths.clear();
		photoGridAdapter.setImagePaths(imagePaths);
		photoGridAdapter.notifyDataSetChanged();

		// The title shows the folder name, e.g. /sdcard/Pictures/Trips gives Trips.
		if (mode == MODE_ALBUM) {
			String folderName = albumPath.substring(albumPath
					.lastIndexOf(File.separator) + 1);
			titleView.setText(folderName);
			ArrayList<String> list = listImageDirectory(albumPath);

			imagePaths.addAll(list);
		} else if (mode == MODE_LATEST_IMAGE) {
			titleView.setText(R.string.latest_image);
			imagePaths.addAll(queryLatestImagePaths());
		}

		// 第0项为拍照入口的占位
		imagePaths.add(0, " ");

		photoGridAdapter.setImagePaths(imagePaths);
		photoGridAdapter.notifyDataSetChanged();

		if (imagePaths.size() > 0) {
			photoGridView.smoothScrollToPosition(0);
		}
	}

	/**
	 * Builds full paths for the image names in the directory, in reverse of the order File.list
	 * returns. A missing or unlistable directory makes list return null, so the result is empty.
	 */
	private static ArrayList<String> listImageDirectory(String directory) {
		ArrayList<String> list = new ArrayList<String>();
		File file = new File(directory);

		String[] children = file.list();

		if (children != null && children.length != 0) {
			int length = children.length - 1;
			for (int i = length; i >= 0; i--) {
				if (FileUtils.isImageFile(children[i])) {
					String imgName = directory + File.separator + children[i];
					list.add(imgName);
				}
			}
		}

		return list;
	}

	/**
	 * Asks the media store for the path column of JPEG and PNG rows sorted by date_modified
	 * ascending, then reads from the last row backwards, so the newest come first. It stops at 100
	 * rows, e.g. 250 rows yield the 100 newest. A null cursor or no rows give an empty list.
	 */
	final ArrayList<String> queryLatestImagePaths() {
		Uri table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = getContentResolver().query(table,
				new String[] { "_data" },
				"mime_type" + "=? or " + "mime_type" + "=? or " + "mime_type"
						+ "=?", new String[] { "image/jpg", "image/jpeg",
						"image/png" }, "date_modified");

		ArrayList<String> list = new ArrayList<String>();

		if (cursor != null) {
			if (cursor.moveToLast()) {
				do {
					String imgPath = cursor.getString(0);
					list.add(imgPath);
				} while (list.size() < MAX_RECENT_IMAGES && cursor.moveToPrevious());
			}

			cursor.close();
		}

		return list;
	}

	/**
	 * Returns a new list copied from the adapter's selection, so callers can hand it on without
	 * changing the adapter; the result is never null.
	 */
	ArrayList<String> getSelectedPaths() {
		ArrayList<String> list = new ArrayList<String>();

		List<String> selectedImagePathList = photoGridAdapter.getSelectedPaths();
		if (null != selectedImagePathList
				&& !selectedImagePathList.isEmpty()) {
			list.addAll(selectedImagePathList);
		}

		return list;
	}

	private static int countImages(File file) {
		int imageCount = 0;
		File[] files = file.listFiles();

		if (files != null && files.length > 0) {
			for (File f : files) {
				if (FileUtils.isImageFile(f.getName())) {
					imageCount++;
				}
			}
		}

		return imageCount;
	}

	/**
	 * Scans listFiles from the end and returns the absolute path of the first image it meets, or
	 * null when there is none or the directory can't be listed.
	 */
	private static String findFirstImage(File file) {
		String firstImage = null;
		File[] files = file.listFiles();

		if (files != null && files.length > 0) {
			int length = files.length - 1;
			for (int i = length; i >= 0; i--) {
				File fileTemp = files[i];

				if (FileUtils.isImageFile(fileTemp.getName())) {
					firstImage = fileTemp.getAbsolutePath();
					break;
				}
			}
		}

		return firstImage;
	}

	/**
	 * Uses the same reverse scan as listImageDirectory but returns absolute paths. queryAlbums
	 * fills each album from it, so an album's cover is the last image in listing order.
	 */
	static ArrayList<String> listImages(File file) {
		ArrayList<String> imagePathList = new ArrayList<String>();
		File[] files = file.listFiles();

		if (files != null && files.length > 0) {
			int length = files.length - 1;
			for (int i = length; i >= 0; i--) {
				File fileTemp = files[i];

				if (FileUtils.isImageFile(fileTemp.getName())) {
					String path = fileTemp.getAbsolutePath();
					imagePathList.add(path);
				}
			}
		}

		return imagePathList;
	}

	/**
	 * Walks the same media-store query newest first and creates one album per parent directory the
	 * first time that directory appears, so albums are ordered by their newest image. Each album's
	 * images come from listing the directory itself, not from the query rows. The result is null
	 * rather than empty when the resolver or cursor is missing or there are no rows, which
	 * LoadImagesTask checks for.
	 */
	ArrayList<AlbumItem> queryAlbums() {
		ArrayList<AlbumItem> albumList = null;

		Uri table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver localContentResolver = getContentResolver();

		if (localContentResolver != null) {
			Cursor cursor = localContentResolver.query(table,
					new String[] { "_data" },
					"mime_type" + "=? or " + "mime_type" + "=? or "
							+ "mime_type" + "=?", new String[] { "image/jpg",
							"image/jpeg", "image/png" }, "date_modified");

			if (cursor != null) {
				if (cursor.moveToLast()) {
					// Tracks directories already turned into albums, e.g. rows a/1, b/2, a/3 give
					// albums a and b.
					HashSet<String> albumDirHashSet = new HashSet<String>();
					albumList = new ArrayList<AlbumItem>();

					do {
						String imgPath = cursor.getString(0);

						if (!TextUtils.isEmpty(imgPath)) {
							File imgFile = new File(imgPath);
							File fileDir = imgFile.getParentFile();

							if (null != fileDir) {
								String dirPath = fileDir.getAbsolutePath();

								if (!TextUtils.isEmpty(imgPath)
										&& !albumDirHashSet.contains(dirPath)) {
									ArrayList<String> imgPathList = listImages(fileDir);
									AlbumItem albumItem = new AlbumItem(dirPath, imgPathList);
									albumList.add(albumItem);

									albumDirHashSet.add(dirPath);
								}
							}
						}
					} while (cursor.moveToPrevious());
				}

				cursor.close();
			}
		}

		return albumList;
	}

	@Override
	public void handleUIEvent(Message message) {
		// Event 1015 enables the next button only while the grid adapter holds at least one
		// selected path.
		switch (message.what) {
		case 1015:
			nextButton.setEnabled(!photoGridAdapter.getSelectedPaths().isEmpty());
			break;
		default:
			break;
		}
	}
}
