/*
 * Supplies the home screen's bottom tabs to a ViewPager through FragmentPagerAdapter. The
 * constructor adds five tabs, each with a title and a TabType ordinal, and list order fixes page
 * positions. getItem turns a position into a TabItem, maps its type ordinal back to TabType and
 * builds the matching fragment, keeping it in a per-position SoftReference cache so later calls
 * reuse it until the garbage collector clears it. FragmentPagerAdapter itself calls getItem only
 * when the FragmentManager holds no fragment for that page.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.evledor.app.R;
import com.evledor.dzb.activity.BaseFragment;
import com.evledor.dzb.activity.HomeFoundActivity;
import com.evledor.dzb.activity.HomePosterBoardActivity;
import com.evledor.dzb.activity.HomePostsListActivity;
import com.evledor.dzb.activity.HomePrivateActivity;
import com.evledor.dzb.activity.rongim.HomeMsgListActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部Tab的Adapter
 */
public class MainTabAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private static final String TAG = MainTabAdapter.class.getName();

    /**
     * Keyed by page position; a SoftReference lets the fragment be reclaimed under memory
     * pressure, after which getItem builds a new one.
     */
    private SparseArray<SoftReference<Fragment>> fragmentCache = new SparseArray<SoftReference<Fragment>>();
    private SparseArray<SoftReference<View>> viewCache = new SparseArray<SoftReference<View>>();
    /**
     * Public and mutable; getCount follows its size and getItem indexes it directly, so positions
     * must stay below its size.
     */
    public List<TabItem> tabs = new ArrayList<TabItem>();
    private Activity activity;
    private String title = "";
    private int currentIndex = -1;

    public MainTabAdapter(android.support.v4.app.FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;
        // tab需按此处的顺序添加进list

        TabItem item1 = new TabItem(this.activity.getString(R.string.tab_main),
                TabType.LOCAL.ordinal());
        TabItem item2 = new TabItem(this.activity.getString(R.string.tab_discovery),
                TabType.DISCOVERY.ordinal());
        TabItem item3 = new TabItem(this.activity.getString(R.string.tab_poster),
                TabType.POSTER.ordinal());
        TabItem item4 = new TabItem(this.activity.getString(R.string.tab_message),
                TabType.MESSAGE.ordinal());
        TabItem item5 = new TabItem(this.activity.getString(R.string.tab_personal),
                TabType.PRIVATE.ordinal());

        // Resulting positions: 0 LOCAL, 1 DISCOVERY, 2 POSTER, 3 MESSAGE, 4 PRIVATE.
        tabs.add(item1);
        tabs.add(item2);
        tabs.add(item3);
        tabs.add(item4);
        tabs.add(item5);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super looks up a fragment already attached under this page's tag and calls getItem only
        // when none is found.
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // super detaches the fragment rather than removing it, so the instance stays in the
        // FragmentManager.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * 根据类型，创建Fragment
     */
    private static Fragment createFragment(TabItem item) {
        Fragment fragment;
        TabType type = (item.type >= 0 && item.type < TabType.values().length) ? TabType.values()[item.type]
                : TabType.UNKNOW;
        switch (type) {
            case LOCAL:
                fragment = new HomePostsListActivity();
                break;
            case DISCOVERY:
                fragment = new HomeFoundActivity();
                break;
            case POSTER:
                fragment = new HomePosterBoardActivity();
                break;
            case MESSAGE:
                fragment = new HomeMsgListActivity();
                break;
            case PRIVATE:
                fragment = new HomePrivateActivity();
                break;
            default:
                fragment = null;
                break;
        }

        return fragment;
    }

    private static View createEmptyView() {
        return null;

    }

    @Override
    public int getItemPosition(Object object) {
        // The default PagerAdapter result is POSITION_UNCHANGED, so notifyDataSetChanged keeps
        // existing pages in place.
        return super.getItemPosition(object);
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public final Fragment getItem(int position) {
        TabItem item = tabs.get(position);

        // A missing entry and a cleared reference both count as a cache miss.
        SoftReference<Fragment> reference = fragmentCache.get(position);
        Fragment fragment = (reference == null || reference.get() == null) ? null
                : (Fragment) (reference.get());
        if (fragment == null) {
            // Types outside the enum range become UNKNOW: type 3 gives MESSAGE and a
            // HomeMsgListActivity, while 9 gives UNKNOW and a null fragment.
            TabType type = (item.type >= 0 && item.type < TabType.values().length) ? TabType.values()[item.type]
                    : TabType.UNKNOW;
            switch (type) {
                case LOCAL:
                    fragment = new HomePostsListActivity();
                    break;
                case DISCOVERY:
                    fragment = new HomeFoundActivity();
                    break;
                case POSTER:
                    fragment = new HomePosterBoardActivity();
                    break;
                case MESSAGE:
                    fragment = new HomeMsgListActivity();
                    break;
                case PRIVATE:
                    fragment = new HomePrivateActivity();
                    break;
                default:
                    fragment = null;
                    break;
            }
            // The cache entry is overwritten on every miss, also when the new fragment is null.
            fragmentCache.put(position, new SoftReference<Fragment>(fragment));
        }

        return (Fragment) fragment;
    }

    private View getCachedView(int position) {
        SoftReference<View> reference = viewCache.get(position);
        View v = (reference == null || reference.get() == null) ? null
                : (View) (reference.get());
        if (v == null) {
            viewCache.put(position, new SoftReference<View>(null));
            v = null;
        }

        return (View) v;
    }

    public static void reset() {
    }

    /**
     * Ordinals are stored in TabItem.type and resolved through values(), so reordering or
     * inserting constants changes which fragment a stored type produces.
     */
    public enum TabType {
        LOCAL,
        DISCOVERY,
        POSTER,
        MESSAGE,
        PRIVATE,
        UNKNOW
    }

    /**
     * tab的实体类。
     */
    public final static class TabItem {
        public String title;
        public int type;
        public int index;
        public String iconUrl;
        public long lastUpdate;

        public int badgeCount;
        public int badge;

        public byte style;

        public TabItem() {
        }

        /**
         * Leaves index 0, iconUrl null and the remaining fields at their defaults.
         */
        public TabItem(String aTitle, int aType) {
            title = aTitle;
            type = aType;
            index = 0;
            iconUrl = null;
        }

        private TabItem(String title, int type, int index, String iconUrl,
                        long lastUpdate, int badgeCount, int badge, byte style) {
            this.title = title;
            this.type = type;
            this.index = index;
            this.iconUrl = iconUrl;
            this.lastUpdate = lastUpdate;
            this.badgeCount = badgeCount;
            this.badge = badge;
            this.style = style;
        }

        /**
         * Same range-checked mapping as getItem: out-of-range ordinals give UNKNOW.
         */
        private TabType getType() {
            return (type >= 0 && type < TabType.values().length) ? TabType.values()[type]
                    : TabType.UNKNOW;
        }
    }

    public static final class TabSection {
        public List<TabItem> items;
        public long timestamp;
        public int total;

        private TabSection() {
        }

        private TabSection(int total) {
            this.total = total;
        }

        /**
         * A null item list counts as empty, and getItem below gives null for any position outside
         * the list.
         */
        private int size() {
            return items == null ? 0 : items.size();
        }

        private TabItem getItem(int position) {
            return (items != null && (position >= 0 && position < items.size())) ? items
                    .get(position) : null;
        }

    }

}
