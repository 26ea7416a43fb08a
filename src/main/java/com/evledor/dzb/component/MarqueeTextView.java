/*
 * Text view that bounces its text left and right when the text is narrower than the view. run()
 * moves the scroll by 2 px every 50 ms and reposts itself. The loop ends when stopScroll() is
 * called or the text is at least as wide as the view. The text width is measured on the first draw
 * only.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView implements Runnable {
	private static final String TAG = MarqueeTextView.class.getSimpleName();

	private int textWidth;
	private int scrollOffset;
	private boolean stopped = false;
	private boolean textWidthMeasured = false;
	private int direction = 1;

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void run() {
		if(!stopped){
			if(textWidth >= getWidth()) return;

			// Turns at either end. With width 300, text 200 and padding 10 on each side, the
			// offset runs 0, -2, … down to -80, then climbs to 2 and turns again.
			if (scrollOffset <= -(getWidth() - textWidth - getPaddingLeft() - getPaddingRight()) || scrollOffset > 0) {
				direction = 0 - direction;
			}

			if (direction > 0) {
				scrollOffset = scrollOffset - 2;
			} else {
				scrollOffset = scrollOffset + 2;
			}

			scrollTo(scrollOffset, 0);
			postDelayed(this, 50);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(!textWidthMeasured){
			getTextWidth();
			textWidthMeasured = true;
		}
	}

	private void getTextWidth(){
		textWidth = (int) getPaint().measureText(getText().toString());
	}


	public final void startScroll() {
		stopped = false;
		// Dropping any pending run first keeps a repeated start from running two loops at double
		// speed.
		removeCallbacks(this);
		MarqueeTextView.this.post(this);
	}

	public final void stopScroll() {
		stopped = true;
	}

	private void reset() {
		scrollOffset = 0;
		startScroll();
	}



}
