/*
 * ViewPager that can draw one wide bitmap as a panning background behind all pages, and that can
 * be shielded from swipes. dispatchDraw() paints a slice of the bitmap, chosen from the current
 * scroll, before the pages draw on top. setShielded() controls whether onInterceptTouchEvent()
 * lets ViewPager see events other than down.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

/**
 * 自定义ViewPager<br>
 */

public class MyViewPager extends ViewPager implements Shieldable {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap pageBackground;
	private boolean touchEnabled = true;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		if (pageBackground != null) {

			final int bitmapWidth = pageBackground.getWidth();
			final int bitmapHeight = pageBackground.getHeight();
			final int pages = (getAdapter().getCount());
			final int scrollX = getScrollX();

			// Slice width that matches the view's aspect ratio at full bitmap height. The spare
			// width is spread evenly over the page turns. With a 1080x1920 view, a 2000x1920
			// bitmap and 3 pages, the slice is 1080 wide and 460 is spare per page. So scrollX
			// 1080 starts the slice at 460, and scrollX 2160 starts it at 920, putting its right
			// edge on the bitmap's edge.
			int mCorrectWidth = getWidth() * bitmapHeight / getHeight();
			int partialLength = (bitmapWidth - mCorrectWidth) / Math.max(pages - 1, 1)
					* scrollX / getWidth();

			canvas.drawBitmap(pageBackground, new Rect(partialLength, 0,
					partialLength + mCorrectWidth, bitmapHeight), new Rect(
					scrollX, 0, scrollX + getWidth(), getHeight()), paint);
		}

		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean isIntercepted = false;

		if (event.getAction() == MotionEvent.ACTION_DOWN || touchEnabled) {
			try {
				isIntercepted = super.onInterceptTouchEvent(event);
			} catch (Exception e) {
			}

		} else {
			// While shielded, events other than down skip ViewPager. Its private mLastMotionX and
			// mInitialMotionX are set to the current x through reflection, and false is returned,
			// so the children keep the event.
			try {
				Field fpv;
				fpv = ViewPager.class.getDeclaredField("mLastMotionX");
				fpv.setAccessible(true);
				fpv.set(this, event.getX());

				fpv = ViewPager.class.getDeclaredField("mInitialMotionX");
				fpv.setAccessible(true);
				fpv.set(this, event.getX());
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
		}

		return isIntercepted;
	}

	/**
	 * 设置viewPager背景图片<br>
	 *     通过获取的bitmap以及getScrollX（）来实现动画效果
	 * @param pageBackground
	 */
	public void setPageBackground(Bitmap pageBackground) {
		this.pageBackground = pageBackground;
		paint.setFilterBitmap(true);
	}

	@Override
	public void setShielded(boolean isShielded) {
		this.touchEnabled = !isShielded;
	}


}
