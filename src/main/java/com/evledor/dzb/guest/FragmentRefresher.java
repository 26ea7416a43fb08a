/*
 * A Runnable that, when run, calls onUserVisible(false) on the fragment given to its constructor;
 * the activity reference is only stored, never used here.
 */
package com.evledor.dzb.guest;

import com.evledor.dzb.activity.BaseFragment;

final class FragmentRefresher implements Runnable {
    final MainGuestActivity activity;
    private final BaseFragment fragment;

    FragmentRefresher(MainGuestActivity activity2, BaseFragment baseFragment) {
        this.activity = activity2;
        this.fragment = baseFragment;
    }

    @Override
    public final void run() {
        this.fragment.onUserVisible(false);
    }
}
