/*
 * Image viewer item that loads one picture through ThumbnailManager and shows a placeholder and a
 * simulated percentage while it waits. setPicUrl records the url and asks the manager for the
 * thumbnail. A cached bitmap is shown at once. Otherwise the view acts as the request listener,
 * and its completion or failure callback posts a message to PicHandler, which updates the image.
 * While the enter animation runs, results are parked in pendingResult or pendingFailed, and
 * ZoomAnimationListener replays them when the animation ends.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.activity.imageV2.DrawCallbackProgressBar;
import com.evledor.dzb.posts.NetworkStateManager;
import com.evledor.dzb.thumbnail.RequestListener;
import com.evledor.dzb.thumbnail.ThumbnailManager;
import com.evledor.dzb.thumbnail.ThumbnailRequests.ThumbnailRequest;

import java.util.ArrayList;

public final class PicItemView extends LinearLayout implements DrawCallbackProgressBar.DrawCallback, RequestListener {
	
	public interface ClickListener {
		
		void onClick();
		
	}
	
	/**
	 * Receives taps on the image through ImageClickListener2. It can be set by setAnimationListenr
	 * or by either setPicUrl method.
	 */
	ClickListener listener;
	
	private Context context;
	private LayoutInflater inflater;
	
	private String placeholderUrl;
	
	AnimationImageView imageView;
	
	DrawCallbackProgressBar progressBar;
	TextView progressText;
	
	/**
	 * Current target url; PicHandler drops results for any other url.
	 */
	String url;
	
	Bitmap bitmap;
	/**
	 * loaded becomes true only once a non-null, unrecycled bitmap has been shown.
	 */
	boolean loaded;
	
	/**
	 * Every url whose load was requested. Callbacks for urls not in this list are ignored. Entries
	 * are only ever added, so earlier urls of this view still pass this check and are filtered
	 * later by PicHandler.
	 */
	private ArrayList<String> requestedUrls = new ArrayList<String>();
	
	private static final int MSG_LOAD_SUCCESS = 0;
	private static final int MSG_LOAD_FAILED = 1;
	private static final int MSG_LOAD_PROGRESS = 2;
	
	/**
	 * Load callbacks post to this handler instead of touching the views directly inside the
	 * callback.
	 */
	Handler handler = null;
	
	/**
	 * Parked outcome of a load that finished during the enter animation. A stored result wins over
	 * a failure when ZoomAnimationListener replays them.
	 */
	ThumbnailRequest pendingResult = null;
	
	boolean pendingFailed = false;
	
	boolean animating = false;
	
	/**
	 * Math.random returns a value in [0, 1), so the starting fake progress is between 1 and 30.
	 */
	private int progress = 30 - ((int)(Math.random() * 30)); // 生成一个30内的随机初始值
	private int lastProgress = progress;
	
	public static void onPause() {
	}
	
	public static void onResume() {
	}
	
	public static void onRecycle() {
	}
	
	private static void onDetach() {
	}
	
	private Animation.AnimationListener animationListener = new ZoomAnimationListener(this);
	
	public PicItemView(final Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	private PicItemView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public final void setAnimationListenr(final ClickListener listener) {
		this.listener = listener;
	}
	
	private void initViews() {
		inflater = LayoutInflater.from(getContext());
		final View view = inflater.inflate(R.layout.show_pic_view_item, this);
		imageView = (AnimationImageView)view.findViewById(R.id.img);
		progressBar = (DrawCallbackProgressBar)view.findViewById(R.id.img_progress);
		progressBar.setCallback(this);
		progressText = (TextView)view.findViewById(R.id.txt_progress);
		imageView.setOnClickListener(new ImageClickListener2(this));
		imageView.setStartListener(animationListener);
		progressText.setText(getResources().getString(R.string.is_connecting));
		handler = new PicHandler(this);
	}
	
	private void resetHandler() {
		handler = new PicHandler(this);
	}
	
	private void showResult(final ThumbnailRequest request) {
		if (request != null && request.getUrl().equals(url)) {
			final Bitmap x = request.bitmap;
			bitmap = x;
			if (x != null && !x.isRecycled()) {
				loaded = true;
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(x);
				progressBar.setVisibility(View.GONE);
				progressText.setVisibility(View.GONE);
			}
		}
	}
	
	private void inflateItemView() {
		final View view = inflater.inflate(R.layout.show_pic_view_item, this);
		imageView = (AnimationImageView)view.findViewById(R.id.img);
		progressBar = (DrawCallbackProgressBar)view.findViewById(R.id.img_progress);
		progressBar.setCallback(this);
		progressText = (TextView)view.findViewById(R.id.txt_progress);
		imageView.setOnClickListener(new ImageClickListener2(this));
		imageView.setStartListener(animationListener);
		progressText.setText(getResources().getString(R.string.is_connecting));
	}
	
	public final void setPicInf(final String path) {
		setPicUrl(path, null);
	}
	
	/**
	 * A null listener keeps the current one. A null url leaves the view unchanged apart from the
	 * listener.
	 */
	public final void setPicUrl(final String url, final ClickListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
		
		if (url != null) {
			this.url = url;
			loadFromCache(this.url, null);
		}
	}
	
	/**
	 * Same as the two-argument form, but also shows the cached thumbnail of placeholderUrl while
	 * the main image loads.
	 */
	public final void setPicUrl(final String url, final String placeholderUrl, final ClickListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
		
		if (url != null) {
			this.url = url;
			this.placeholderUrl = placeholderUrl;
			loadFromCache(this.url, this.placeholderUrl);
		}
	}
	
	public final String getUrl() {
		return url;
	}
	
	public final boolean isLoaded() {
		return loaded;
	}
	
	private void loadFromCache(final String url, final String placeholderUrl) {
		// Passing this as the listener means an uncached image is reported back through
		// onRequestCompleted or onRequestFailed.
		bitmap = ThumbnailManager.getInstance().getThumbnail(url, 2, this);
		
		if (bitmap != null) {
			loaded = true;
			imageView.setImageBitmap(bitmap);
			progressBar.setVisibility(View.GONE);
			progressText.setVisibility(View.GONE);
		} else {
			// The url is recorded here so that the listener methods accept its result when it
			// arrives.
			requestedUrls.add(url);
			progressBar.setVisibility(View.VISIBLE);
			progressText.setVisibility(View.VISIBLE);
			
			if (placeholderUrl != null) {
				// The placeholder is requested with a null listener and is shown only if this call
				// returns a bitmap.
				final Bitmap placeholderBitmap = ThumbnailManager.getInstance().getThumbnail(placeholderUrl, 2, null);
				
				if (placeholderBitmap != null) {
					imageView.setImageBitmap(placeholderBitmap);
				}
			}
		}
	}
	
	public final Bitmap getBitmap() {
		Bitmap getBitmap = null;
		// A bitmap is not exposed while no url is set; callers get null instead.
		if (url == null || bitmap == null) {
			getBitmap = null;
		} else {
			getBitmap = bitmap;
		}
		return getBitmap;
	}
	
	public final void showFailedImage() {
		// The failure image is sized from the image view's own width and height. If either is not
		// positive, createFailedBitmap returns null and the image is cleared.
		imageView.setImageBitmap(createFailedBitmap(imageView.getmWidth(), imageView.getmHeight()));
		progressBar.setVisibility(View.GONE);
		progressText.setVisibility(View.GONE);
	}
	
	@Override
	public final void onBeforeDraw() {
		// Called before each progress bar draw. It fakes progress by adding a random step of 0 to
		// 9, capped at 99. For example, 95 with a step of 7 would give 102, so the value stays at
		// 95. The caption is rewritten only when the value rises.
		if (progress >= 0) {
			// 随机增长量
			final int t = (int)(Math.random() * 10);
			if (progress + t < 100) {
				progress += t;
			}
			// 最多到99
			progress = progress < 99 ? progress : 99;
			if (progress > lastProgress) {
				lastProgress = progress;
				progressText.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
			}
		}
	}
	
	public final void startEnterAnimation(final int[] oriPostion) {
		// Set before the animation starts, so any load result arriving during it is parked instead
		// of applied.
		animating = true;
		imageView.startEnterAnimation(oriPostion);
	}
	
	public final void setShilble(final Shieldable parentView) {
		imageView.setShieldableParent(parentView);
	}
	
	public final void setOriPicPos(final int[] oriPostion) {
		imageView.setOriPicPos(oriPostion);
	}
	
	public final boolean startExitAnimation(final Animation.AnimationListener listener) {
		if (imageView != null) {
			return imageView.startExitAnimation(listener);
		}
		
		return false;
	}
	
	@Override
	public final void onRequestStarted(final ThumbnailRequest request) {
	}
	
	@Override
	public final void onRequestCompleted(final ThumbnailRequest request) {
		// While the enter animation runs, the request is stored and ZoomAnimationListener delivers
		// it later.
		if (requestedUrls.contains(request.getUrl())) {
			if (animating) {
				pendingResult = request;
			} else {
				handler.obtainMessage(MSG_LOAD_SUCCESS, request).sendToTarget();
			}
		}
	}
	
	@Override
	public final void onRequestCancelled(final ThumbnailRequest request) {
		// Cancellation posts the progress code, and PicHandler handles it only by hiding the
		// progress bar and text.
		handler.obtainMessage(MSG_LOAD_PROGRESS, request).sendToTarget();
	}
	
	@Override
	public final void onRequestFailed(final ThumbnailRequest request) {
		// Uses the same filtering and parking as completion, but a failure needs only a flag
		// because the failure image uses no request data.
		if (requestedUrls.contains(request.getUrl())) {
			if (animating) {
				pendingFailed = true;
			} else {
				handler.sendEmptyMessageDelayed(MSG_LOAD_FAILED, 0);
			}
		}
	}
	
	/**
	 * Builds a failure image with the failure icon centered horizontally and a white caption below
	 * it. The bitmap height is the icon height times the integer ratio w / rw, plus a 100 pixel
	 * text margin. For example, with w 720, rw 200 and rh 150, the ratio is 3 and the height is 3
	 * * 150 + 100 = 550.
	 */
	private Bitmap createFailedBitmap(final int w, final int h) {
		Bitmap failBitmap = null;
		if (w > 0 && h > 0) {
			int rw = 0;
			int rh = 0;
			final int marginBottom = 100;
			int nh = h;
			Bitmap res = null;
			try {
				res = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.rc_image_download_failure);
				// A missing resource returns null before any size is computed from it.
				if (res == null) {
					return null;
				}
				
				rw = res.getWidth();
				rh = res.getHeight();
				
				nh = w / rw * rh + marginBottom;
				failBitmap = Bitmap.createBitmap(w, nh, Bitmap.Config.ARGB_8888);
			} catch (final Throwable e) {
				// Any decode or allocation Throwable, including OutOfMemoryError, makes
				// NetworkStateManager release memory and leaves no bitmap.
				NetworkStateManager.getInstance().releaseMemory();
				failBitmap = null;
			}
			
			if (failBitmap != null) {
				// draw some text...
				final Canvas cas = new Canvas(failBitmap);
				final Paint pObj = new Paint(Paint.ANTI_ALIAS_FLAG);
				// The icon is centered in the area above the margin. With the numbers above, x is
				// (720 - 200) / 2 = 260 and y is (550 - 150 - 100) / 2 = 150.
				cas.drawBitmap(res, (w - rw) / 2, (nh - rh - marginBottom) / 2, pObj);
				final float fTextSize = 35.0f;
				final Paint txtObjPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				txtObjPaint.setTextAlign(Paint.Align.CENTER);
				txtObjPaint.setTextSize(fTextSize);
				txtObjPaint.setColor(Color.WHITE);
				final String strContent = getResources().getString(R.string.load_picture_failed);
				final Rect rF = new Rect();
				txtObjPaint.getTextBounds(strContent, 0, strContent.length(), rF);
				final int fTextHeight = rF.bottom - rF.top;
				// The baseline is (rh + nh + marginBottom) / 2 minus half the text height. In the
				// example that is 400 minus half the height, below the icon that ends at 300.
				cas.drawText(strContent, w / 2, (rh + nh + marginBottom) / 2 - fTextHeight / 2, txtObjPaint);
				cas.save(Canvas.ALL_SAVE_FLAG);
				cas.restore();
			}
		} else {
			failBitmap = null;
		}
		
		return failBitmap;
	}
	
}
