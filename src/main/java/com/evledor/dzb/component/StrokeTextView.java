/*
 * A TextView that paints its text twice: first as an outline in the normal or pressed colour at
 * strokeWidth pixels, then filled in its own text colours on top. The outline colours and width
 * come from styleable attributes and default to transparent and 2 px.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evledor.app.R;

public class StrokeTextView extends TextView {
	int normalColor = Color.TRANSPARENT;
	int pressedColor = Color.TRANSPARENT;
	private int strokeWidth = 2;

	View.OnClickListener clickListener = new StrokeTextClickListener(this);

	public StrokeTextView(final Context context) {
		super(context);
	}
	public StrokeTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context
				.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
		// Reads the attributes by index 0, 1 and 2 of the StrokeTextView styleable; anything not
		// set keeps the default above.
		normalColor = a.getColor(0,
				normalColor);
		pressedColor = a.getColor(1,
				pressedColor);
		strokeWidth = a.getDimensionPixelSize(2, strokeWidth);
		a.recycle();
	}
	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onDraw(Canvas canvas){
		// Saved before the outline pass swaps the text colour, so the fill pass can put it back.
		ColorStateList textColor =getTextColors();
		TextPaint paint = getPaint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeMiter(10f);
		doNothing();
		// The outline colour follows the pressed state at every draw.
		int color = isPressed() ? pressedColor : normalColor;
		setTextColor(color);

		paint.setStrokeWidth(strokeWidth);
		super.onDraw(canvas);
		// The fill pass draws over the outline, so only the part of the stroke outside the glyphs
		// stays visible.
		paint.setStyle(Paint.Style.FILL);
		setTextColor(textColor);
		super.onDraw(canvas);
	}
	private static void doNothing(){
	}
}
