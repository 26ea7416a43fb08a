// Stand-in for the PinnedHeaderListView library's PinnedHeaderListView: a ListView over a sectioned
// adapter that, while header pinning is on, draws the header of the section at the top of the list
// over the list's top edge, pushed up by the next section's header as it arrives.
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Unlike the library's PinnedHeaderListView, this stub has no OnItemClickListener that reports
 * clicks by section and position within the section.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	/** What the list needs from its adapter to pin section headers. */
	public interface PinnedSectionedHeaderAdapter {
		boolean isSectionHeader(int position);

		int getSectionForPosition(int position);

		View getSectionHeaderView(int section, View convertView);

		int getSectionHeaderViewType(int section);

		int getCount();
	}

	private OnScrollListener scrollListener;
	private PinnedSectionedHeaderAdapter sectionAdapter;
	private View currentHeader;
	private int currentSection = -1;
	private int currentHeaderType = -1;
	private float headerOffset;
	private boolean pinHeaders = true;

	public PinnedHeaderListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	/** Whether the current section's header stays pinned at the top. */
	public void setPinHeaders(boolean pinHeaders) {
		this.pinHeaders = pinHeaders;
		if (!pinHeaders) {
			currentHeader = null;
		}
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		currentHeader = null;
		currentSection = -1;
		sectionAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		updateHeader(firstVisibleItem - getHeaderViewsCount(), visibleItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	private void updateHeader(int first, int visibleItemCount) {
		if (!pinHeaders || sectionAdapter == null || sectionAdapter.getCount() == 0 || first < 0) {
			currentHeader = null;
			headerOffset = 0;
			invalidate();
			return;
		}
		int section = sectionAdapter.getSectionForPosition(first);
		int type = sectionAdapter.getSectionHeaderViewType(section);
		View reuse = (section == currentSection || type == currentHeaderType) ? currentHeader : null;
		currentHeader = sectionAdapter.getSectionHeaderView(section, reuse);
		currentSection = section;
		currentHeaderType = type;
		measureHeader();
		headerOffset = 0;
		for (int i = first + 1; i < first + visibleItemCount && i < sectionAdapter.getCount(); i++) {
			if (sectionAdapter.isSectionHeader(i)) {
				View next = getChildAt(i - first);
				if (next != null) {
					float top = next.getTop();
					float height = currentHeader.getMeasuredHeight();
					if (height >= top && top > 0) {
						headerOffset = top - height;
					}
				}
				break;
			}
		}
		invalidate();
	}

	private void measureHeader() {
		if (currentHeader == null) {
			return;
		}
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
		int heightSpec;
		android.view.ViewGroup.LayoutParams lp = currentHeader.getLayoutParams();
		if (lp != null && lp.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		currentHeader.measure(widthSpec, heightSpec);
		currentHeader.layout(0, 0, currentHeader.getMeasuredWidth(), currentHeader.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinHeaders && currentHeader != null) {
			int saved = canvas.save();
			canvas.translate(getPaddingLeft(), headerOffset);
			canvas.clipRect(0, 0, getWidth(), currentHeader.getMeasuredHeight());
			currentHeader.draw(canvas);
			canvas.restoreToCount(saved);
		}
	}
}
