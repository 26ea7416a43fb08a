/*
 * Shows a bitmap under a fixed crop frame, lets the user pan it with one finger and pinch-zoom it
 * with two, and cuts the framed area out of that bitmap or out of another one with the same
 * proportions. setImage stores the bitmap and the frame size and marks the layout dirty. The next
 * onDraw fits the image around the frame, centers it, and draws it with a darkened outside, a
 * translucent inside (square or circular) and the CropBorderDrawable border. cropRect, the
 * on-screen rectangle of the whole image, is the state that touches move and scale, and the crop
 * methods map maskRect back through it into bitmap pixels. In circle mode touches are ignored and
 * cropping returns the bitmap whole.
 */
package com.evledor.dzb.activity.imageV2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtils;

public class DragImageView extends View {
    private final String tag = DragImageView.class.getSimpleName();
    private Bitmap bitmap;
    private Context context;
    private boolean circle;
    private float bitmapWidth;
    private float bitmapHeight;
    /**
     * Frame size in pixels: as wide as the screen, and as high as that width divided by the aspect
     * ratio passed to setImage.
     */
    private int cropWidth;
    private int cropHeight;
    /**
     * Where the whole bitmap is drawn, in view coordinates; dragging offsets it and pinching
     * rebuilds it around its center.
     */
    private Rect cropRect;
    /**
     * The crop frame, set during layout; the darkened area, the translucent area and the border
     * are all drawn relative to it.
     */
    private Rect maskRect;
    private int maskColor;
    private int translucentColor;
    /**
     * Set by setImage so that the fit runs inside onDraw, when the view's width and height are
     * known.
     */
    private boolean needsLayout;
    /**
     * Touch states: stateDrag while one finger pans, stateScale once a two-finger move has been
     * applied.
     */
    private final int stateZoom;
    private final int stateScale;
    private final int stateDrag;
    private int touchState;
    private CropBorderDrawable.CropShape shape;
    private CropBorderDrawable maskDrawable;

    /**
     * All three constructors repeat the field-initializer defaults, start in the drag state, and
     * then call init.
     */
    public DragImageView(Context context) {
        super(context);
        this.maxScale = 2.0f;
        this.minScale = 1.0f;
        this.cropRect = new Rect();
        this.maskRect = new Rect();
        this.lastX = 0.0f;
        this.lastY = 0.0f;
        this.firstX = 0.0f;
        this.secondX = 0.0f;
        this.firstY = 0.0f;
        this.secondY = 0.0f;
        this.lastCropWidth = 0.0f;
        this.aspectRatio = 0.0f;
        this.circle = false;
        this.shape = CropBorderDrawable.CropShape.SQUARE;
        this.lastZoomTime = 0L;
        this.stateZoom = 2;
        this.stateScale = 3;
        this.stateDrag = 1;
        this.touchState = this.stateDrag;
        init(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxScale = 2.0f;
        this.minScale = 1.0f;
        this.cropRect = new Rect();
        this.maskRect = new Rect();
        this.lastX = 0.0f;
        this.lastY = 0.0f;
        this.firstX = 0.0f;
        this.secondX = 0.0f;
        this.firstY = 0.0f;
        this.secondY = 0.0f;
        this.lastCropWidth = 0.0f;
        this.aspectRatio = 0.0f;
        this.circle = false;
        this.shape = CropBorderDrawable.CropShape.SQUARE;
        this.lastZoomTime = 0L;
        this.stateZoom = 2;
        this.stateScale = 3;
        this.stateDrag = 1;
        this.touchState = this.stateDrag;
        init(context);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.maxScale = 2.0f;
        this.minScale = 1.0f;
        this.cropRect = new Rect();
        this.maskRect = new Rect();
        this.lastX = 0.0f;
        this.lastY = 0.0f;
        this.firstX = 0.0f;
        this.secondX = 0.0f;
        this.firstY = 0.0f;
        this.secondY = 0.0f;
        this.lastCropWidth = 0.0f;
        this.aspectRatio = 0.0f;
        this.circle = false;
        this.shape = CropBorderDrawable.CropShape.SQUARE;
        this.lastZoomTime = 0L;
        this.stateZoom = 2;
        this.stateScale = 3;
        this.stateDrag = 1;
        this.touchState = this.stateDrag;
        init(context);
    }

    @SuppressLint({"NewApi"})
    private void init(Context context) {
        this.context = context;
        if (CommonUtil.getSdkVersion() >= 11) {
            try {
                this.setLayerType(LAYER_TYPE_SOFTWARE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // maskColor darkens the area outside the frame; translucentColor tints the inside and is
        // also painted onto cropped output.
        this.maskColor = this.getResources().getColor(R.color.crop_image_mask_area);
        translucentColor = this.getResources().getColor(R.color.translucent);
    }

    private void layoutImage() {
        this.bitmapWidth = this.bitmap.getWidth();
        this.bitmapHeight = this.bitmap.getHeight();
        this.aspectRatio = this.bitmapWidth / this.bitmapHeight;

        int fitWidth;
        int fitHeight;
        // Outside circle mode the image is scaled to cover the whole frame while keeping its
        // proportions: a 2000x1000 bitmap under a 1080x1080 frame has a ratio of 2, so a height of
        // 1080 gives a width of 2160; a 1000x2000 bitmap gets width 1080 and height 2160.
        if (!this.circle) {
            if (this.aspectRatio > 1.0F) {
                fitHeight = this.cropHeight;
                fitWidth = (int) (fitHeight * this.aspectRatio);
                // If fitting one side leaves the other short of the frame, the short side is
                // fitted instead: ratio 1.5 under a 1080x540 frame gives 810 wide from height 540,
                // so width becomes 1080 and height 720.
                if (fitWidth < this.cropWidth) {
                    fitWidth = this.cropWidth;
                    fitHeight = (int) (fitWidth / this.aspectRatio);
                }
            } else {
                fitWidth = this.cropWidth;
                fitHeight = (int) (fitWidth / this.aspectRatio);
                if (fitHeight < this.cropHeight) {
                    fitHeight = this.cropHeight;
                    fitWidth = (int) (fitHeight * this.aspectRatio);
                }
            }
        } else if (this.aspectRatio >= 1.0F) {
            fitWidth = this.cropWidth;
            fitHeight = (int) (fitWidth / this.aspectRatio);
        } else {
            fitHeight = this.getHeight();
            fitWidth = (int) (fitHeight * this.aspectRatio);
        }

        // Centers the image in the view.
        int offsetX = (this.getWidth() - fitWidth) / 2;
        int offsetY = (this.getHeight() - fitHeight) / 2;
        this.cropRect.set(offsetX, offsetY, fitWidth + offsetX, fitHeight + offsetY);

        // The frame starts at the view's left position within its parent and is centered
        // vertically.
        offsetX = this.getLeft();
        offsetY = (this.getHeight() - this.cropHeight) / 2;
        this.maskRect.set(offsetX, offsetY, offsetX + this.cropWidth, offsetY + this.cropHeight);
        // maskDrawable is created by setImage, which is the only place that requests this layout,
        // so it is set by the time this line runs.
        this.maskDrawable.setBounds(this.maskRect);
    }

    /**
     * Shifts cropRect, without resizing it, so that it covers maskRect; the locals hold the new
     * left and top. The right and bottom checks run after the left and top ones, so for an image
     * narrower than the frame the right edges end up aligned. Example: with the frame at 0..1080
     * and a 2160-wide image at left -1500 (right 660), the new left is 1080 - 2160 = -1080.
     */
    private void constrainImage() {
        int fitWidth = this.cropRect.left;
        int fitHeight = this.cropRect.top;
        boolean move = false;
        if (this.cropRect.left > this.maskRect.left) {
            fitWidth = this.maskRect.left;
            move = true;
        }

        if (this.cropRect.right < this.maskRect.right) {
            fitWidth = -(this.cropRect.width() - this.maskRect.right);
            move = true;
        }

        if (this.cropRect.top > this.maskRect.top) {
            fitHeight = this.maskRect.top;
            move = true;
        }

        if (this.cropRect.bottom < this.maskRect.bottom) {
            fitHeight = -(this.cropRect.height() - this.maskRect.bottom);
            move = true;
        }

        if (move) {
            this.cropRect.offsetTo(fitWidth, fitHeight);
            this.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setImage supplies a bitmap, or after that bitmap has been
        // recycled.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            if (this.needsLayout) {
                this.layoutImage();
                this.needsLayout = false;
            }

            // Circle mode draws only the image; its border drawable was created with a transparent
            // color.
            if (this.circle) {
                canvas.drawBitmap(this.bitmap, null, this.cropRect, null);
                canvas.save();

            } else if (this.shape.equals(CropBorderDrawable.CropShape.CIRCLE)) {
                // The circle is inscribed in maskRect, centered on it with half its width as the
                // radius.
                Path clipPath = new Path();

                //draw mask (outside)
                canvas.drawBitmap(bitmap, null, cropRect, null);
                canvas.save();
                clipPath.addCircle(maskRect.left + maskRect.width() / 2, maskRect.top + maskRect.height() / 2, maskRect.width() / 2, Path.Direction.CW);
                // DIFFERENCE darkens everything outside the circle with maskColor.
                canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
                canvas.drawColor(maskColor);
                canvas.restore();

                //draw mask (inner)
                canvas.save();
                clipPath.addCircle(maskRect.left + maskRect.width() / 2, maskRect.top + maskRect.height() / 2, maskRect.width() / 2, Path.Direction.CW);
                // INTERSECT limits the translucent fill to the inside of the circle, so the framed
                // area is tinted while the outside keeps maskColor.
                canvas.clipPath(clipPath, Region.Op.INTERSECT);
                canvas.drawColor(translucentColor);
                canvas.restore();
            } else {
                // Square shape: the same outside and inside passes, clipped to maskRect instead of
                // a circle.
                canvas.drawBitmap(bitmap, null, cropRect, null);
                canvas.save();

                //draw mask (outside)
                canvas.clipRect(maskRect, Region.Op.DIFFERENCE);
                canvas.drawColor(maskColor);
                canvas.restore();

                //draw mask (inner)
                canvas.save();
                canvas.clipRect(maskRect, Region.Op.INTERSECT);
                canvas.drawColor(translucentColor);
                canvas.restore();
            }
            // The border is drawn last so it sits above both tints.
            maskDrawable.draw(canvas);
        }
    }

    /**
     * Last single-finger position, used to compute drag deltas.
     */
    private float lastX = 0f;
    private float lastY = 0f;

    /**
     * Pinch anchor: both fingers' positions at the last applied zoom step; single-finger events
     * zero it.
     */
    private float firstX = 0f;
    private float secondX = 0f;

    private float firstY = 0f;
    private float secondY = 0f;

    /**
     * Width produced by the last zoom step, used to damp portrait zoom; zero means there has been
     * no step since setImage.
     */
    private float lastCropWidth = 0f;

    /**
     * Bitmap width over height, set in layoutImage and read by the zoom code.
     */
    private float aspectRatio = 0f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In circle mode every touch is consumed without moving or scaling anything.
        if (!circle) {
            //单点触控
            if (event.getPointerCount() == 1) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchState = stateDrag;
                        firstX = 0;
                        firstY = 0;
                        secondX = 0;
                        secondY = 0;

                        lastX = event.getX();
                        lastY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Pans only in the drag state; deltas are truncated to whole pixels, while
                        // lastX and lastY take the exact position.
                        if (touchState == stateDrag) {
                            int dx = (int) (event.getX() - lastX);//X轴坐标的增量
                            int dy = (int) (event.getY() - lastY);//Y轴坐标的增量

                            firstX = 0;
                            firstY = 0;
                            secondX = 0;
                            secondY = 0;

                            lastX = event.getX();
                            lastY = event.getY();

                            this.cropRect.offset(dx, dy);
                            this.invalidate();
                        }
                        break;

                    // Same snap as constrainImage. ACTION_UP arrives with a single pointer once
                    // the last finger lifts, so the image is pulled back over the frame after both
                    // drags and pinches.
                    case MotionEvent.ACTION_UP: {
                        int fitWidth = this.cropRect.left;
                        int fitHeight = this.cropRect.top;
                        boolean move = false;
                        if (this.cropRect.left > this.maskRect.left) {
                            fitWidth = this.maskRect.left;
                            move = true;
                        }

                        if (this.cropRect.right < this.maskRect.right) {
                            fitWidth = -(this.cropRect.width() - this.maskRect.right);
                            move = true;
                        }

                        if (this.cropRect.top > this.maskRect.top) {
                            fitHeight = this.maskRect.top;
                            move = true;
                        }

                        if (this.cropRect.bottom < this.maskRect.bottom) {
                            fitHeight = -(this.cropRect.height() - this.maskRect.bottom);
                            move = true;
                        }

                        if (move) {
                            this.cropRect.offsetTo(fitWidth, fitHeight);
                            this.invalidate();
                        }
                    }
                    break;
                }
            } else {//多点触控
                // On the first two-finger event the anchors are set to the current fingers, so
                // that move compares positions with themselves and gives a ratio of 1; after that
                // the state is stateScale, and the anchors advance only when a step is applied.
                if (touchState == stateDrag) {
                    firstX = event.getX(0);
                    firstY = event.getY(0);
                    secondX = event.getX(1);
                    secondY = event.getY(1);
                }

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE: {
                        //大概30毫秒响应一次
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastZoomTime < 30) {
                            return true;
                        }

                        // Once in stateScale, later multi-touch events no longer reset the anchors
                        // above.
                        touchState = stateScale;
                        float first_x = event.getX(0);
                        float first_y = event.getY(0);
                        float second_x = event.getX(1);
                        float second_y = event.getY(1);
                        float preXMove = Math.abs(secondX - firstX);// 上一个触屏位置两个手指之间的X轴距离
                        float preYMove = Math.abs(secondY - firstY);// 上一个触屏位置两个手指之间的Y轴距离

                        float currentXMove = Math.abs(second_x - first_x);// 当前触屏位置两个手指之间的X轴距离
                        float currentYMove = Math.abs(second_y - first_y);// 当前触屏位置两个手指之间的Y轴距离

                        // The axis whose finger distance changed more sets the ratio: fingers
                        // going from 200 to 300 px apart horizontally, with no vertical change,
                        // give 1.5.
                        float moveX = Math.abs(currentYMove - preYMove);// Y轴距离的变化
                        float moveY = Math.abs(currentXMove - preXMove);// X轴距离的变化

                        float ratio;
                        if (moveX > moveY) {
                            ratio = currentYMove / preYMove;// 图片缩放的比例
                        } else {
                            ratio = currentXMove / preXMove;// 图片缩放的比例
                        }
                        // A previous distance of zero makes the division NaN or infinite, which is
                        // treated as no zoom.
                        if (Float.isNaN(ratio) || Float.isInfinite(ratio)) {
                            ratio = 1f;
                        }

                        // The new rectangle is rebuilt around the old center, so zoom is centered
                        // on the image, not on the fingers.
                        int lastCenterX = this.cropRect.centerX();
                        int lastCenterY = this.cropRect.centerY();

                        float newWidth;
                        float newHeight;
                        // Portrait images are bounded by width and others by height, both between
                        // minScale and maxScale times the screen width, and height is also kept
                        // no lower than the frame height. A 1080 screen allows 1080 to 2160.
                        if (aspectRatio < 1.0F) {
                            newWidth = this.cropRect.width() * ratio;
                            if (newWidth > ScreenUtils.getScreenWidth() * maxScale) {
                                newWidth = ScreenUtils.getScreenWidth() * maxScale;
                            } else if (newWidth < ScreenUtils.getScreenWidth() * minScale) {
                                newWidth = ScreenUtils.getScreenWidth() * minScale;
                            } else {
                                // Within the bounds the width moves only 70% of the way from the
                                // previous step's width: a previous 1200 and a raw 1500 give 1500
                                // - 0.3 x 300 = 1410.
                                if (lastCropWidth > 0f) {
                                    newWidth -= (newWidth - lastCropWidth) * 0.3f;
                                }
                            }

                            newHeight = newWidth / this.aspectRatio;
                            // Keeps the image at least as tall as the frame, recomputing the width
                            // to keep the proportions.
                            if (newHeight < this.cropHeight) {
                                newHeight = this.cropHeight;
                                newWidth = newHeight * this.aspectRatio;
                            }
                        } else {
                            // Landscape and square images scale by height with no damping, floored
                            // at the larger of the screen width and the frame height.
                            newHeight = this.cropRect.height() * ratio;
                            if (newHeight > ScreenUtils.getScreenWidth() * maxScale) {
                                newHeight = ScreenUtils.getScreenWidth() * maxScale;
                            } else if (newHeight < Math.max(ScreenUtils.getScreenWidth() * minScale, this.cropHeight)) {
                                newHeight = Math.max(ScreenUtils.getScreenWidth() * minScale, this.cropHeight);
                            }
                            newWidth = newHeight * this.aspectRatio;
                        }

                        // Recorded after clamping in both branches, so damping always starts from
                        // the width that was actually applied.
                        lastCropWidth = newWidth;

                        // Integer halves can leave the rectangle one pixel smaller than newWidth
                        // or newHeight.
                        int left = (lastCenterX - (int) newWidth / 2);
                        int right = (lastCenterX + (int) newWidth / 2);
                        int top = (lastCenterY - (int) newHeight / 2);
                        int bottom = (lastCenterY + (int) newHeight / 2);

                        this.cropRect.set(left, top, right, bottom);
                        this.invalidate();

                        // Stamped after the step, so the next step waits 30 ms from its end.
                        lastZoomTime = System.currentTimeMillis();

                        // Moves the anchor to the current fingers, so each step scales relative to
                        // the previous step rather than to the gesture's start.
                        firstX = first_x;
                        firstY = first_y;
                        secondX = second_x;
                        secondY = second_y;
                    }
                    break;

                    case MotionEvent.ACTION_POINTER_UP: {
                        Logger.info(tag, "mStatus, mutildouble_up");
                        touchState = stateDrag;
                        // Drag resumes from a finger that stays down (index 1 if index 0 lifted,
                        // otherwise 0), so the next move's delta starts from that finger instead
                        // of jumping.
                        int remaining = event.getActionIndex() == 0 ? 1 : 0;
                        lastX = event.getX(remaining);
                        lastY = event.getY(remaining);
                    }
                    break;
                }
            }
        }
        return true;
    }

    private long lastZoomTime = 0;

    /**
     * Zoom bounds, as multiples of the screen width.
     */
    private float maxScale = 2.0f;
    private float minScale = 1.0f;

    /**
     * Must be called before the view can draw anything. It creates the border drawable for the
     * shape (transparent in circle mode), stores the bitmap, and sets the frame to screen width by
     * screen width / aspectRatio, e.g. 1080 by 1080 for 1. Layout is deferred to onDraw through
     * needsLayout, and lastCropWidth is cleared so zoom damping does not carry over from an
     * earlier image.
     */
    public final void setImage(boolean circle, Bitmap bitmap, CropBorderDrawable.CropShape shape, float aspectRatio) {
        this.circle = circle;
        this.shape = shape;
        if (this.circle) {
            this.maskDrawable = new CropBorderDrawable(this.context, this.shape, this.context.getResources().getColor(R.color.transparent));
        } else {
            this.maskDrawable = new CropBorderDrawable(this.context, this.shape);
        }

        this.bitmap = bitmap;
        this.cropWidth = ScreenUtils.getScreenWidth();
        this.cropHeight = (int) (this.cropWidth / aspectRatio);
        this.needsLayout = true;
        this.lastCropWidth = 0f;
        this.invalidate();
    }

    /**
     * Maps the frame into bitmap pixels by dividing screen distances by scale, the displayed width
     * over the bitmap width. With a 2000-wide bitmap shown 2160 wide, scale is 1.08; a
     * cropRect.left of -540 gives a left offset of 500, and a 1080-wide frame gives a
     * 1000-pixel-wide crop. The left offset uses cropRect.left's distance from x=0, while the top
     * offset is measured from maskRect.top. The output is tinted with translucentColor like the
     * on-screen frame; in circle mode the bitmap itself is returned.
     */
    public Bitmap getCroppedImage() {
        Bitmap result;
        if (!this.circle) {
            float scale = this.cropRect.width() / this.bitmapWidth;
            int leftOffset = (int) Math.abs(this.cropRect.left / scale);
            int topOffset = (int) ((this.maskRect.top - this.cropRect.top) / scale);
            int width = (int) (this.cropWidth / scale);
            int height = (int) (this.cropHeight / scale);
            Rect imageRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Rect maskImageRect = new Rect(0, 0, width, height);
            canvas.drawBitmap(this.bitmap, imageRect, maskImageRect, null);
            canvas.drawColor(translucentColor);
        } else {
            result = this.bitmap;
        }
        return result;
    }

    /**
     * Same mapping as getCroppedImage, but scaled against the width of source, so a source with
     * the same proportions at another resolution is cut at its own size: at twice the displayed
     * bitmap's width, every offset and size doubles. Returns null for a null or recycled source,
     * and the source itself in circle mode.
     */
    public final Bitmap cropBitmap(Bitmap source) {
        Bitmap result = null;
        if (source != null && !source.isRecycled()) {
            if (!this.circle) {
                float scale = (float) this.cropRect.width() / (float) source.getWidth();
                int leftOffset = (int) Math.abs(this.cropRect.left / scale);
                int topOffset = (int) ((this.maskRect.top - this.cropRect.top) / scale);
                int width = (int) (this.cropWidth / scale);
                int height = (int) (this.cropHeight / scale);
                Rect imageRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (result != null) {
                    Canvas canvas = new Canvas(result);
                    Rect maskImageRect = new Rect(0, 0, width, height);
                    canvas.drawBitmap(source, imageRect, maskImageRect, null);
                    canvas.drawColor(translucentColor);
                }
            } else {
                result = source;
            }
        }

        return result;
    }
}
