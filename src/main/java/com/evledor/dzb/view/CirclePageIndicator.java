/*
 * Draws one circle per page of the bound ViewPager and a filled circle for the current page, with
 * centres three radii apart along the long axis. The indicator registers itself as the pager's
 * page listener. onPageScrolled feeds currentPage and pageOffset so the fill slides between
 * circles, while onPageSelected sets snapPage, which alone places the fill when snapping is on.
 * onMeasure sizes the view from the page count and radius unless the spec is exact, and SavedState
 * carries the current page across state saving.
 */
package com.evledor.dzb.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evledor.app.R;

/**
 * Row (or column) of circles under a ViewPager, one per page, the current page filled. Colours,
 * radius, stroke, orientation, centring and snapping come from the CirclePageIndicator attributes
 * with the default_circle_indicator_* resources as defaults. The pager's own page listener is
 * taken over.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	/**
	 * Radius of every circle in pixels; it also sets the spacing, since circle centres are three
	 * radii apart.
	 */
	private float radius;
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	/**
	 * Page reported by the pager while scrolling; the fill starts here when snap is off.
	 */
	private int currentPage;
	/**
	 * Page last set by onPageSelected or by restored state; the fill sits here when snap is on.
	 */
	private int snapPage;
	/**
	 * Fraction of the way from currentPage to the next page, from onPageScrolled; it moves the
	 * fill only without snap.
	 */
	private float pageOffset;
	/**
	 * Last pager scroll state; onPageSelected uses it to leave selections made while the pager
	 * moves to onPageScrolled.
	 */
	private int scrollState;
	private int orientation;
	private boolean centered;
	private boolean snap;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// In the layout editor the constructor stops here, so the paints keep their defaults and
		// radius stays 0.
		if (isInEditMode()) {
			return;
		}
		final Resources res = getResources();
		final int defaultPageColor = res.getColor(R.color.default_circle_indicator_page_color);
		final int defaultFillColor = res.getColor(R.color.default_circle_indicator_fill_color);
		final int defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation);
		final int defaultStrokeColor = res.getColor(R.color.default_circle_indicator_stroke_color);
		final float defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width);
		final float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);
		final boolean defaultCentered = res.getBoolean(R.bool.default_circle_indicator_centered);
		final boolean defaultSnap = res.getBoolean(R.bool.default_circle_indicator_snap);

		// Each attribute falls back to the matching default_circle_indicator_* resource read
		// above; the array is recycled only after every value is read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);
		centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, defaultCentered);
		orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, defaultOrientation);
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, defaultPageColor));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, defaultStrokeColor));
		strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, defaultStrokeWidth));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, defaultFillColor));
		radius = a.getDimension(R.styleable.CirclePageIndicator_radius, defaultRadius);
		snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, defaultSnap);
		Drawable background = a.getDrawable(R.styleable.CirclePageIndicator_android_background);
		if (background != null) {
			setBackgroundDrawable(background);
		}
		a.recycle();
	}

	public void setFillColor(int fillColor) {
		fillPaint.setColor(fillColor);
		invalidate();
	}

	public void setPageColor(int pageColor) {
		pagePaint.setColor(pageColor);
		invalidate();
	}

	private int getPageCount() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int count = getPageCount();
		if (count == 0) {
			return;
		}
		// The adapter now has fewer pages than the remembered one, so the pager moves to the last
		// page and nothing is drawn this frame; setCurrentItem invalidates, so the next draw shows
		// the indicator.
		if (currentPage >= count) {
			setCurrentItem(count - 1);
			return;
		}

		// The long axis is the one the circles run along (width when horizontal, height
		// otherwise); the short axis is the other one.
		int longSize;
		int longPaddingBefore;
		int longPaddingAfter;
		int shortPaddingBefore;
		if (orientation == LinearLayout.HORIZONTAL) {
			longSize = getWidth();
			longPaddingBefore = getPaddingLeft();
			longPaddingAfter = getPaddingRight();
			shortPaddingBefore = getPaddingTop();
		} else {
			longSize = getHeight();
			longPaddingBefore = getPaddingTop();
			longPaddingAfter = getPaddingBottom();
			shortPaddingBefore = getPaddingLeft();
		}

		final float threeRadius = radius * 3;
		final float shortOffset = shortPaddingBefore + radius;
		float longOffset = longPaddingBefore + radius;
		// Centring shifts the row by half the free space minus half of count times three radii.
		// With width 100, no padding, radius 5 and three pages: 5 + 50 - 22.5 = 32.5, so the
		// centres fall at 32.5, 47.5 and 62.5.
		if (centered) {
			longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((count * threeRadius) / 2.0f);
		}

		// With a stroke, the page fill shrinks by half the stroke width so that the stroke, drawn
		// at the full radius, straddles its edge; radius 5 with stroke 2 gives a fill of radius 4.
		// Without a stroke the two radii match and no stroke circle is drawn.
		float pageFillRadius = radius;
		if (strokePaint.getStrokeWidth() > 0) {
			pageFillRadius -= strokePaint.getStrokeWidth() / 2.0f;
		}

		// every page's circle
		for (int i = 0; i < count; i++) {
			float drawLong = longOffset + (i * threeRadius);
			float dX = orientation == LinearLayout.HORIZONTAL ? drawLong : shortOffset;
			float dY = orientation == LinearLayout.HORIZONTAL ? shortOffset : drawLong;
			// A fully transparent page colour skips the fill draw.
			if (pagePaint.getAlpha() > 0) {
				canvas.drawCircle(dX, dY, pageFillRadius, pagePaint);
			}
			if (pageFillRadius != radius) {
				canvas.drawCircle(dX, dY, radius, strokePaint);
			}
		}

		// the current page, following the scroll unless snapping
		float cx = (snap ? snapPage : currentPage) * threeRadius;
		if (!snap) {
			cx += pageOffset * threeRadius;
		}
		// Continuing the example with currentPage 1, pageOffset 0.4 and no snap: cx = 15 + 6 = 21,
		// so the fill centre is at 32.5 + 21 = 53.5, between the second and third circles.
		float dX = orientation == LinearLayout.HORIZONTAL ? longOffset + cx : shortOffset;
		float dY = orientation == LinearLayout.HORIZONTAL ? shortOffset : longOffset + cx;
		canvas.drawCircle(dX, dY, radius, fillPaint);
	}

	/**
	 * Binding a different pager clears the old pager's listener first. The new pager must already
	 * have an adapter, and this view takes the place of its page listener.
	 */
	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		invalidate();
	}

	/**
	 * Requires a bound pager; it moves the pager and the indicator's page together and redraws.
	 */
	private void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		// While the pager is moving and snap is off, the selection is left to onPageScrolled so
		// the fill keeps sliding instead of jumping. When idle or snapping, both positions jump to
		// the selected page.
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			snapPage = position;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (orientation == LinearLayout.HORIZONTAL) {
			setMeasuredDimension(measureLong(widthMeasureSpec), measureShort(heightMeasureSpec));
		} else {
			setMeasuredDimension(measureShort(widthMeasureSpec), measureLong(heightMeasureSpec));
		}
	}

	/**
	 * Measures width for horizontal and height for vertical. An exact spec, or no pager yet, gives
	 * the spec size. Otherwise the size is count circles of diameter 2r, gaps of r between them,
	 * plus one pixel: three pages of radius 5 without padding give 30 + 10 + 1 = 41, capped by an
	 * AT_MOST size.
	 */
	private int measureLong(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY || viewPager == null) {
			return specSize;
		}
		final int count = getPageCount();
		int result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius) + (count - 1) * radius + 1);
		if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		}
		return result;
	}

	/**
	 * Across the row only one circle is needed: 2r plus padding plus one pixel, so radius 5 gives
	 * 11, again capped under AT_MOST.
	 */
	private int measureShort(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			return specSize;
		}
		int result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
		if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		}
		return result;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast holds for state produced by onSaveInstanceState below. Both page fields take
		// the saved page, so the fill shows there whether or not snap is set.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.currentPage;
		snapPage = savedState.currentPage;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.currentPage = currentPage;
		return savedState;
	}

	/**
	 * Carries only the current page after the superclass state; the Parcel constructor and
	 * writeToParcel must read and write in the same order.
	 */
	static class SavedState extends BaseSavedState {
		int currentPage;

		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}
	}
}
