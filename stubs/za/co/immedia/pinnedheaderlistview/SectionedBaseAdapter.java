// Stand-in for the PinnedHeaderListView library's SectionedBaseAdapter: a list adapter built from
// sections, each shown as its header row followed by its items. A subclass gives the sections'
// counts, items and views by overriding getSectionCount, getCountForSection,
// getItem(section, position), getItemId(), getItemView(section, position, convertView) and
// getSectionHeaderView(section, convertView).
package za.co.immedia.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedBaseAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

	// ---- what a subclass gives ----

	public int getSectionCount() {
		throw missing("getSectionCount");
	}

	public int getCountForSection(int section) {
		throw missing("getCountForSection");
	}

	public Object getItem(int section, int position) {
		throw missing("getItem(section, position)");
	}

	public long getItemId() {
		throw missing("getItemId");
	}

	public View getItemView(int section, int position, View convertView) {
		throw missing("getItemView");
	}

	public View getSectionHeaderView(int section, View convertView) {
		throw missing("getSectionHeaderView");
	}

	public int getItemViewType(int section, int position) {
		return 0;
	}

	public int getItemViewTypeCount() {
		return 1;
	}

	public int getSectionHeaderViewType(int section) {
		return 0;
	}

	public int getSectionHeaderViewTypeCount() {
		return 1;
	}

	private UnsupportedOperationException missing(String what) {
		return new UnsupportedOperationException(getClass().getName() + " does not give " + what);
	}

	// ---- the flat list: section headers and items in one sequence ----

	@Override
	public int getCount() {
		int count = 0;
		int sections = getSectionCount();
		for (int i = 0; i < sections; i++) {
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSection(position);
		return inSection < 0 ? null : getItem(section, inSection);
	}

	@Override
	public long getItemId(int position) {
		return isSectionHeader(position) ? -1 : getItemId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		if (isSectionHeader(position)) {
			return getSectionHeaderView(section, convertView);
		}
		return getItemView(section, getPositionInSection(position), convertView);
	}

	@Override
	public int getItemViewType(int position) {
		int section = getSectionForPosition(position);
		if (isSectionHeader(position)) {
			return getItemViewTypeCount() + getSectionHeaderViewType(section);
		}
		return getItemViewType(section, getPositionInSection(position));
	}

	@Override
	public int getViewTypeCount() {
		return getItemViewTypeCount() + getSectionHeaderViewTypeCount();
	}

	/** The section the row at position belongs to. */
	@Override
	public int getSectionForPosition(int position) {
		int start = 0;
		int sections = getSectionCount();
		for (int i = 0; i < sections; i++) {
			int end = start + getCountForSection(i) + 1;
			if (position >= start && position < end) {
				return i;
			}
			start = end;
		}
		return Math.max(0, sections - 1);
	}

	/** The row's index among its section's items, or -1 for the section's header row. */
	public int getPositionInSection(int position) {
		int start = 0;
		int sections = getSectionCount();
		for (int i = 0; i < sections; i++) {
			int end = start + getCountForSection(i) + 1;
			if (position >= start && position < end) {
				return position - start - 1;
			}
			start = end;
		}
		return -1;
	}

	@Override
	public boolean isSectionHeader(int position) {
		int start = 0;
		int sections = getSectionCount();
		for (int i = 0; i < sections; i++) {
			if (position == start) {
				return true;
			}
			if (position < start) {
				return false;
			}
			start += getCountForSection(i) + 1;
		}
		return false;
	}
}
