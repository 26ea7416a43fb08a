/*
 * Draws a vertical wheel of strings around the middle index and lets the user drag it. Text size
 * and alpha shrink with distance from the centre. A drag adds to scrollOffset. Once the offset
 * passes half an item spacing, the backing list is rotated by one element and the offset is
 * shifted back by a full spacing, so selectedIndex stays put while the contents move under it. On
 * release with a nonzero offset, a ScrollTask posts a message to handler every 10 ms. The Timer is
 * made in init, cancelled on detach and made again on attach.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evledor.dzb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 以数字形式显示要选择的项目
 */
public class NumberPickerView extends View {
	public static final String TAG = "PickerView";

	/**
	 * 回调接口
	 */
	public interface OnSelectListener {
		void onSelected();
	}

	OnSelectListener onSelectListener;
	void notifySelected(){
		if(onSelectListener != null){
			onSelectListener.onSelected();
		}
	}

	public void setOnSelectListener(OnSelectListener l) {
		onSelectListener = l;
	}


	/**
	 * 要显示的数据
	 */
	List<String> items;
	int selectedIndex;

	/**
	 * Keeps the caller's list itself, which later selections and drags rotate in place. The
	 * selection starts at the middle, e.g. 5 items give index 2 and 4 items give index 2.
	 */
	public void setData(List<String> items) {
		this.items = items;
		selectedIndex = items.size() / 2;
		invalidate();
	}

	public String getSelected(){
		return items.get(selectedIndex);
	}

	/**
	 * 设置选中的是哪一个
	 */
	public void setSelected(int index) {
		selectedIndex = index;
		// Rotates the list so the requested item lands on the middle index; selectedIndex ends
		// where it started. Example: [a,b,c,d,e] with index 4 gives distance 2-4 = -2. Two
		// first-to-last moves give [c,d,e,a,b], and index 2 now holds e.
		int distance = items.size() / 2 - selectedIndex;
		if (distance < 0) {
			for (int i = 0; i < -distance; i++) {
				moveFirstToLast();
				--selectedIndex;
			}
		} else if (distance > 0) {
			for (int i = 0; i < distance; i++) {
				moveLastToFirst();
				++selectedIndex;
			}
		}
		invalidate();
	}

	public void setSelected(String s) {
		// Selects the first item equal to s; if nothing matches, the list and selection are left
		// unchanged.
		for(int i=0; i<items.size(); i++){
			if(items.get(i).equals(s)) {
				setSelected(i);
				break;
			}
		}
	}
	/**
	 * Rotates by one step. A drag upward calls it, so the item below the centre becomes the
	 * selected one.
	 */
	private void moveFirstToLast() {
		String first = items.get(0);
		items.remove(0);
		items.add(first);
	}
	private void moveLastToFirst() {
		String last = items.get(items.size()-1);
		items.remove(items.size() - 1);
		items.add(0, last);
	}

	private float lastTouchY;    //上次touch的Y

	private Paint paint;
	private int viewWidth;       //控件宽度
	private int viewHeight;      //控件高度
	/**
	 * Item centres are minTextSize * 2.2 apart. The list rotates once a drag passes that spacing
	 * divided by SCROLL_FACTOR, i.e. half a spacing.
	 */
	public static final float ITEM_SPACE_RATIO = 2.2f;
	public static final float SCROLL_FACTOR = 2.0f;

	/**
	 * Sizes are in pixels; text interpolates between these sizes and between the two alpha values.
	 */
	private float maxTextSize = ScreenUtil.dpToPx(27f);  //根据不同分辨率做默认设置
	private float minTextSize = ScreenUtil.dpToPx(17f);
	private float maxAlpha = 0xFF;
	private float minAlpha = 0x78;
	/**
	 * This colour has a zero alpha byte, but every draw calls setAlpha after it, so the alpha
	 * always comes from the scale.
	 */
	private int textColor = 0x333333;

	/**
	 * Pixels the wheel is dragged from rest; positive moves items down. Touch moves keep it near
	 * plus or minus half a spacing.
	 */
	float scrollOffset = 0;
	private boolean measured = false;

	private Timer timer;
	ScrollTask scrollTask;

	public NumberPickerView(Context context) {
		super(context);
		init();
	}

	public NumberPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		timer = new Timer();
		items = new ArrayList<String>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(textColor);
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching cancels and drops the Timer, and a cancelled Timer cannot schedule again, so a
		// fresh one is needed on reattach.
		if (timer == null) {
			timer = new Timer();
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		scrollTask = null;
		super.onDetachedFromWindow();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();
		measured = true;
		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Sizes are zero until the first measure, so nothing is drawn before it.
		if (!measured){ return; }

		//先绘制选中的text再往上往下绘制其余的text
		float scale = computeScale(viewHeight / 4.0f, scrollOffset);
		float size = (maxTextSize - minTextSize) * scale + minTextSize;
		paint.setTextSize(size);
		paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
		float x = (float) (viewWidth / 2.0);
		float y = (float) (viewHeight / 2.0 + scrollOffset);
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		// Subtracting the average of top and bottom centres the glyph box on y instead of putting
		// the baseline there.
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText(items.get(selectedIndex), x, baseline, paint);

		//向上绘制
		for (int i = 1; (selectedIndex - i) >= 0; i++) {
			drawItem(canvas, i, -1);
		}
		//向下绘制
		for (int i = 1; (selectedIndex + i) < items.size(); i++) {
			drawItem(canvas, i, 1);
		}
	}

	private void drawData(Canvas canvas) {
		//先绘制选中的text再往上往下绘制其余的text
		float scale = computeScale(viewHeight / 4.0f, scrollOffset);
		float size = (maxTextSize - minTextSize) * scale + minTextSize;
		paint.setTextSize(size);
		paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
		float x = (float) (viewWidth / 2.0);
		float y = (float) (viewHeight / 2.0 + scrollOffset);
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText(items.get(selectedIndex), x, baseline, paint);

		for (int i = 1; (selectedIndex - i) >= 0; i++) {
			drawItem(canvas, i, -1);
		}
		for (int i = 1; (selectedIndex + i) < items.size(); i++) {
			drawItem(canvas, i, 1);
		}
	}

	private void drawItem(Canvas canvas, int moveCellNum, int direction){
		// Distance of the neighbour from the centre. Example: minTextSize 34 px gives a spacing of
		// 74.8. With scrollOffset 10, the first item above gets d = 74.8 - 10 = 64.8 and y =
		// height/2 - 64.8, so it moves down with the drag.
		float d = minTextSize * ITEM_SPACE_RATIO * moveCellNum + direction * scrollOffset;
		float scale = computeScale(viewHeight / 4.0f, d);
		float size = (maxTextSize - minTextSize) * scale + minTextSize;

		paint.setTextSize(size);
		paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

		float y = (float) (viewHeight / 2.0 + direction * d);
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();

		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText(items.get(selectedIndex + moveCellNum * direction),
				(float) (viewWidth / 2.0), baseline, paint);
	}

	/**
	 * Parabolic falloff: 1 - (distance/radio)^2, clamped at 0. With radio 100, distance 50 gives
	 * 0.75. Any distance of 100 or more gives 0, i.e. minimum size and alpha. The sign of distance
	 * does not matter.
	 */
	private static float computeScale(float radio, float distance){
		float f = (float) (1 - Math.pow(distance / radio, 2));
		return f<0?0:f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (scrollTask != null) {
					scrollTask.cancel();
					scrollTask = null;
				}
				lastTouchY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A negligible offset snaps to rest without starting the timer.
				if(Math.abs(scrollOffset ) < 0.0001){ scrollOffset = 0;}
				else{
					// Only one ScrollTask runs at a time, ticking every 10 ms from now.
					if (scrollTask != null) {
						scrollTask.cancel();
						scrollTask = null;
					}
					scrollTask = new ScrollTask(handler);
					timer.schedule(scrollTask, 0, 10);
				}
				break;
			//滚动
			case MotionEvent.ACTION_MOVE:
				scrollOffset += (event.getY() - lastTouchY);
				// At most one rotation per move event. Example: with spacing 74.8, an offset of 40
				// exceeds 37.4, so the last item moves to the front and the offset becomes -34.8.
				// The same text stays under the finger.
				if (scrollOffset > ITEM_SPACE_RATIO * minTextSize / SCROLL_FACTOR) {
					moveLastToFirst();
					scrollOffset -= ITEM_SPACE_RATIO * minTextSize;
				} else if (scrollOffset < -ITEM_SPACE_RATIO * minTextSize / SCROLL_FACTOR) {
					moveFirstToLast();
					scrollOffset += ITEM_SPACE_RATIO * minTextSize;
				}
				lastTouchY = event.getY();
				invalidate();
				break;
			default:
				break;
		}
		// Always consumes the event, so the gesture keeps arriving here after ACTION_DOWN.
		return true;
	}

	private void handleTouchDown(MotionEvent event){
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
		lastTouchY = event.getY();
	}

	private void handleTouchMove(MotionEvent event){
		scrollOffset += (event.getY() - lastTouchY);
		if (scrollOffset > ITEM_SPACE_RATIO * minTextSize / SCROLL_FACTOR) {
			moveLastToFirst();
			scrollOffset -= ITEM_SPACE_RATIO * minTextSize;
		} else if (scrollOffset < -ITEM_SPACE_RATIO * minTextSize / SCROLL_FACTOR) {
			moveFirstToLast();
			scrollOffset += ITEM_SPACE_RATIO * minTextSize;
		}
		lastTouchY = event.getY();
		invalidate();
	}

	private void handleTouchUp(){
		//自动校准的实现
		if(Math.abs(scrollOffset ) < 0.0001){ scrollOffset = 0;}
		else{
			if (scrollTask != null) {
				scrollTask.cancel();
				scrollTask = null;
			}
			scrollTask = new ScrollTask(handler);
			timer.schedule(scrollTask, 0, 10);
		}
	}

	/**
	 * 自动滚动时的任务
	 */
	final class ScrollTask extends TimerTask {
		Handler handler;
		public ScrollTask(Handler handler){
			this.handler = handler;
		}
		@Override
		public final void run(){
			handler.sendMessage(handler.obtainMessage());
		}
	}

	/**
	 * 处理自动滚动消息的Handler
	 */
	Handler handler = new FlingHandler(this);
}
