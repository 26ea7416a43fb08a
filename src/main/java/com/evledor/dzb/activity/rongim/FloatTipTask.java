/*
 * Builds the floating tip shown when a conversation has no stored messages. It inflates the tip
 * layout, gets the window manager and sets window layout parameters. It wires a click that
 * finishes the activity, then posts FloatTipShowTask 2000 ms later. The view, inflater and window
 * manager are stored on the fragment so the show and hide tasks can reach them.
 */
package com.evledor.dzb.activity.rongim;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evledor.app.R;

final class FloatTipTask implements Runnable {
    final LoadMessagesTask outer;

    FloatTipTask(LoadMessagesTask outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        if (this.outer.fragment.getActivity() != null) {
            this.outer.fragment.floatingInflater = (LayoutInflater)this.outer.fragment.getActivity().getSystemService("layout_inflater");
            this.outer.fragment.floatingView = (ViewGroup)this.outer.fragment.floatingInflater.inflate(R.layout.float_first_rong_im_chat, (ViewGroup)null);
            this.outer.fragment.windowManager = (WindowManager)this.outer.fragment.getActivity().getSystemService("window");
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.height = this.outer.fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.conversation_prompt_height_size);
            // -1 is MATCH_PARENT, so the tip spans the full width; its height comes from a
            // dimension resource.
            params.width = -1;
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.flags = 40;
            params.type = 2002;
            params.format = 1;
            // With TOP|LEFT gravity, y moves the tip down by the navigation height, so it sits
            // below that bar.
            params.y = this.outer.fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.navigation_height_size);
            this.outer.fragment.floatingView.setOnClickListener(new FloatTipClickListener(this));
            if (this.outer.fragment.floatingView != null && !this.outer.fragment.getActivity().isFinishing()) {
                this.outer.fragment.floatingView.postDelayed(new FloatTipShowTask(this, params), 2000L);
            }
        }

    }
}
