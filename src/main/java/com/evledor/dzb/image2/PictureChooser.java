package com.evledor.dzb.image2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evledor.dzb.activity.imageV2.HeaderImageCropperActivity;
import com.evledor.dzb.activity.imageV2.PostsImageSelectorActivity;
import com.evledor.dzb.imagepicker.PhotoWallActivity;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Lets the user pick pictures for a screen: from the photo wall (which may also ask for the
 * camera), then, where the screen needs it, through a crop screen. The host activity hands its
 * onActivityResult to {@link #onActivityResult}, which returns the chosen path(s) once the choice
 * is complete (several paths joined by ';'), or null while a further step (camera, crop) runs or
 * when nothing was chosen.
 */
public class PictureChooser {
	static final String TAG = PictureChooser.class.getSimpleName();

	/** What the picture is for; it decides the crop screen (ordinal is passed as "picture_type"). */
	public enum PictureType {
		PostsPic, UserHeadPic, ImChartPic
	}

	/** Where the camera writes its shot. */
	public static final String TEMP_PHOTO_PATH = new File(FileUtils.getImageCacheDir(), "temp_photo.jpg").getPath();

	static final int REQUEST_PHOTO_WALL = 0x3101;
	static final int REQUEST_CAMERA = 0x3102;
	static final int REQUEST_CROP = 0x3103;

	private final Activity activity;
	private final PictureType pictureType;
	/** Whether the current pick goes through the crop screen. */
	private boolean cropping = false;

	public PictureChooser(Activity activity, PictureType pictureType) {
		this.activity = activity;
		this.pictureType = pictureType;
	}

	/** Several pictures for a post, up to 9. */
	public final void choosePicture() {
		openPhotoWall(null, 9);
	}

	/** The photo wall with the given paths already selected, at most maxCount in all. */
	public final void openPhotoWall(ArrayList<String> selectedPaths, int maxCount) {
		cropping = false;
		startPhotoWall(selectedPaths, maxCount);
	}

	/** One picture, shown as picked (no crop). */
	public final void openImagePicker() {
		cropping = false;
		startPhotoWall(null, 1);
	}

	/** One picture, then the crop screen. */
	public final void openCropPicker() {
		cropping = true;
		startPhotoWall(null, 1);
	}

	/** The head picture: one picture, then the round crop screen. */
	public final void showPicker() {
		openCropPicker();
	}

	private void startPhotoWall(ArrayList<String> selectedPaths, int maxCount) {
		Intent intent = new Intent(activity, PhotoWallActivity.class);
		if (selectedPaths != null) {
			intent.putStringArrayListExtra("hasSelectedPicturePathList", selectedPaths);
		}
		intent.putExtra("selectecMaxCount", maxCount);
		activity.startActivityForResult(intent, REQUEST_PHOTO_WALL);
	}

	private void startCamera() {
		File file = new File(TEMP_PHOTO_PATH);
		FileUtils.ensureDir(file.getParent(), true);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	private void startCrop(String path) {
		Class<?> cropper = pictureType == PictureType.UserHeadPic
				? HeaderImageCropperActivity.class : PostsImageSelectorActivity.class;
		Intent intent = new Intent(activity, cropper);
		intent.putExtra("filePath", path);
		intent.putExtra("picture_type", pictureType.ordinal());
		intent.putExtra("outputX", 1);
		intent.putExtra("outputY", 1);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/** The picked path(s) when the pick is complete, else null. */
	public final String onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug(TAG, "onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode);
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		switch (requestCode) {
		case REQUEST_PHOTO_WALL: {
			Bundle extras = data == null ? null : data.getExtras();
			if (extras == null) {
				return null;
			}
			if (extras.getBoolean("isOpenCamera", false)) {
				startCamera();
				return null;
			}
			ArrayList<String> paths = extras.getStringArrayList("filePathList");
			if (paths == null) {
				paths = new ArrayList<String>();
				String path = extras.getString("filePath");
				if (!TextUtils.isEmpty(path)) {
					paths.add(path);
				}
			}
			if (paths.isEmpty()) {
				return null;
			}
			if (cropping) {
				startCrop(paths.get(0));
				return null;
			}
			return TextUtils.join(";", paths);
		}
		case REQUEST_CAMERA:
			if (!new File(TEMP_PHOTO_PATH).exists()) {
				return null;
			}
			if (cropping) {
				startCrop(TEMP_PHOTO_PATH);
				return null;
			}
			return TEMP_PHOTO_PATH;
		case REQUEST_CROP: {
			Bundle extras = data == null ? null : data.getExtras();
			return extras == null ? null : extras.getString("path");
		}
		default:
			return null;
		}
	}

	/** Same as {@link #onActivityResult}. */
	public final String handleActivityResult(int requestCode, int resultCode, Intent data) {
		return onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes a picture file, scaled down by a power of two to about the screen's size; null when
	 * the path is empty or the file can't be decoded.
	 */
	public static Bitmap loadBitmapFromPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int maxSide = Math.max(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
			if (maxSide <= 0) {
				maxSide = 1280;
			}
			int sample = 1;
			while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			Logger.error(TAG, "loadBitmapFromPath, out of memory: " + path);
			return null;
		}
	}
}
