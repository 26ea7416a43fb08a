/*
 * Slides a ViewPager through a list of posts, one image page each, with a row of dots at the
 * bottom marking the shown page. setData copies the posts, rebuilds the pages and dots, and
 * restarts a main-thread timer. The timer task advances one page every SLIDE_INTERVAL
 * milliseconds, wraps to the first page, and reposts itself while more than one post is shown.
 * Attaching and detaching start and stop the timer, and the pager's page listener recolours the
 * dots.
 */
package com.evledor.dzb.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evledor.app.R;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.PostInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Slide show of ad or post pictures: one page per post, a dot per page at the bottom, and with
 * more than one page it moves on by itself every few seconds. A tap opens the page's post: an ad
 * (PopupInfo) through LinkRouter2.openPushMessage with the stat page name and posts source, any
 * other post in the posts detail screen.
 */
public class SlideShowView extends FrameLayout {

	/**
	 * Milliseconds between automatic page moves, and before the first one.
	 */
	private static final long SLIDE_INTERVAL = 4000L;

	private ViewPager viewPager;
	private LinearLayout dotsLayout;
	private final List<PostInfo> posts = new ArrayList<PostInfo>();
	private int postsSource;
	private String pageName;
	/**
	 * Bound to the main looper, so the timer task touches the pager on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable slideTask = new Runnable() {
		@Override
		public void run() {
			// The size check ends the chain once the data drops to one post. The modulo wraps
			// around: with three posts, page 2 moves to (2 + 1) % 3 = 0.
			if (posts.size() > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % posts.size(), true);
				handler.postDelayed(this, SLIDE_INTERVAL);
			}
		}
	};

	public SlideShowView(Context context) {
		super(context);
		initView(context);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		viewPager = new ViewPager(context);
		viewPager.setAdapter(new SlideAdapter());
		// Only the dots follow page changes here; a manual swipe does not reset the timer.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateDots(position);
			}
		});
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dotsLayout = new LinearLayout(context);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		dotsLayout.setGravity(Gravity.CENTER);
		LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		addView(dotsLayout, dotsParams);
	}

	/**
	 * Shows these posts from the first page on. source is the posts source (GetPostSource value)
	 * and pageName the stat page name handed on when a page is opened.
	 */
	public void setData(List<PostInfo> data, int source, String pageName) {
		// The pending task is removed first, so a second setData does not leave two chains moving
		// pages.
		handler.removeCallbacks(slideTask);
		posts.clear();
		if (data != null) {
			posts.addAll(data);
		}
		this.postsSource = source;
		this.pageName = pageName;
		// Because getItemPosition returns POSITION_NONE, this rebuilds every page instead of
		// keeping old images.
		viewPager.getAdapter().notifyDataSetChanged();
		viewPager.setCurrentItem(0, false);
		buildDots();
		if (posts.size() > 1) {
			handler.postDelayed(slideTask, SLIDE_INTERVAL);
		}
	}

	/** Same as setData. */
	public void setSlideData(List<PostInfo> data, int source, String pageName) {
		setData(data, source, pageName);
	}

	/**
	 * There are no dots for fewer than two posts. Each dot is a square twice the default indicator
	 * radius, with half its size as side margins and its full size above and below. After
	 * building, the first dot is marked because setData shows page 0.
	 */
	private void buildDots() {
		dotsLayout.removeAllViews();
		if (posts.size() < 2) {
			return;
		}
		int size = getResources().getDimensionPixelSize(R.dimen.default_circle_indicator_radius) * 2;
		for (int i = 0; i < posts.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, size, size / 2, size);
			dotsLayout.addView(dot, params);
		}
		updateDots(0);
	}

	private void updateDots(int position) {
		for (int i = 0; i < dotsLayout.getChildCount(); i++) {
			// Only the dot at position gets the fill colour; every other dot gets the page colour.
			dotsLayout.getChildAt(i).setBackgroundColor(getResources().getColor(i == position
					? R.color.default_circle_indicator_fill_color : R.color.default_circle_indicator_page_color));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(slideTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing before posting keeps a single chain, even if attach runs again without a
		// detach.
		handler.removeCallbacks(slideTask);
		if (posts.size() > 1) {
			handler.postDelayed(slideTask, SLIDE_INTERVAL);
		}
	}

	final void openPost(PostInfo post) {
		// The PopupInfo check comes first and routes through openPushMessage. A plain post passes
		// its id and the posts source to the detail screen, and null does nothing.
		if (post instanceof PopupInfo) {
			LinkRouter2.openPushMessage(getContext(), (PopupInfo) post, pageName, postsSource);
		} else if (post != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("intent_extra_posts_id", post.getPostId());
			bundle.putInt("intent_extra_posts_source", postsSource);
			LinkRouter2.openPostsDetail(getContext(), bundle);
		}
	}

	/**
	 * Only PopupInfo and ForumPost carry an image URL; other post types give null.
	 */
	private static String imageUrlOf(PostInfo post) {
		if (post instanceof PopupInfo) {
			return ((PopupInfo) post).getImageUrl();
		}
		if (post instanceof ForumPost) {
			return ((ForumPost) post).getImageUrl();
		}
		return null;
	}

	/**
	 * Reads the same posts list that setData fills, so page count and content follow the latest
	 * data.
	 */
	final class SlideAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return posts.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so key and view compare by
			// identity.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Pages are rebuilt whenever the data changes.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets a fresh image view, and the post is captured so a tap opens the post
			// that page was built for.
			final PostInfo post = posts.get(position);
			CacheImageView imageView = new CacheImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.loadImage(imageUrlOf(post), R.drawable.splash_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openPost(post);
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
