/*
 * An ImageView that, when handed a bitmap, records the bitmap's height on a ForumPost stored in
 * the view's tag and can resize its own layout params to fit the bitmap. The bitmap is scaled so
 * that its width matches the view's current width. setImageBitmapAnim and setImageBitmap both
 * clear any running animation before the bitmap is applied. The resizing runs inside
 * setImageBitmap only when heightAutoExpand is set. adjustSizeToBitmap applies the same sizing
 * whenever it is called.
 */
package com.evledor.dzb.component.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.Logger;

public class AnimImageView extends ImageView {
    private static final String TAG = AnimImageView.class.getSimpleName();
    private AlphaAnimation alphaInAnim;
    private AlphaAnimation alphaOutAnim;
    private Context context;
    /**
     * When true, setImageBitmap resizes the layout params after each non-null bitmap; it is off
     * until setHeightAutoExpand(true) is called.
     */
    private boolean heightAutoExpand = false;

    public AnimImageView(Context context) {
        super(context);
        this.context = context;
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AnimImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setHeightAutoExpand(boolean autoExpand) {
        this.heightAutoExpand = autoExpand;
    }

    /**
     * Builds a fade from opaque to transparent lasting 200 ms on first use and caches it in
     * alphaOutAnim, so every later call returns that one instance; fill-after keeps the end alpha
     * once it finishes.
     */
    private AlphaAnimation getAlphaOut() {
        if (this.alphaOutAnim != null) {
            return this.alphaOutAnim;
        }
        this.alphaOutAnim = new AlphaAnimation(1.0f, 0.0f);
        this.alphaOutAnim.setFillAfter(true);
        this.alphaOutAnim.setDuration(200);
        return this.alphaOutAnim;
    }

    /**
     * Same lazy caching as getAlphaOut, but fades from transparent to opaque over 300 ms.
     */
    private AlphaAnimation getAlphaIn() {
        if (this.alphaInAnim != null) {
            return this.alphaInAnim;
        }
        this.alphaInAnim = new AlphaAnimation(0.0f, 1.0f);
        this.alphaInAnim.setFillAfter(true);
        this.alphaInAnim.setDuration(300);
        return this.alphaInAnim;
    }

    public void setImageBitmapAnim(Bitmap bm) {
        Logger.debug(TAG, getId() + " --- setImageBitmapAnim ----- ");
        clearAnimation();
        setImageBitmap(bm);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        clearAnimation();
        // Height is recorded only for a non-null bitmap when the tag is a ForumPost with a
        // non-empty image URL; in every other case the bitmap, even null, still goes to super.
        if (bm == null || getTag() == null || !(getTag() instanceof ForumPost)) {
            Logger.debug(TAG, " getTag is null or bm is null!");
        } else {
            ForumPost post = (ForumPost) getTag();
            if (TextUtils.isEmpty(post.getImageUrl())) {
                Logger.debug(TAG, " getImageUrl is null !");
            } else {
                Logger.debug(TAG, getId() + " setImageBitmap ----- " + post.getImageUrl());
                Logger.debug(TAG, getId() + " bm ----- " + bm.getHeight());
                post.setImageHeight(bm.getHeight());
            }
        }
        super.setImageBitmap(bm);
        if (this.heightAutoExpand && bm != null) {
            invalidate();
            double s = 1.0d;
            int viewWidth = getWidth();
            int viewHeight = bm.getHeight();
            int bmWidth = bm.getWidth();
            // Scale only when the width is known, positive and differs from the bitmap's. For
            // example, a view 720 wide and a 360x200 bitmap give s = 2.0 and params of 720x400.
            // Before layout, getWidth() is 0, so s stays 1 and the params take the bitmap's own
            // 360x200.
            if (!(viewWidth <= 0 || bmWidth <= 0 || viewWidth == bmWidth)) {
                s = (1.0d * ((double) viewWidth)) / ((double) bmWidth);
            }
            viewHeight = (int) (((double) viewHeight) * s);
            viewWidth = (int) (((double) bmWidth) * s);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Same sizing as the auto-expand branch of setImageBitmap, but with no heightAutoExpand check;
     * a null bitmap changes nothing.
     */
    private void adjustSizeToBitmap(Bitmap bm) {
        if (bm != null) {
            invalidate();
            double s = 1.0d;
            int viewWidth = getWidth();
            int viewHeight = bm.getHeight();
            int bmWidth = bm.getWidth();
            if (!(viewWidth <= 0 || bmWidth <= 0 || viewWidth == bmWidth)) {
                s = (1.0d * ((double) viewWidth)) / ((double) bmWidth);
            }
            viewHeight = (int) (((double) viewHeight) * s);
            viewWidth = (int) (((double) bmWidth) * s);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            setLayoutParams(layoutParams);
        }
    }
}
