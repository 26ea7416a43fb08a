/*
 * Sets up the poster text editor: onCreate reads the incoming text and pictures, wires the title
 * buttons, the picture chooser and the emoticon button, and registers a layout listener on the
 * content container. Each layout pass of that container cancels whatever is pending on the
 * activity's handler and schedules a keyboard check 200 ms later, so a burst of passes leads to a
 * single check. Pictures picked elsewhere come back through onActivityResult and are inserted into
 * the edit view.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageButton;

import com.evledor.app.R;
import com.evledor.dzb.component.ImageTextEditView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.image2.PictureChooser;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.face.FaceRelativeLayout;

import java.util.ArrayList;

/**
 * Editor for a poster's text with pictures between its lines. It starts from the
 * "poster_content_text" and "poster_content_image" extras and returns the same extras on submit
 * (ContentEditSubmitListener). The emoticon/picture bar shows while the keyboard or the emoticon
 * panel is up (ContentEditKeyboardCheckTask).
 */
public class PosterContentEditActivity extends Activity {
	static final String TAG = PosterContentEditActivity.class.getSimpleName();

	Context context;
	ImageTextEditView editView;
	View scrollView;
	View bottomLayout;
	FaceRelativeLayout faceLayout;
	String contentText;
	/**
	 * Starts empty so the edit view gets a list even when the intent carries no pictures.
	 */
	ArrayList<String> imageList = new ArrayList<String>();
	/** Top of the content view on screen (measured once) and its current height. */
	int startIndex = 0;
	int endIndex = 0;

	/**
	 * Created in onCreate; onActivityResult relies on it to turn a returned result into a file
	 * path.
	 */
	private PictureChooser picturePicker;
	/**
	 * Carries only the delayed keyboard checks; onGlobalLayout and onDestroy clear all its
	 * callbacks and messages.
	 */
	private final Handler handler = new Handler();
	private final GlobalLayoutListener layoutListener = new GlobalLayoutListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_poster_content_edit);
		context = this;

		Intent intent = getIntent();
		if (intent != null) {
			contentText = intent.getStringExtra("poster_content_text");
			ArrayList<String> images = intent.getStringArrayListExtra("poster_content_image");
			if (images != null) {
				// The passed pictures are added to the activity's own list, which is what the edit
				// view is given.
				imageList.addAll(images);
			}
		}

		SecondNavigationTitleView navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		navigationView.setTitle(getString(R.string.poster_content_edit_title));
		navigationView.setActivityContext(this);
		navigationView.setLeftButtonClickListener(new ContentEditCloseListener(this));
		navigationView.showRightButton();
		navigationView.setRightButtonText(getString(R.string.btn_update_remark));
		navigationView.setRightButtonClickListener(new ContentEditSubmitListener(this));

		faceLayout = (FaceRelativeLayout) findViewById(R.id.ll_facechoose_layout);
		bottomLayout = findViewById(R.id.ll_bottom_layout);
		scrollView = findViewById(R.id.container);
		// Removed again in onDestroy, together with any check still pending.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		editView = (ImageTextEditView) findViewById(R.id.itev_poster_content_edit);
		editView.bindActivity(this, faceLayout);
		editView.setContentData(contentText, imageList);

		picturePicker = new PictureChooser(this, PictureChooser.PictureType.PostsPic);
		ImageButton addImageButton = (ImageButton) findViewById(R.id.btn_add_image);
		addImageButton.setOnClickListener(new AddImageClickListener());
		ImageButton emoticonButton = (ImageButton) findViewById(R.id.btn_add_emoticon);
		emoticonButton.setOnClickListener(new EmoticonClickListener());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result goes through the chooser; only a non-empty path it returns is
		// added to the text, so a null or empty path inserts nothing.
		String path = picturePicker.onActivityResult(requestCode, resultCode, data);
		Logger.d(TAG, "onActivityResult --- path = " + path);
		if (!TextUtils.isEmpty(path)) {
			editView.addImage(path);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops any pending keyboard check first, so none runs after the views are gone.
		handler.removeCallbacksAndMessages(null);
		scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		super.onDestroy();
	}

	/** After each layout pass, checks (a little later) whether the keyboard is showing. */
	final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		/**
		 * Lets the delayed check reach the activity's fields through this listener.
		 */
		final PosterContentEditActivity outerActivity = PosterContentEditActivity.this;

		@Override
		public final void onGlobalLayout() {
			// Clearing first keeps one check pending at most: with passes 50 ms apart, each pass
			// pushes the check back, and it runs 200 ms after the last one.
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new ContentEditKeyboardCheckTask(this), 200L);
		}
	}

	/** Picks one picture to put into the text. */
	final class AddImageClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			// The keyboard is hidden before the picker is opened.
			editView.hideSoftInput();
			picturePicker.openImagePicker();
		}
	}

	/** Shows the emoticon panel over the keyboard. */
	final class EmoticonClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			faceLayout.showFacePan(PosterContentEditActivity.this);
		}
	}
}
