/*
 * Serves a fixed list of prebuilt views as ViewPager pages, using each view itself as its page
 * key.
 */
package com.evledor.dzb.view.face;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class FacePagerAdapter extends PagerAdapter {
    private List<View> views;

    public FacePagerAdapter(List<View> list) {
        this.views = list;
    }

    public final int getCount() {
        return this.views.size();
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The default PagerAdapter result is POSITION_UNCHANGED, so existing pages are kept when
     * notifyDataSetChanged is called.
     */
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public final void destroyItem(View container,
                                  int position,
                                  Object object) {
        ((ViewPager) container).removeView((View) this.views.get(position));
    }

    /**
     * Adds the view at this position to the pager and returns that same view, which lets
     * isViewFromObject compare by identity.
     */
    public final Object instantiateItem(View container,
                                        int position) {
        ((ViewPager) container).addView((View) this.views.get(position));
        return this.views.get(position);
    }

}
