package com.evledor.dzb.view.face;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Stores the caller's list itself, with one page per view; after that list changes, the pager must
 * be notified.
 */
public final class FacePagerAdapter extends PagerAdapter {
    private List<View> views;

    public FacePagerAdapter(List<View> list) {
        this.views = list;
    }

    public final int getCount() {
        return this.views.size();
    }

    public final boolean isViewFromObject(View paramView, Object paramObject) {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return paramView == paramObject;
    }

    public final int getItemPosition(Object paramObject) {
        return super.getItemPosition(paramObject);
    }

    /**
     * Removes the same view that instantiateItem added at this position.
     */
    public final void destroyItem(View paramView,
                                  int paramInt,
                                  Object paramObject) {
        ((ViewPager) paramView).removeView((View) this.views.get(paramInt));
    }

    public final Object instantiateItem(View paramView,
                                        int paramInt) {
        ((ViewPager) paramView).addView((View) this.views.get(paramInt));
        return this.views.get(paramInt);
    }

}
