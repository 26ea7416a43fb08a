package com.evledor.dzb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays its children out as equal cells, left to right, starting a new line when the width is full.
 * Each child keeps the cell of its index even when it is hidden, so a hidden cell leaves a gap:
 * nine cells of a three-column grid with the third one hidden and four images shown give two rows
 * of two. The height covers the lines up to the last visible child.
 */
public class AutoLineLinearLayout extends LinearLayout {

	private int itemWidth;
	private int itemHeight;
	private int horizontalSpacing;
	private int verticalSpacing;

	public AutoLineLinearLayout(Context context) {
		super(context);
	}

	public AutoLineLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Size of every cell and the gaps between cells, in pixels.
	 */
	public final void setItemSize(int width, int height, int hSpacing, int vSpacing) {
		this.itemWidth = width;
		this.itemHeight = height;
		this.horizontalSpacing = hSpacing;
		this.verticalSpacing = vSpacing;
		requestLayout();
	}

	private int columns(int contentWidth) {
		if (itemWidth <= 0) {
			return 1;
		}
		int cols = (contentWidth + horizontalSpacing) / (itemWidth + horizontalSpacing);
		return cols > 0 ? cols : 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int contentWidth = width - getPaddingLeft() - getPaddingRight();
		int cols = columns(contentWidth);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(itemWidth, 0), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(itemHeight, 0), MeasureSpec.EXACTLY);
		int lastVisible = -1;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
				lastVisible = i;
			}
		}
		int rows = lastVisible < 0 ? 0 : lastVisible / cols + 1;
		int height = getPaddingTop() + getPaddingBottom();
		if (rows > 0) {
			height += rows * itemHeight + (rows - 1) * verticalSpacing;
		}
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			int shown = Math.min(cols, lastVisible + 1);
			width = getPaddingLeft() + getPaddingRight() + Math.max(shown, 0) * (itemWidth + horizontalSpacing);
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cols = columns(r - l - getPaddingLeft() - getPaddingRight());
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int left = getPaddingLeft() + (i % cols) * (itemWidth + horizontalSpacing);
			int top = getPaddingTop() + (i / cols) * (itemHeight + verticalSpacing);
			child.layout(left, top, left + itemWidth, top + itemHeight);
		}
	}
}
