/*
 * Drawable that strokes the outline of a crop area, either a square or a circle. It uses an
 * anti-aliased paint whose width comes from a dimension resource and whose colour defaults to a
 * colour resource. The outline rectangle is copied from the drawable's bounds the first time draw
 * finds it empty, and it is kept after that.
 */
package com.evledor.dzb.activity.imageV2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.evledor.app.R;

public final class CropBorderDrawable extends Drawable {
    private Rect cropRect;
    private float strokeWidth = 5;
    private Paint paint = new Paint();
    private CropShape cropShape = CropShape.SQUARE;

    public enum CropShape {SQUARE, CIRCLE}

    public CropBorderDrawable(Context context, CropShape cropShape) {
        this(context, cropShape, context.getResources().getColor(R.color.crop_image_highlight_color));
    }

    public CropBorderDrawable(Context context, CropShape cropShape, int color) {
        this.cropShape = cropShape;
        strokeWidth = context.getResources().getDimension(R.dimen.crop_line_width);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        cropRect = new Rect();
    }

    @Override
    public final void draw(Canvas canvas) {
        // Bounds are copied only while cropRect is empty, inset by one pixel on the left and
        // right. Once cropRect is non-empty, a later setBounds no longer changes the outline.
        if (cropRect.isEmpty()) {
            int left = getBounds().left + 1;
            int top = getBounds().top;
            int right = getBounds().right - 1;
            int bottom = getBounds().bottom;
            cropRect.set(left, top, right, bottom);
        }
        if (cropShape.equals(CropShape.CIRCLE)) {
            // The circle is centred in cropRect with a radius of half its width, using integer
            // division. A 1078-wide rect gives radius 539, and the height does not affect the
            // radius.
            canvas.drawCircle(cropRect.left + cropRect.width() / 2, cropRect.top + cropRect.height() / 2,
                    cropRect.width() / 2, paint);
        } else {
            canvas.drawRect(cropRect, paint);
        }
    }

    @Override
    public final void setAlpha(int alpha) {

    }

    @Override
    public final void setColorFilter(ColorFilter cf) {

    }

    @Override
    public final int getOpacity() {
        return 0;
    }

}
