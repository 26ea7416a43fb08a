/*
 * Starts the animation of one ImageView when its drawable is an AnimationDrawable; any other
 * drawable, or none, leaves the view unchanged.
 */
package com.evledor.dzb.activity.rongim;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

final class StartAnimationTask implements Runnable {
    final ConversationFragment fragment;
    private final ImageView view;

    StartAnimationTask(ConversationFragment o, ImageView imgView) {
        fragment = o;
        view = imgView;
    }

    public final void run() {
        if (view.getDrawable() instanceof AnimationDrawable)
            ((AnimationDrawable) view.getDrawable()).start();
    }
}
