/*
 * Maps a flat list of rows onto sections, where each section takes one header row followed by its
 * items, so a subclass only supplies per-section counts, items and views. getCount,
 * getSectionForPosition and getPositionInSection each walk the sections, adding
 * getSectionItemCount plus one header per section, and memoize what they find. These caches and
 * cached totals hold only until notifyDataSetChanged or notifyDataSetInvalidated clears them, so a
 * subclass must call one of these after its data changes. For example, section sizes 2 and 3 give
 * 7 rows: a header at 0, items at 1 and 2, a header at 3 and items at 4 to 6.
 */
package com.evledor.dzb.view;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter that divides a list into sections, each one led by a header row.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements XPinnedHeaderListView.SectionAdapter {

    /**
     * Flat position to section index, filled lazily by getSectionForPosition.
     */
    private SparseArray<Integer> sectionCache = new SparseArray<Integer>();

    /**
     * Flat position to index within its section; a header row is stored as -1.
     */
    private SparseArray<Integer> itemIndexCache = new SparseArray<Integer>();

    /**
     * Section index to the item count last returned by getSectionItemCount.
     */
    private SparseArray<Integer> sectionSizeCache = new SparseArray<Integer>();

    /**
     * Total row count including headers; -1 means it must be recomputed.
     */
    private int cachedCount = -1;

    private int cachedSectionCount = -1;

    /**
     * Static, so shared by every instance; both view types stay 0 in the code here.
     */
    private static int sectionViewType = 0;

    private static int childViewType = 0;

    @Override
    public void notifyDataSetChanged() {
        // The caches are emptied before the superclass notifies observers, so any view that
        // re-queries the adapter recomputes counts and positions from the new data instead of
        // reading old values.
        sectionCache.clear();
        itemIndexCache.clear();
        sectionSizeCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        sectionCache.clear();
        itemIndexCache.clear();
        sectionSizeCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetInvalidated();
    }

    @Override
    public final int getCount() {
        // Each section adds its items plus one header row; sizes 2 and 3 give 3 + 4 = 7.
        if (cachedCount < 0) {
            cachedCount = 0;
            for (int i = 0; i < getCachedSectionCount(); i++) {
                cachedCount += getSectionSize(i) + 1;
            }
        }
        return cachedCount;
    }

    private static int getDefaultCount() {
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        // Header rows map to index -1 within their section, so getChild receives -1 for them.
        return getChild(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final long getItemId(int position) {
        getSectionForPosition(position);
        getPositionInSection(position);
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        return isSectionHeader(position) ? getSectionView(getSectionForPosition(position), convertView) : getChildView(
                getSectionForPosition(position), getPositionInSection(position), convertView);
    }

    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            // Header types start after the section type count, so with the defaults a header
            // returns 1 + 0 = 1 and a child returns 0, both inside the 2 types that
            // getViewTypeCount reports.
            int _offset = getSectionViewTypeCount();
            getSectionForPosition(position);
            return _offset + getSectionViewType();
        } else {
            return getChildViewType(getSectionForPosition(position), getPositionInSection(position));
        }
    }

    @Override
    public final int getViewTypeCount() {
        return getSectionViewTypeCount() + 1;
    }

    @Override
    public final int getSectionForPosition(int position) {
        final Integer _cachedValue = sectionCache.get(position);
        if (_cachedValue == null) {
            int _sectionStart = 0;
            for (int i = 0; i < getCachedSectionCount(); i++) {
                final int _sectionSize = getSectionSize(i) + 1;
                // Each section spans its header plus its items; with sizes 2 and 3, position 4
                // falls in [3, 7) and yields section 1.
                if (position >= _sectionStart && position < _sectionStart + _sectionSize) {
                    sectionCache.put(position, i);
                    return i;
                }
                _sectionStart += _sectionSize;
            }
            // Positions past the last row are not cached and fall back to section 0.
            return 0;
        } else {
            return _cachedValue;
        }
    }

    public final int getPositionInSection(int position) {
        final Integer _cachedValue = itemIndexCache.get(position);
        if (_cachedValue == null) {
            int _sectionStart = 0;
            for (int i = 0; i < getCachedSectionCount(); i++) {
                final int _sectionSize = getSectionSize(i) + 1;
                if (position >= _sectionStart && position < _sectionStart + _sectionSize) {
                    // The offset from the section's header minus one: position 4 in a section
                    // starting at 3 gives 0, and the header itself gives -1.
                    itemIndexCache.put(position, position - _sectionStart - 1);
                    return position - _sectionStart - 1;
                }
                _sectionStart += _sectionSize;
            }
            return 0;
        } else {
            return _cachedValue;
        }
    }

    @Override
    public final boolean isSectionHeader(int position) {
        // Not cached; a position inside a section returns false once the running start passes it.
        int _sectionStart = 0;
        for (int i = 0; i < getCachedSectionCount(); i++) {
            if (position == _sectionStart) {
                return true;
            } else if (position < _sectionStart) {
                return false;
            }
            _sectionStart += getSectionSize(i) + 1;
        }
        return false;
    }

    private int getSectionSize(int section) {
        Integer _size = sectionSizeCache.get(section);
        if (_size != null) {
            return _size;
        } else {
            _size = getSectionItemCount(section);
            sectionSizeCache.put(section, _size);

            return _size;
        }
    }

    private int getCachedSectionCount() {
        if (cachedSectionCount >= 0) {
            return cachedSectionCount;
        } else {
            cachedSectionCount = getSectionCount();
            return cachedSectionCount;
        }
    }

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract Object getChild(int section, int position);

    public abstract long getSectionId();

    public abstract View getChildView(final int section, final int position, final View convertView);

    @Override
    public abstract View getSectionView(final int section, final View convertView);

    public int getChildViewType(int section, int position) {
        return childViewType;
    }

    @Override
    public final int getSectionViewType() {
        return sectionViewType;
    }

    public int getSectionViewTypeCount() {
        return 1;
    }
}
