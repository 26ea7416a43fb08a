// Stand-in for the PhotoView library's PhotoView: an ImageView that fits its photo in the view,
// zooms in (2x, around the tap) and back out on a double tap, and reports single taps on the photo
// to its OnPhotoTapListener.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private static final float ZOOM = 2f;

	private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
	private GestureDetector gestures;
	private boolean zoomed;

	public PhotoView(Context context) {
		super(context);
		init(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				RectF rect = displayRect();
				if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
					photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
							(e.getY() - rect.top) / rect.height());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				toggleZoom(e.getX(), e.getY());
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		this.photoTapListener = listener;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		zoomed = false;
		super.setScaleType(scaleType);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event) || super.onTouchEvent(event);
	}

	/**
	 * Unlike the library's PhotoView, which also zooms by pinch, lets a zoomed photo be dragged
	 * and steps a double tap through three scales, this stub only toggles between fitting the view
	 * and a fixed 2x.
	 */
	private void toggleZoom(float x, float y) {
		if (getDrawable() == null) {
			return;
		}
		if (zoomed) {
			zoomed = false;
			super.setScaleType(ScaleType.FIT_CENTER);
			return;
		}
		Matrix matrix = new Matrix(getImageMatrix());
		matrix.postScale(ZOOM, ZOOM, x, y);
		super.setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		zoomed = true;
	}

	/** Where the photo is drawn in the view, or null without a photo. */
	private RectF displayRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		if (rect.width() <= 0 || rect.height() <= 0) {
			return new RectF(0, 0, getWidth(), getHeight());
		}
		getImageMatrix().mapRect(rect);
		rect.offset(getPaddingLeft(), getPaddingTop());
		return rect;
	}
}
