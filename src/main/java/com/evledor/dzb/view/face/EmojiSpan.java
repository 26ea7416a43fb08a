/*
 * Draws a bitmap as an inline text image. getSize sizes the line to the image height, and draw
 * then aligns the image with the bottom of the line.
 */
package com.evledor.dzb.view.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.evledor.dzb.util.Logger;

public class EmojiSpan extends ImageSpan {
    private final static String TAG = EmojiSpan.class.getSimpleName();

    private EmojiSpan(Drawable drawable) {
        super(drawable);
    }

    public EmojiSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    /**
     * Reports the drawable's right bound as the span width. When metrics are requested, it
     * rewrites them so the line spans exactly the drawable height.
     */
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {

        Drawable d = this.getDrawable();
        Rect rect = d.getBounds();

        if (fontMetricsInt != null) {
            // 系统测量出的文本高度
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // 文本高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // With a 24 px drawable and a 40 px font height, centerY is 12 - 10 = 2 and top is 12
            // + 10 = 22, so ascent -22 and descent 2 together cover 24 px.
            int centerY = drHeight / 2 - fontHeight / 4;
            int top = drHeight / 2 + fontHeight / 4;

            fontMetricsInt.ascent = -top;
            fontMetricsInt.top = -top;
            fontMetricsInt.bottom = centerY;
            fontMetricsInt.descent = centerY;
        }

        return rect.right;
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Logger.d(TAG, "start = " + start + " ---end = " + end + " ---x = " + x + " ---top = " + top + " ---y = " + y + " ---bottom = " + bottom);
        Drawable b = this.getDrawable();
        canvas.save();
        int transY = top;

        // only shift when the line is not taller than the drawable
        if ((bottom - top) <= b.getBounds().bottom) {
            transY += (bottom - top) - b.getBounds().bottom;
        }

        Logger.d(TAG, "transY = " + transY + " --- drawable.getBounds().bottom = " + b.getBounds().bottom);
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
