// Stand-in for the PinnedHeaderListView library's SectionedBaseAdapter: a list adapter built from
// sections, each shown as its header row followed by its items. A subclass gives the sections'
// counts, items and views; the app's adapters do so under the library's readable names
// (getSectionCount, getCountForSection, getItem(section, position), getItemId(),
// getItemView(section, position, convertView), getSectionHeaderView(section, convertView)) or under
// its obfuscated ones (c(), a(section), a(section, position), a(), a(section, position, convertView),
// a(section, convertView)); each readable method hands on to its obfuscated twin, so either may be
// overridden.
package za.co.immedia.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedBaseAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

	// ---- what a subclass gives (readable name, handing on to the obfuscated twin) ----

	public int getSectionCount() {
		return c();
	}

	public int getCountForSection(int section) {
		return a(section);
	}

	public Object getItem(int section, int position) {
		return a(section, position);
	}

	public long getItemId() {
		return a();
	}

	public View getItemView(int section, int position, View convertView) {
		return a(section, position, convertView);
	}

	public View getSectionHeaderView(int section, View convertView) {
		return a(section, convertView);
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

	// ---- the obfuscated twins: a subclass overrides one name of each pair ----

	public int c() {
		throw missing("getSectionCount");
	}

	public int a(int section) {
		throw missing("getCountForSection");
	}

	public Object a(int section, int position) {
		throw missing("getItem(section, position)");
	}

	public long a() {
		throw missing("getItemId");
	}

	public View a(int section, int position, View convertView) {
		throw missing("getItemView");
	}

	public View a(int section, View convertView) {
		throw missing("getSectionHeaderView");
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
