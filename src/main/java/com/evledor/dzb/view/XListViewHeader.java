/*
 * A LinearLayout that wraps the inflated header layout, starts it at zero height and lets the
 * caller grow or shrink it through setVisiableHeight. Bottom gravity keeps the content pinned to
 * the bottom edge while the height changes. setState swaps the arrow and the progress bar, sets
 * the hint text and plays a half-turn arrow animation between the normal and ready states. Calls
 * that repeat the current state do nothing.
 */
package com.evledor.dzb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evledor.app.R;

public final class XListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_SUCCESS = 3;
    // header view content; its height is the visible height of the header
    private LinearLayout headerView;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView hintText;
    private int state = STATE_NORMAL;
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;
    /**
     * Duration in milliseconds shared by both arrow rotations.
     */
    private final int rotateDuration = 180;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // the header starts with zero height
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        // Added with explicit params, so its height is whatever setVisiableHeight last set.
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(headerView, lp);
        setGravity(Gravity.BOTTOM);

        arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        // Turns the arrow from 0 to -180 degrees about its centre; fill-after holds it at the end
        // angle until the animation is cleared.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        // Returning early keeps a running arrow animation from restarting when the same state is
        // set again.
        if (state == this.state) {
            return;
        }

        // Only the loading state hides the arrow and shows the progress bar; every other value,
        // unknown ones included, shows the arrow.
        if (state == STATE_LOADING) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // Coming back from ready plays the reverse half turn; coming from loading clears
                // any held rotation so the arrow shows unturned.
                if (this.state == STATE_READY) {
                    arrowImage.startAnimation(rotateDownAnimation);
                }
                if (this.state == STATE_LOADING) {
                    arrowImage.clearAnimation();
                }
                hintText.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (this.state != STATE_READY) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnimation);
                    hintText.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_LOADING:
                hintText.setText(R.string.xlistview_header_hint_loading);
                break;
            // Success only changes the hint; the arrow is visible again because this is not the
            // loading state.
            case STATE_SUCCESS:
                hintText.setText(R.string.xlistview_header_hint_success);
                break;
            default:
                break;
        }

        this.state = state;
    }

    public final void setVisiableHeight(final int height) {
        int mHeight = height;

        // Negative heights clamp to 0, so a request of -15 collapses the header instead of
        // failing.
        if (mHeight < 0) {
            mHeight = 0;
        }

        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        layoutParams.height = mHeight;
        headerView.setLayoutParams(layoutParams);
    }

    public final int getVisiableHeight() {
        // Reads the laid-out height, which reflects a new setVisiableHeight value only after the
        // next layout pass.
        return headerView.getHeight();
    }

}
