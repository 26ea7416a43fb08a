package com.evledor.dzb.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.evledor.dzb.component.PicItemView;
import com.evledor.dzb.component.Shieldable;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the full-screen picture viewer, one PicItemView per picture. The page the viewer opens
 * on zooms in from where the picture stood on the previous screen and zooms back there on exit; a
 * tap on any picture closes the viewer through the finish listener.
 */
public class ActionDialog extends PagerAdapter {

	/**
	 * Told when the user taps a picture, that is when the viewer should close.
	 */
	public interface DialogListener {
		void onDone();
	}

	private final Context context;

	private final List<String> picUrls = new ArrayList<String>();
	private final List<String> thumbnails = new ArrayList<String>();

	/**
	 * Screen rectangles (x, y, width, height) of the pictures on the previous screen; the first
	 * one belongs to the start page. Entries may be null.
	 */
	private List<int[]> imagePositions = new ArrayList<int[]>();

	private int startPosition = 0;

	/** The page on screen; the enter animation plays only on it. */
	private int currentPosition = 0;

	/** The enter animation plays once, on the first showing of the start page. */
	private boolean enterPlayed = false;

	private DialogListener finishListener;

	private final SparseArray<PicItemView> pages = new SparseArray<PicItemView>();

	public ActionDialog(Context context) {
		this.context = context;
	}

	public final void setImagePositions(List<int[]> imagePositions) {
		this.imagePositions = imagePositions != null ? imagePositions : new ArrayList<int[]>();
	}

	public final void setStartPosition(int startPosition) {
		this.startPosition = startPosition;
		this.currentPosition = startPosition;
	}

	public final void setCurrentPosition(int position) {
		this.currentPosition = position;
	}

	/**
	 * The page view at position, null when that page is not built.
	 */
	public final PicItemView getItemView(int position) {
		return pages.get(position);
	}

	public final void setFinishListener(DialogListener listener) {
		this.finishListener = listener;
	}

	/**
	 * Replaces the pictures (and their optional small versions shown while loading) and redraws
	 * the pages.
	 */
	public final void setPictures(List<String> urls, List<String> smallUrls) {
		picUrls.clear();
		thumbnails.clear();
		if (urls != null) {
			picUrls.addAll(urls);
		}
		if (smallUrls != null) {
			thumbnails.addAll(smallUrls);
		}
		notifyDataSetChanged();
	}

	/**
	 * Same as setPictures (the viewer reloads the pages after swapping a preview for its original).
	 */
	public final void setData(List<String> urls, List<String> smallUrls) {
		setPictures(urls, smallUrls);
	}

	/**
	 * Starts the zoom back to the original place for the page at position. Returns false when
	 * that page has no original place (only the start page has one) or is not shown; the listener
	 * then hears nothing and the caller finishes at once.
	 */
	public final boolean playExitAnimation(Animation.AnimationListener listener, int position) {
		PicItemView page = pages.get(position);
		if (page == null || position != startPosition || positionOf(position) == null) {
			return false;
		}
		return page.startExitAnimation(listener);
	}

	private int[] positionOf(int position) {
		if (position == startPosition && !imagePositions.isEmpty()) {
			return imagePositions.get(0);
		}
		return null;
	}

	@Override
	public int getCount() {
		return picUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt when the pictures change (e.g. the original replaces the preview).
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PicItemView page = new PicItemView(context);
		String placeholder = position < thumbnails.size() ? thumbnails.get(position) : null;
		page.setPicUrl(picUrls.get(position), placeholder, new PageClickListener(this));
		if (container instanceof Shieldable) {
			page.setShilble((Shieldable) container);
		}
		int[] pos = positionOf(position);
		if (pos != null) {
			page.setOriPicPos(pos);
			if (!enterPlayed && position == currentPosition) {
				enterPlayed = true;
				page.startEnterAnimation(pos);
			}
		}
		container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pages.put(position, page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		if (pages.get(position) == object) {
			pages.remove(position);
		}
	}

	/**
	 * Tap on a picture: the viewer closes.
	 */
	static final class PageClickListener implements PicItemView.ClickListener {
		final ActionDialog adapter;

		PageClickListener(ActionDialog adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick() {
			if (adapter.finishListener != null) {
				adapter.finishListener.onDone();
			}
		}
	}
}
