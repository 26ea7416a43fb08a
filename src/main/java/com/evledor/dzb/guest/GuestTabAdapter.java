/*
 * Supplies guest-mode pages to a ViewPager as a FragmentPagerAdapter. The constructor adds one tab
 * titled from R.string.tab_main with the LOCAL type ordinal, getCount reports the size of the
 * public tabs list, and getItem turns each tab's integer type into a fragment. Fragments the pager
 * instantiates are remembered by position under soft references, so getFragment can hand them back
 * without keeping them from being collected. Tab and TabType are the data the pages are built
 * from.
 */
package com.evledor.dzb.guest;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.evledor.app.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class GuestTabAdapter extends FragmentPagerAdapter {
    private static final String TAG = GuestTabAdapter.class.getName();
    private Activity activity;
    /**
     * Keyed by page position. Because each entry is a SoftReference, the collector may clear it
     * under memory pressure, and getFragment then returns null for that position.
     */
    private SparseArray<SoftReference<Fragment>> fragmentCache = new SparseArray<>();
    private int selectedIndex = -1;
    public List<Tab> tabs = new ArrayList<>();
    /**
     * Read and filled only by getCachedView, keyed by position like fragmentCache.
     */
    private SparseArray<SoftReference<View>> viewCache = new SparseArray<>();

    public GuestTabAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;
        // The type is stored as LOCAL's ordinal (0), which getItem maps back to the enum to choose
        // the fragment class.
        Tab tab = new Tab(this.activity.getString(R.string.tab_main), TabType.LOCAL.ordinal());
        this.tabs.add(tab);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The FragmentPagerAdapter superclass returns the fragment its FragmentManager already
        // holds for this position, or calls getItem to create one, so the cache below may be
        // refreshed with the same instance.
        Object object = super.instantiateItem(container, position);
        // Remembered so that getFragment can hand the page's fragment back.
        this.fragmentCache.put(position, new SoftReference<Fragment>((Fragment) object));
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    public static void noop() {
    }

    /**
     * The fragment the pager shows at position, or null when that page was not built yet (or its
     * soft reference was cleared).
     */
    public Fragment getFragment(int position) {
        SoftReference<Fragment> cached = this.fragmentCache.get(position);
        return cached == null ? null : cached.get();
    }

    private static View createEmptyView() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    private String getTitle() {
        return this.title;
    }

    private String title = "";

    @Override
    public final Fragment getItem(int position) {
        Tab tab = this.tabs.get(position);
        Fragment fragment;
        // The bounds check keeps an out-of-range type, such as -1 or 5 with five constants, from
        // indexing past values() and treats it as UNKNOW. Only LOCAL gets
        // HomePostsListGuestActivity; every other type gets HomeGuestEmptyActivity.
        if ((tab.type >= 0 && tab.type < TabType.values().length ? TabType.values()[tab.type] : TabType.UNKNOW) == TabType.LOCAL) {
            fragment = new HomePostsListGuestActivity();
        } else {
            fragment = new HomeGuestEmptyActivity();
        }
        return fragment;
    }

    public static final class PostsPage {
        public List<Tab> items;
        public long lastId;
        public int count;

        private PostsPage() {
        }

        private PostsPage(int count) {
            this.count = count;
        }

        private int size() {
            // A null items list counts as empty, so size is 0 rather than throwing.
            return this.items == null ? 0 : this.items.size();
        }

        private Tab get(int index) {
            // Returns null instead of throwing for a null list or an index outside it; for
            // example, index 2 on a two-item list gives null.
            return this.items == null || index < 0 || index >= this.items.size() ? null : this.items.get(index);
        }
    }

    private View getCachedView(int position) {
        View view = null;
        SoftReference<View> cached = this.viewCache.get(position);
        if (cached != null) {
            view = cached.get();
        }
        // When no view is cached or its reference was cleared, an empty SoftReference is stored at
        // the position and null is returned, so later calls also return null until a real view is
        // put there.
        if (view == null) {
            this.viewCache.put(position, new SoftReference<View>(null));
        }
        return view;
    }

    /**
     * Tab.type holds one of these ordinals, so reordering or inserting constants changes which
     * page a stored integer selects.
     */
    public enum TabType {
        LOCAL,
        DISCOVERY,
        MESSAGE,
        PRIVATE,
        UNKNOW
    }

    /**
     * Plain data holder for one tab. The two-argument constructor leaves timestamp, flags, level
     * and weight at zero.
     */
    public static final class Tab {
        public int flags;
        public int level;
        public int order;
        public String title;
        public int type;
        public long timestamp;
        public byte weight;
        public String url;

        public Tab() {
        }

        public Tab(String title, int type) {
            this.title = title;
            this.type = type;
            this.order = 0;
            this.url = null;
        }

        private Tab(String title, int type, int order, String url, long timestamp, int flags, int level, byte weight) {
            this.title = title;
            this.type = type;
            this.order = order;
            this.url = url;
            this.timestamp = timestamp;
            this.flags = flags;
            this.level = level;
            this.weight = weight;
        }

        private TabType getType() {
            // Uses the same range check as getItem: types outside 0 to values().length - 1 come
            // back as UNKNOW.
            if (this.type >= 0 && this.type < TabType.values().length) {
                return TabType.values()[this.type];
            }
            return TabType.UNKNOW;
        }
    }
}
