/*
 * Custom View that shows a bitmap behind a fixed square crop frame, lets the user drag it with one
 * finger and pinch-zoom it with two, and cuts out the part under the frame. setImage stores the
 * bitmap, shape and mode and flags a layout. The next onDraw sizes imageRect from cropSize and
 * centres it, then places frameRect as a cropSize square. Touch handling moves or resizes
 * imageRect and snaps it back to cover the frame on release. getCroppedImage maps the frame back
 * into bitmap pixels, while original mode ignores touches and returns the bitmap itself.
 */
package com.evledor.dzb.activity.imageV2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.activity.imageV2.CropBorderDrawable.CropShape;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

import java.lang.reflect.Method;

/**
 * 可拖动、缩放的图片裁剪View
 */
public class CropImageView extends View {

    private final String tag = CropImageView.class.getSimpleName();

    /**
     * 上下文引用
     */
    private Context context;

    /**
     * 二指缩放时,上一次的两指距离
     */
    private double scaleDistance;

    /**
     * 每次缩放的像素步长
     */
    private final int zoomStep = 20;

    /**
     * 最大缩放比例(相对屏幕宽度)
     */
    private final float maxScale = 2.0f;

    /**
     * 最小缩放比例(相对屏幕宽度)
     */
    private final float minScale = 1.0f;

    /**
     * 裁剪框外的遮罩颜色
     */
    private int maskColor;

    /**
     * 裁剪框内的颜色
     */
    private int translucentColor;

    /**
     * 移动中(按住)状态 2, 缩放中状态 3
     */
    private final int statusMove = 2, statusZoom = 3;

    /**
     * 拖动状态 1
     */
    private final int statusDrag = 1;

    /**
     * 按下DOWN 1,多指放开 0,多指缩放 3
     */
    private int touchStatus = statusDrag;

    /**
     * 要裁剪的图像
     */
    private Bitmap bitmap;

    /**
     * 裁剪框的边长
     */
    private int cropSize;

    /**
     * Border drawn last in onDraw. setImage creates a new one for the chosen shape, and each
     * layout sets its bounds to frameRect.
     */
    private CropBorderDrawable overlay;

    /**
     * 图片在View中的显示区域(随拖动和缩放变化)
     */
    private Rect imageRect = new Rect();

    /**
     * 设定的裁剪矩形的frame,不可缩放(高亮框矩形大小)
     */
    private Rect frameRect = new Rect();

    /**
     * Pixel size of the current bitmap, read during layout. getCroppedImage divides by bitmapWidth
     * to turn view pixels into bitmap pixels.
     */
    private float bitmapWidth, bitmapHeight;

    /**
     * 单指手势时上一个手势点的x
     */
    private float lastX = 0;

    /**
     * 单指手势时上一个手势点的y
     */
    private float lastY = 0;

    /**
     * Bitmap width divided by height, so a value above 1 means landscape. The zoom steps use it to
     * change the height in proportion to the width.
     */
    private float aspectRatio = 0;

    /**
     * True in original mode, where the whole image fits inside the frame, touches are ignored and
     * getCroppedImage returns the bitmap unchanged.
     */
    private boolean isOriginal = false;

    private CropShape cropShape = CropShape.SQUARE;

    /**
     * 初始化图层类型和颜色
     *
     * @param context the context
     */
    private void init(Context context) {
        this.context = context;

        // setLayerType is called by reflection so the code builds against SDKs older than 11. The
        // value 1 is View.LAYER_TYPE_SOFTWARE, and any failure is only printed.
        if (CommonUtil.getSdkVersion() >= 11) {
            /* android3.0以上版本关闭此View的硬件加速 */
            Method m = null;
            Class c = getClass();
            try {
                m = c.getMethod("setLayerType", new Class[]{Integer.TYPE, Paint.class});
                m.invoke(this, new Object[]{1, (Paint) null});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // maskColor fills the area outside the frame and translucentColor is laid over the area
        // inside it, both in onDraw.
        maskColor = getResources().getColor(R.color.crop_image_mask_area);
        translucentColor = getResources().getColor(R.color.translucent);
    }

    /**
     * Instantiates a new CropImageView.
     *
     * @param context the context
     */
    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Instantiates a new CropImageView.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Instantiates a new CropImageView.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 更新矩形的值
     */
    private void updateRects() {
        // Same sizing as the needsLayout branch of onDraw. With cropSize 1080 and a 4000x3000
        // bitmap (ratio 1.333), non-original mode gives a 1440x1080 rect so the short side fills
        // the frame. Original mode gives 1080x810 so the whole image fits. Both results are
        // truncated to whole pixels.
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        aspectRatio = bitmapWidth / bitmapHeight;
        int viewWidth, viewHeight;

        if (!isOriginal) { // 1:1
            if (aspectRatio > 1) {
                viewHeight = cropSize;
                viewWidth = (int) (viewHeight * aspectRatio);
            } else {
                viewWidth = cropSize;
                viewHeight = (int) (viewWidth / aspectRatio);
            }
        } else { // original
            if (aspectRatio > 1) {
                viewWidth = cropSize;
                viewHeight = (int) (viewWidth / aspectRatio);
            } else {
                viewHeight = cropSize;
                viewWidth = (int) (viewHeight * aspectRatio);
            }
        }

        // The image is centred in the view. A 1440-wide image in a 1080-wide view gets left -180,
        // reaching past both view edges.
        int left = (getWidth() - viewWidth) / 2;
        int top = (getHeight() - viewHeight) / 2;
        int right = left + viewWidth;
        int bottom = top + viewHeight;

        imageRect.set(left, top, right, bottom);

        // The frame is a cropSize square. Its left edge is 0 in the view's own drawing
        // coordinates, and it is centred vertically.
        left = 0;
        // Because left is 0 and cropSize is the screen width, the frame spans the view
        // horizontally only when the view is as wide as the screen.
        top = (getHeight() - cropSize) / 2;
        right = left + cropSize;
        bottom = top + cropSize;
        frameRect.set(left, top, right, bottom);

        overlay.setBounds(frameRect);
    }

    /**
     * 调整imageRect的位置(防止超过裁剪框),如果大于裁剪框,调整到completely cover裁剪矩形
     */
    private void adjustImageRect() {
        // Each edge is tested separately. A gap on the left moves the image's left edge to the
        // frame's left edge. A gap on the right sets left to frameRect.right minus the image
        // width, e.g. 1080 - 1440 = -360. The right test runs after the left one, so it wins when
        // both apply, and the vertical tests work the same way with top and bottom.
        int newLeft = imageRect.left, newTop = imageRect.top;
        boolean needChange = false;
        if (imageRect.left > frameRect.left) {
            needChange = true;
            newLeft = frameRect.left;
        }
        if (imageRect.right < frameRect.right) {
            needChange = true;
            newLeft = -(imageRect.width() - frameRect.right);
        }
        if (imageRect.top > frameRect.top) {
            needChange = true;
            newTop = frameRect.top;
        }
        if (imageRect.bottom < frameRect.bottom) {
            needChange = true;
            newTop = -(imageRect.height() - frameRect.bottom);
        }
        if (needChange) {
            imageRect.offsetTo(newLeft, newTop);
            invalidate();
        }
    }

    /**
     * Set by setImage and cleared by the first onDraw that lays out the rects. Layout waits for
     * drawing so that getWidth and getHeight are known.
     */
    private boolean needsLayout;

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // The rects are sized only on the first draw after setImage. Later draws keep
            // imageRect where the touch handling left it.
            if (needsLayout) {
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
                aspectRatio = bitmapWidth / bitmapHeight;

                int viewWidth, viewHeight;

                if (!isOriginal) { // 1:1
                    if (aspectRatio > 1) {
                        viewHeight = cropSize;
                        viewWidth = (int) (viewHeight * aspectRatio);
                    } else {
                        viewWidth = cropSize;
                        viewHeight = (int) (viewWidth / aspectRatio);
                    }
                } else { // original
                    if (aspectRatio > 1) {
                        viewWidth = cropSize;
                        viewHeight = (int) (viewWidth / aspectRatio);
                    } else {
                        viewHeight = cropSize;
                        viewWidth = (int) (viewHeight * aspectRatio);
                    }
                }

                int left = (getWidth() - viewWidth) / 2;
                int top = (getHeight() - viewHeight) / 2;
                int right = left + viewWidth;
                int bottom = top + viewHeight;
                imageRect.set(left, top, right, bottom);

                left = 0;
                top = (getHeight() - cropSize) / 2;
                right = left + cropSize;
                bottom = top + cropSize;
                frameRect.set(left, top, right, bottom);

                overlay.setBounds(frameRect);
                needsLayout = false;
            }

            Path circlePath = new Path();
            // In original mode the frame is first filled white, then the smaller image is drawn
            // over it, so the uncovered bands inside the frame show white.
            if (isOriginal) {
                canvas.save();
                canvas.clipRect(frameRect, Region.Op.INTERSECT);
                canvas.drawColor(context.getResources().getColor(R.color.white));
                canvas.restore();
            }

            if (cropShape.equals(CropShape.CIRCLE)) {
                canvas.drawBitmap(bitmap, null, imageRect, null);
                canvas.save();

                // 画圆外遮罩
                circlePath.addCircle(frameRect.left + frameRect.width() / 2, frameRect.top + frameRect.height() / 2,
                        frameRect.width() / 2, Path.Direction.CW);
                // DIFFERENCE limits drawing to everything outside the circle, so maskColor covers
                // the bitmap only around the circle.
                canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
                canvas.drawColor(maskColor);
                canvas.restore();
                canvas.save();

                // 画圆内区域
                circlePath.addCircle(frameRect.left + frameRect.width() / 2, frameRect.top + frameRect.height() / 2,
                        frameRect.width() / 2, Path.Direction.CW);
                // INTERSECT limits drawing to the inside of the circle, where translucentColor is
                // laid over the image.
                canvas.clipPath(circlePath, Region.Op.INTERSECT);
                canvas.drawColor(translucentColor);
                canvas.restore();
            } else {
                canvas.drawBitmap(bitmap, null, imageRect, null);
                canvas.save();

                // 画出裁剪框外的遮罩层
                canvas.clipRect(frameRect, Region.Op.DIFFERENCE);
                canvas.drawColor(maskColor);
                canvas.restore();
                canvas.save();

                // 画出裁剪框内的区域
                canvas.clipRect(frameRect, Region.Op.INTERSECT);
                canvas.drawColor(translucentColor);
                canvas.restore();
            }

            // The border is drawn last so it sits above the mask and the fill.
            overlay.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed but ignored in original mode, so the image never moves there.
        if (isOriginal)
            return true;

        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStatus = statusDrag;
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only ACTION_DOWN sets statusDrag. After a two-finger gesture sets statusZoom
                    // or 0, one-finger moves do nothing until the next ACTION_DOWN.
                    if (touchStatus == statusDrag) {
                        // The delta since the previous event is truncated to whole pixels, and
                        // lastX/lastY jump to the current point. As a result, movement under one
                        // pixel per event is dropped.
                        int dx = (int) (event.getX() - lastX);
                        int dy = (int) (event.getY() - lastY);
                        lastX = event.getX();
                        lastY = event.getY();
                        imageRect.offset(dx, dy);
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP: // 放开
                    // 调整imageRect的位置(防止超过裁剪框),如果大于裁剪框,调整到completely cover裁剪矩形
                    int newLeft = imageRect.left, newTop = imageRect.top;
                    boolean needChange = false;
                    if (imageRect.left > frameRect.left) {
                        needChange = true;
                        newLeft = frameRect.left;
                    }
                    if (imageRect.right < frameRect.right) {
                        needChange = true;
                        newLeft = -(imageRect.width() - frameRect.right);
                    }
                    if (imageRect.top > frameRect.top) {
                        needChange = true;
                        newTop = frameRect.top;
                    }
                    if (imageRect.bottom < frameRect.bottom) {
                        needChange = true;
                        newTop = -(imageRect.height() - frameRect.bottom);
                    }
                    if (needChange) {
                        imageRect.offsetTo(newLeft, newTop);
                        invalidate();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // 大小 = X坐标差的平方 + y坐标差的平方后开根
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    Logger.info(tag, "mStatus, mutildouble_up");
                    // Zero matches no status constant, so dragging stays off until a new
                    // ACTION_DOWN.
                    touchStatus = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchStatus = statusZoom;
                    float x0 = event.getX(0);
                    float y0 = event.getY(0);
                    float x1 = event.getX(1);
                    float y1 = event.getY(1);
                    double distance = Math.sqrt(Math.pow((double) (x0 - x1), 2)
                            + Math.pow((double) (y0 - y1), 2));

                    // Each two-finger move compares the finger distance with the previous one: a
                    // larger distance zooms in by one step, and anything else zooms out.
                    // scaleDistance starts at 0, so the first move zooms in unless the fingers
                    // coincide.
                    if (scaleDistance < distance) { // 放大(图片)
                        int minWidth = Math.min(imageRect.width(), imageRect.height());
                        // Zooming in stops once the shorter side of imageRect reaches twice
                        // ScreenUtil.getScreenWidth(), e.g. 2160 on a 1080-wide screen.
                        boolean needZoom = minWidth < ScreenUtil.getScreenWidth() * maxScale;
                        if (needZoom) {
                            // Each side moves out by zoomStep horizontally and by
                            // zoomStep/aspectRatio vertically, truncated. With ratio 1.333 that is
                            // 20 and 15, so each step adds 40x30 pixels around the same centre.
                            int dx = (int) (zoomStep / aspectRatio);
                            imageRect.set(imageRect.left - zoomStep, imageRect.top - dx, imageRect.right + zoomStep, imageRect.bottom + dx);
                            invalidate();
                            Logger.info(tag, "放大中...放大后图片宽高[" + imageRect.width() + "," + imageRect.height() + "]");
                        } else {
                            Logger.warn(tag, "屏幕宽高[" + ScreenUtil.getScreenWidth() + "," + ScreenUtil.getScreenHeight()
                                    + "],图片宽高[" + imageRect.width() + "," + imageRect.height() + "],停止放大!!!");
                        }
                    } else { // 缩小(图片)
                        int minWidth = Math.min(imageRect.width(), imageRect.height());
                        // The limit is tested before shrinking, so one step can take the shorter
                        // side up to 2*dx below the screen width, e.g. from 1090 to 1060.
                        boolean needZoom = minWidth > ScreenUtil.getScreenWidth() * minScale;
                        if (needZoom) {
                            int dx = (int) (zoomStep / aspectRatio);
                            imageRect.set(imageRect.left + zoomStep, imageRect.top + dx, imageRect.right - zoomStep, imageRect.bottom - dx);
                            invalidate();
                            Logger.info(tag, "缩小中...缩小后图片宽高[" + imageRect.width() + "," + imageRect.height() + "]");
                        } else {
                            Logger.warn(tag, "屏幕宽高[" + ScreenUtil.getScreenWidth() + "," + ScreenUtil.getScreenHeight()
                                    + "],图片宽高[" + imageRect.width() + "," + imageRect.height() + "],停止缩小!!!");
                        }
                    }
                    // The current distance becomes the reference for the next move event.
                    scaleDistance = distance;
                    break;
                default:
                    break;
            }
        }
        // Returning true for every event keeps this view receiving the rest of each gesture.
        return true;
    }

    public void setImage(boolean original, Bitmap src, CropShape shape) {
        // Only state is stored here. The sizing happens in the next onDraw, and cropSize is the
        // screen width, which sets both the frame size and the layout.
        isOriginal = original;
        cropShape = shape;
        this.overlay = new CropBorderDrawable(context, cropShape);
        bitmap = src;
        cropSize = ScreenUtil.getScreenWidth();
        needsLayout = true;
        invalidate();
    }

    /**
     * 返回裁剪框内的图片,原图模式下直接返回原图
     *
     * @return the cropped bitmap
     */
    public Bitmap getCroppedImage() {
        Bitmap newBitmap;
        if (!isOriginal) {
            // scaledRatio is displayed pixels per bitmap pixel. For a 1440-wide rect over a
            // 4000-wide bitmap it is 0.36, so the 1080 frame covers 3000 bitmap pixels, and an
            // image left of -180 gives newLeft 500.
            float scaledRatio = imageRect.width() / bitmapWidth;
            int newLeft = (int) Math.abs(imageRect.left / scaledRatio);
            // The frame's top offset inside the image, divided by scaledRatio, gives the source
            // row in the bitmap.
            int newTop = (int) ((frameRect.top - imageRect.top) / scaledRatio);
            int newSize = (int) (cropSize / scaledRatio);
            Rect srcRect = new Rect(newLeft, newTop, newLeft + newSize, newTop + newSize);
            // The result is a newSize square, and srcRect is copied into it at the same size.
            newBitmap = Bitmap.createBitmap(newSize, newSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            Rect desRect = new Rect(0, 0, newSize, newSize);
            canvas.drawBitmap(bitmap, srcRect, desRect, null);
            // drawColor uses SRC_OVER, so the same translucent layer shown inside the frame is
            // blended into the saved pixels.
            canvas.drawColor(translucentColor);
        } else
            newBitmap = bitmap;

        return newBitmap;
    }
}
