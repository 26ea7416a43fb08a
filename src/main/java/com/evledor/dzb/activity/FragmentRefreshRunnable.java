/*
 * Runnable that calls onUserVisible with false on the one fragment given at construction.
 */
package com.evledor.dzb.activity;

final class FragmentRefreshRunnable implements Runnable {
    final MainActivity activity;

    private final BaseFragment fragment;

    FragmentRefreshRunnable(MainActivity activity,
                            BaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.onUserVisible(false);
    }
}
