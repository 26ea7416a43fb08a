/*
 * Loads the image file named by the "filePath" extra into a DragImageView for cropping. onCreate
 * first reads only the image's dimensions and picks a preview size whose shorter side is capped at
 * the screen's shorter side. It then decodes the preview through ImageUtil.loadFile and hands it
 * to the view with a 1:1 frame, non-circle mode and a circular frame shape. Cancel, rotate and
 * select get listeners built around this activity, and the bitmap is recycled in onDestroy. Two
 * static helpers scale a bitmap and cut out a centered region of it.
 */
package com.evledor.dzb.activity.imageV2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.util.ImageUtil;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtils;
import com.evledor.dzb.util.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class HeaderImageCropperActivity extends Activity {

    static final String TAG = HeaderImageCropperActivity.class.getSimpleName();

    private static final int ROTATE_ANGLE = 90;
    /**
     * Edge length in pixels of the square produced by cropToOutputSize.
     */
    private static final int OUTPUT_SIZE = 720;
    private static final int MAX_SIZE = 720;

    static boolean sBusy = false;
    DragImageView cropImageView;

    private Context context;

    private TextView cancelButton;

    private ImageView rotateButton;
    private ImageView fillButton;

    private TextView selectButton;

    private String filePath = null;
    /**
     * A circular frame with circle false gives a draggable, zoomable image under a round cut-out;
     * circle true would make DragImageView ignore touches.
     */
    CropBorderDrawable.CropShape cropShape = CropBorderDrawable.CropShape.CIRCLE;
    boolean circle = false;

    Bitmap bitmap;
    private float oriWidth;
    private float oriHeight;

    private float aspectRatio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cropimage_v2);
        this.cropImageView = (DragImageView) findViewById(R.id.crop_image);
        this.cancelButton = (TextView) findViewById(R.id.btn_cancel);
        this.rotateButton = (ImageView) findViewById(R.id.btn_rotate);
        this.fillButton = (ImageView) findViewById(R.id.btn_fill);
        this.selectButton = (TextView) findViewById(R.id.btn_select);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        Logger.debug(TAG, "extras = " + extras);
        // Without extras the bitmap stays null and the activity finishes at the invalid-data check
        // below.
        if (extras != null) {
            int fillButtonWidth = (int) this.context.getResources().getDimension(R.dimen.crop_image_botttom_bar_padding_width);
            rotateButton.setPadding(0, 0, fillButtonWidth, 0);
            fillButton.setPadding(fillButtonWidth, 0, 0, 0);
            fillButton.setVisibility(View.GONE);
            // This later call replaces the earlier padding, so the rotate button ends up with
            // none.
            rotateButton.setPadding(0, 0, 0, 0);

            this.filePath = extras.getString("filePath");
            InputStream is = null;
            try {
                intent.getData();
                ContentResolver cr = getContentResolver();
                Uri localUri = Uri.fromFile(new File(this.filePath));
                try {
                    is = cr.openInputStream(localUri);
                } catch (FileNotFoundException e) {
                    // A missing file shows its own toast and returns early, skipping the
                    // invalid-data toast; the finally block still runs.
                    ToastUtil.show(context.getString(R.string.not_found_file));
                    this.finish();
                    return;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only outWidth and outHeight, without allocating pixels, to size the
                // preview.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, options);
                this.oriWidth = options.outWidth;
                this.oriHeight = options.outHeight;
                this.aspectRatio = this.oriWidth / this.oriHeight;

                Logger.debug(TAG, "mOriBitmapWidth=" + this.oriWidth + ", mOriBitmapHeight=" + this.oriHeight);

                // The bounds pass has used up this stream, and loadFile is given the path rather
                // than the stream, so it is closed here.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignore) {
                        ;
                    }
                }

                float previewWidth = this.oriWidth;
                float previewHeight = this.oriHeight;
                float screenMinSize = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                float maxSize = Math.min(this.oriWidth, this.oriHeight);
                // Scales down only when the shorter side exceeds the screen's shorter side: a
                // 4000x3000 image on a 1080x1920 screen becomes 1440x1080, and a 3000x4000 one
                // becomes 1080x1440.
                if (maxSize > screenMinSize) {
                    if (this.oriWidth > this.oriHeight) {
                        previewWidth = (int) (this.aspectRatio * screenMinSize);
                        previewHeight = screenMinSize;
                    } else {
                        previewHeight = (int) (screenMinSize / this.aspectRatio);
                        previewWidth = screenMinSize;
                    }
                }

                Logger.debug(TAG, "previewWidth=" + previewWidth + ", previewHeight=" + previewHeight + ", [screenMinSize=" + screenMinSize + "]");

                this.bitmap = ImageUtil.loadFile(this.filePath, (int) previewWidth, (int) previewHeight);
            } catch (OutOfMemoryError error) {
                Logger.error(TAG, "onCreate occur OutOfMemoryError:" + error.getMessage());
                error.printStackTrace();
                try {
                    CrashReport.postCatchedException(error);
                } catch (Throwable ignore1) {
                    ;
                }
                this.finish();

            } catch (Exception x) {
                Logger.error(TAG, "onCreate occur Exception:" + x.getMessage());
                x.printStackTrace();
                try {
                    CrashReport.postCatchedException(x);
                } catch (Throwable ignore) {
                    ;
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignore) {
                        ;
                    }
                }
            }
        }

        Logger.debug(TAG, "mBitmap=" + this.bitmap);
        if (this.bitmap == null) {
            ToastUtil.show(R.string.toast_image_data_invalid);
            this.finish();
        } else {
            // An aspect ratio of 1 makes the frame a square as wide as the screen.
            this.cropImageView.setImage(this.circle, this.bitmap, this.cropShape, 1f);
            this.cancelButton.setOnClickListener(new CancelClickListener(this));
            this.rotateButton.setOnClickListener(new RotateClickListener(this));
            this.selectButton.setOnClickListener(new SaveClickListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // DragImageView still holds this bitmap, but its onDraw skips recycled bitmaps.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Scales the bitmap so that its shorter side is about OUTPUT_SIZE, then cuts the centered
     * OUTPUT_SIZE x OUTPUT_SIZE square. The source bitmap is recycled.
     */
    static Bitmap cropToOutputSize(Matrix matrix, Bitmap bitmap) {
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        Matrix scaleMatrix = null;
        float scale;
        // Scales so the shorter side becomes OUTPUT_SIZE: 1440x1080 gives 720/1080 = 0.667 and
        // 960x720, then a 720 square starting at x = 120. Smaller images are scaled up.
        if (bitmapWidth / bitmapHeight > 1.0F) {
            scale = OUTPUT_SIZE / bitmapHeight;
        } else {
            scale = OUTPUT_SIZE / bitmapWidth;
        }
        // Scales between 0.9 and 1.0 are skipped, so a shorter side of 780 stays unscaled and the
        // centered 720 square is cut from it. The caller's matrix is overwritten when scaling
        // happens.
        if (scale < 0.9F || scale > 1.0F) {
            matrix.setScale(scale, scale);
            scaleMatrix = matrix;
        }

        Bitmap scaledBitmap;
        if (scaleMatrix != null) {
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
        } else {
            scaledBitmap = bitmap;
        }

        // createBitmap may return its input unchanged, so the input is recycled only when a new
        // bitmap was made.
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }

        // Diffs are clamped at zero, and halving them centers the cut.
        int widthDiff = Math.max(0, scaledBitmap.getWidth() - OUTPUT_SIZE);
        int heightDiff = Math.max(0, scaledBitmap.getHeight() - OUTPUT_SIZE);
        Bitmap result = Bitmap.createBitmap(scaledBitmap, widthDiff / 2, heightDiff / 2, OUTPUT_SIZE, OUTPUT_SIZE);
        if (result != scaledBitmap) {
            scaledBitmap.recycle();
        }

        return result;
    }

    /**
     * Scales by height when the bitmap is relatively wider than the target, otherwise by width,
     * then cuts a centered target-sized region: 1600x900 to 720x720 scales by 0.8 to 1280x720 and
     * cuts from x = 280. Scales between 0.9 and 1.0 are skipped, and the input is recycled only
     * when isRecycle is true.
     */
    private static Bitmap scaleAndCropBitmap(Matrix matrix, Bitmap bitmap, int targetWidth, int targetHeight, boolean isRecycle) {
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        boolean needCrop = bitmapWidth / bitmapHeight > (float) targetWidth / targetHeight;
        boolean needScale = true;
        if (needCrop) {
            float scale = (float) targetHeight / bitmapHeight;
            if (scale >= 0.9F && scale <= 1.0F) {
                needScale = false;
            } else {
                matrix.setScale(scale, scale);
            }
        } else {
            float scale = (float) targetWidth / bitmapWidth;
            if (scale >= 0.9F && scale <= 1.0F) {
                needScale = false;
            } else {
                matrix.setScale(scale, scale);
            }
        }

        Bitmap scaledBitmap;
        if (needScale) {
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            scaledBitmap = bitmap;
        }

        if (isRecycle && scaledBitmap != bitmap) {
            bitmap.recycle();
        }

        int widthDiff = Math.max(0, scaledBitmap.getWidth() - targetWidth);
        int heightDiff = Math.max(0, scaledBitmap.getHeight() - targetHeight);
        Bitmap result = Bitmap.createBitmap(scaledBitmap, widthDiff / 2, heightDiff / 2, targetWidth, targetHeight);
        // The intermediate is recycled only when it differs from the result and is either a new
        // bitmap or recycling was requested; with isRecycle false the caller's bitmap is never
        // recycled.
        if (result != scaledBitmap && (isRecycle || scaledBitmap != bitmap)) {
            scaledBitmap.recycle();
        }

        return result;
    }
}
