/*
 * ImageView that draws its drawable clipped to a mask, which is a bitmap if one is set and a
 * circle otherwise, and then draws a badge in the bottom-right corner. onDraw renders the drawable
 * into an offscreen ARGB bitmap and applies the mask with DST_IN, so only pixels under the mask
 * survive. The result is kept behind a weak reference and reused by later draws. invalidate()
 * drops that cache, so any change that should alter the clipped picture must go through it.
 * setGender picks which of the two icons decoded in init serves as the badge.
 */
package com.evledor.dzb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.evledor.app.R;

import java.lang.ref.WeakReference;

public class MaskedImageView extends ImageView {
	
	private static final String TAG = MaskedImageView.class.getSimpleName();

	protected Context context;

	/**
	 * DST_IN keeps the already drawn image only where the mask being drawn is opaque; one instance
	 * is shared by every view.
	 */
	private static final Xfermode MASK_XFERMODE;

	private Paint paint;
	// 缓存绘制结果的弱引用
	private WeakReference<Bitmap> cachedBitmap;
	private Bitmap maskBitmap;

	// 遮罩圆形参数
	private int maskX = 0, maskY = 0, maskRadius = 0;
	
	private int gender = 0;

	private Bitmap badgeBitmap = null;
	private Bitmap likedIcon = null;
	private Bitmap likeIcon = null;
	
	static {
		MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	}

	public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	public MaskedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public MaskedImageView(Context context) {
		super(context);
		this.init(context);
	}

	/**
	 * Init.
	 * 
	 * @param context
	 *            the context
	 */
	private void init(Context context) {
		this.context = context;
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.likedIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_card_liked);
		this.likeIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_card_like);
	}

	@Override
	public void invalidate() {
		// Dropping the cache before the normal invalidation forces the next onDraw to re-render
		// and re-mask the drawable.
		this.cachedBitmap = null;
		super.invalidate();
	}

	/**
	 * Sets the mask params.
	 * 
	 * @param centerX
	 *            the center x
	 * @param centerY
	 *            the center y
	 * @param radius
	 *            the radius
	 */
	private void setMaskParams(int centerX, int centerY, int radius) {
		// Only the stored values change; onDraw reads them when it next rebuilds the masked
		// bitmap.
		this.maskX = centerX;
		this.maskY = centerY;
		this.maskRadius = radius;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// The layout editor preview draws as a plain ImageView, without masking or badge.
		if (this.isInEditMode()) {
			super.onDraw(canvas);
			return;
		}

		// Offscreen layer so the masking and badge compose apart from what is already on the
		// canvas; restoreToCount in finally balances it on every exit, including the early return.
		int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		try {
			Bitmap bitmap = this.cachedBitmap != null ? this.cachedBitmap.get() : null;
			
			if (bitmap == null || bitmap.isRecycled()) {
				
				Drawable drawable = getDrawable();
				
				if (drawable != null) {
					bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
					
					Canvas canvas2 = new Canvas(bitmap);
					drawable.setBounds(0, 0, getWidth(), getHeight());
					drawable.draw(canvas2);
					
					if (this.maskBitmap == null || this.maskBitmap.isRecycled()) {
						this.maskBitmap = this.getMaskBitmap();
					}
					
					this.paint.reset();
					this.paint.setFilterBitmap(false);
					this.paint.setAntiAlias(true);
					this.paint.setXfermode(MASK_XFERMODE);
					if (this.maskBitmap != null) {
						// Example: a 200x100 view with no params set gets center (100, 50), and in
						// the circle branch also radius 100.
						if (this.maskX <= 0 && this.maskY <= 0) {
							this.maskX = getWidth() / 2;
							this.maskY = getHeight() / 2;
						}
						canvas2.drawBitmap(this.maskBitmap, this.maskX, this.maskY, this.paint);
					} else {
						if (this.maskX <= 0 && this.maskY <= 0 || this.maskY <= 0) {
							this.maskX = getWidth() / 2;
							this.maskY = getHeight() / 2;
							this.maskRadius = getWidth() / 2;
						}
						canvas2.drawCircle(this.maskX, this.maskY, this.maskRadius, this.paint);
					}
					this.cachedBitmap = new WeakReference<Bitmap>(bitmap);
				}
			}
			// With no drawable and no cache there is nothing to draw.
			if (bitmap == null) {
				return;
			}
			
			// The mask mode is cleared so the finished bitmap and the badge are drawn normally.
			this.paint.setXfermode(null);
			canvas.drawBitmap(bitmap, 0, 0, this.paint);
			
			if (this.badgeBitmap != null) {
				canvas.drawBitmap(this.badgeBitmap, getWidth() - this.badgeBitmap.getWidth(), getHeight() - this.badgeBitmap.getHeight(), this.paint);
			}
		} catch (Exception e) {
			// Bitmap allocation can fail on memory, so a collection is requested and the frame is
			// skipped after logging.
			System.gc();
			Log.e(TAG, String.format("Failed to draw, Id :: %s. Error occurred :: %s", getId(), e.toString()));
		} finally {
			canvas.restoreToCount(layerId);
		}
	}

	public Bitmap getMaskBitmap() {
		return maskBitmap;
	}

	public void setMaskBitmap(Bitmap maskBitmap) {
		this.maskBitmap = maskBitmap;
	}

	public void setGender(int gender) {
		this.gender = gender;
		// 0 and 1 select the liked icon and 2 the like icon; any other value keeps the previous
		// badge. No redraw is requested here, so the badge changes on the next draw.
		switch (this.gender) {
		case 0:
			this.badgeBitmap = this.likedIcon;
			break;
		case 1:
			this.badgeBitmap = this.likedIcon;
			break;
		case 2:
			this.badgeBitmap = this.likeIcon;
			break;
		}	
	}
}
