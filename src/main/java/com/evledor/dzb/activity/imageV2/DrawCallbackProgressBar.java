/*
 * A ProgressBar that calls an optional DrawCallback immediately before each of its own draw
 * passes; setting the callback to null stops the calls.
 */
package com.evledor.dzb.activity.imageV2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class DrawCallbackProgressBar extends ProgressBar {

    private DrawCallback callback;

    public DrawCallbackProgressBar(Context context, AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawCallbackProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawCallbackProgressBar(Context context) {
        super(context);
    }

    /**
     * onDraw and setCallback share the view's lock, so replacing the callback from another thread
     * cannot interleave with a draw that is reading it.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (callback != null) {
            callback.onBeforeDraw();
        }
        super.onDraw(canvas);
    }

    public synchronized void setCallback(DrawCallback callback) {
        this.callback = callback;
    }

    public interface DrawCallback {
        public void onBeforeDraw();
    }
}
