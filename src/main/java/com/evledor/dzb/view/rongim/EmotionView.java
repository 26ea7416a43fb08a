/*
 * Emotion picker panel. It inflates a layout that holds a ViewPager and a CirclePageIndicator,
 * fills the pager from an EmotionPagerAdapter, and links the indicator to the pager. The view
 * registers itself as the adapter's click listener and passes each tap on to one outside listener.
 * Both constructors call initViews before setupPager, because setupPager needs the pager and
 * indicator found during inflation. When the panel leaves the window it unbinds and releases the
 * shared EmotionStore.
 */
package com.evledor.dzb.view.rongim;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evledor.app.R;
import com.evledor.dzb.view.CirclePageIndicator;
import com.evledor.dzb.view.rongim.emotion.EmotionStore;

public class EmotionView extends FrameLayout implements EmotionPagerAdapter.EmotionClickListener {
	private ViewPager pager;
	private EmotionPagerAdapter adapter;
	private CirclePageIndicator indicator;

	private Context context;

	private EmotionPagerAdapter.EmotionClickListener listener;

	public EmotionView(Context context) {
		super(context);
		this.context = context;
		initViews();
		setupPager();
	}

	public EmotionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		setupPager();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as the root adds the layout as this view's children, so the lookups
		// below search the panel itself.
		View view = inflater.inflate(R.layout.rc_view_emotion, this);
		pager = (ViewPager) view.findViewById(R.id.viewpager);
		indicator = (CirclePageIndicator) view.findViewById(R.id.radio_group);
	}

	private void setupPager() {
		adapter = new EmotionPagerAdapter(context, pager);
		adapter.setOnEmotionClickListener(this);
		pager.setAdapter(adapter);
		// Starts the pager on the first page of emotions.
		pager.setCurrentItem(0);
		indicator.setViewPager(pager);
		indicator.setFillColor(Color.WHITE);
		// The indicator shows the current page as a white dot and other pages as grey dots.
		indicator.setPageColor(0xFF848484);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void onEmotionClick(Drawable pictureDrawable, String sourceContent, int position) {
		// Taps that come before any listener is set are dropped without notice.
		if (listener != null) {
			listener.onEmotionClick(pictureDrawable, sourceContent, position);
		}
	}

	public void setOnEmotionItemClickListener(EmotionPagerAdapter.EmotionClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		// The shared store is freed when the panel goes away: unbind runs on the current instance
		// first, then release.
		EmotionStore.getInstance(getContext()).unbind();
		EmotionStore.release();
		super.onDetachedFromWindow();
	}

}
