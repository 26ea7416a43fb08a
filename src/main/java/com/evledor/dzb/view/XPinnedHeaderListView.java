/*
 * A list that pins section headers. After each scroll, onScroll calls updatePinnedHeader, which
 * maps the first visible row to a section through the SectionAdapter. It gets that section's view
 * when the section changes, measures it to the list's inner width and computes headerOffset.
 * dispatchDraw then paints the view over the rows at that offset. An adapter that does not
 * implement SectionAdapter gets no pinning, and setAdapter clears the cached view and section.
 */
package com.evledor.dzb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * XListView whose section headers, given by a SectionAdapter, stay pinned at the top while their
 * section scrolls under them. setPinHeaders(false) turns the pinning off. Positions in the
 * adapter exclude the list's own header views.
 */
public class XPinnedHeaderListView extends XListView {

	/** What the list needs from its adapter to find and draw section headers. */
	public interface SectionAdapter {
		boolean isSectionHeader(int position);

		int getSectionForPosition(int position);

		View getSectionView(int section, View convertView);

		int getSectionViewType();

		int getCount();
	}

	private SectionAdapter sectionAdapter;
	private View currentHeader;
	/**
	 * -1 before any section has been shown, so the first update always fetches a view.
	 */
	private int currentSection = -1;
	/**
	 * 0, or the negative number of pixels by which the next header pushes the pinned one up.
	 */
	private float headerOffset;
	private boolean pinHeaders = true;

	public XPinnedHeaderListView(Context context) {
		super(context);
	}

	public XPinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XPinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinHeaders(boolean pinHeaders) {
		this.pinHeaders = pinHeaders;
		if (!pinHeaders) {
			// Drops the cached view; updatePinnedHeader also bails out while pinning is off.
			currentHeader = null;
		}
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		sectionAdapter = adapter instanceof SectionAdapter ? (SectionAdapter) adapter : null;
		currentHeader = null;
		currentSection = -1;
		super.setAdapter(adapter);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Converts the list position to an adapter position. With one header view and row 0 at the
		// top this gives -1, and nothing is pinned while that header shows.
		updatePinnedHeader(firstVisibleItem - getHeaderViewsCount(), visibleItemCount);
	}

	private void updatePinnedHeader(int firstVisibleItem, int visibleItemCount) {
		if (sectionAdapter == null || !pinHeaders || sectionAdapter.getCount() == 0 || firstVisibleItem < 0) {
			currentHeader = null;
			headerOffset = 0;
			return;
		}
		int section = sectionAdapter.getSectionForPosition(firstVisibleItem);
		// A new view is requested only when the section changes or none is cached, and it is
		// measured at once.
		if (section != currentSection || currentHeader == null) {
			currentHeader = sectionAdapter.getSectionView(section, currentSection == section ? currentHeader : null);
			currentSection = section;
			measureHeader();
		}
		headerOffset = 0;
		// The next section's header pushes the pinned one up.
		for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount && i < sectionAdapter.getCount(); i++) {
			if (sectionAdapter.isSectionHeader(i)) {
				// firstVisibleItem is at least 0 here, so child 0 is the first visible row and
				// adapter position i is child i - firstVisibleItem.
				View next = getChildAt(i - firstVisibleItem);
				if (next != null && currentHeader != null) {
					float top = next.getTop();
					float height = currentHeader.getMeasuredHeight();
					// With a 48 px pinned header and the next header's top at 30, the offset is
					// -18 and the pinned header is drawn 18 px higher.
					if (top < height && top > 0) {
						headerOffset = top - height;
					}
				}
				// Only the first section header below the top row matters.
				break;
			}
		}
		invalidate();
	}

	private void measureHeader() {
		if (currentHeader == null) {
			return;
		}
		if (currentHeader.getLayoutParams() == null) {
			// The adapter's view may have no layout params yet, and measuring needs them.
			currentHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Exact inner width with unbounded height, so the header takes its natural height; it is
		// laid out at 0,0 because dispatchDraw positions it through the canvas.
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		currentHeader.measure(widthSpec, heightSpec);
		currentHeader.layout(0, 0, currentHeader.getMeasuredWidth(), currentHeader.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children so it covers the rows beneath it.
		if (pinHeaders && sectionAdapter != null && currentHeader != null) {
			int saveCount = canvas.save();
			canvas.translate(getPaddingLeft(), headerOffset);
			// After the translation, this clip limits drawing to the header's own bounds.
			canvas.clipRect(0, 0, getWidth(), currentHeader.getMeasuredHeight());
			currentHeader.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}
}
