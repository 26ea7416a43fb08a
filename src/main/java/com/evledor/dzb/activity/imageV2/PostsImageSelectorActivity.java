/*
 * Shows a local image file for cropping before upload. onCreate reads optional remote size limits
 * into static fields and takes the target aspect ratio and file path from the intent extras. It
 * then reads only the image bounds and decodes a preview whose shorter side is at most the
 * screen's shorter side. The preview goes to the DragImageView together with the current crop
 * mode, shape and ratio, and each button click goes to a separate listener class that receives the
 * activity. A ratio other than 1 switches straight into crop mode, which hides the rotate and fill
 * buttons and turns the button captions into icons, while scaleAndCrop is a standalone helper that
 * cuts any bitmap to an exact target size.
 */
package com.evledor.dzb.activity.imageV2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.activity.imageV2.CropBorderDrawable.CropShape;
import com.evledor.dzb.util.ImageUtil;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PostsImageSelectorActivity extends Activity {
    /** Log cat print */
    static final String TAG = PostsImageSelectorActivity.class.getSimpleName();
    
    /**
     * Only flips the flag on the given activity; the view keeps its current mode until setImage is
     * called again with cropMode, as onCreate and enterCropMode do.
     */
    static void setCropMode(PostsImageSelectorActivity activity) {
        activity.cropMode = true;
    }
    
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        context = PostsImageSelectorActivity.this;
        
        // requestWindowFeature has to run before setContentView, or the platform throws, so this
        // order is fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
            
        setContentView(R.layout.cropimage_v2);
        cropImageView = (DragImageView) findViewById(R.id.crop_image);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        rotateButton = (ImageView) findViewById(R.id.btn_rotate);
        fillButton = (ImageView)findViewById(R.id.btn_fill);
        selectButton = (TextView) findViewById(R.id.btn_select);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A remote value overrides the default only when it comes out positive; otherwise the
        // defaults of 1440 and 1166400 stay. Both fields are static, so an override also holds for
        // later instances in the same process.
        String maxUploadSizeString = MobclickAgent.getConfigParams(this.context, "upload_picture_max_size");
        int maxUploadSizeLocale = StringUtils2.parseInt(maxUploadSizeString, 0);
        if (maxUploadSizeLocale > 0) {
            PostsImageSelectorActivity.maxUploadSize = maxUploadSizeLocale;
        }
        
        String minUploadBitmapSizeString = MobclickAgent.getConfigParams(this.context, "picture_min_scale_size");
        int minUploadBitmapSizeLocale = StringUtils2.parseInt(minUploadBitmapSizeString, 0);
        if (minUploadBitmapSizeLocale > 0) {
            PostsImageSelectorActivity.minPictureSize = minUploadBitmapSizeLocale;
        }
        
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        
        Logger.debug(TAG, "extras = "+extras);
        
        if (extras != null) {
            // Both extras default to 1, so a missing pair gives a square ratio of 1.0; outputX 4
            // and outputY 3 give 1.333, which later triggers enterCropMode.
            int outputX = extras.getInt("outputX", 1);
            int outputY = extras.getInt("outputY", 1);
            cropRatio = ((float) outputX / (float) outputY);
            Logger.debug(TAG, "extras --- mCropImageRatio = "+cropRatio);
            
            setBottomBarVisibility(true, true);
            filePath = extras.getString("filePath");
            
            InputStream input = null;
            try {
                intent.getData();
                ContentResolver resolver = getContentResolver();
                
                // The path is wrapped in a file Uri so the ContentResolver stream API can open it;
                // a missing file shows a toast and finishes before anything is decoded.
                Uri u = Uri.fromFile(new File(filePath));
                try {
                    input = resolver.openInputStream(u);
                } catch (FileNotFoundException ex) {
                    ToastUtil.showText(context.getString(R.string.not_found_file));
                    finish();
                    return;
                }
                
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so
                // the original size comes cheaply; this stream is then spent, and the real decode
                // goes through ImageUtil.loadFile by path.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(input, null, options);
                
                mOriBitmapWidth = options.outWidth;
                mOriBitmapHeight = options.outHeight;
                mOriBitmapRatio = (float) mOriBitmapWidth / (float) mOriBitmapHeight;
                
                Logger.debug(TAG, "mOriBitmapWidth="+mOriBitmapWidth+", mOriBitmapHeight="+mOriBitmapHeight);
                
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }

                float previewWidth = mOriBitmapWidth;
                float previewHeight = mOriBitmapHeight;
                float screenMinSize = Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
                
                // Shrink the preview so that its shorter side fits the screen
                if (Math.min(mOriBitmapWidth, mOriBitmapHeight) > screenMinSize) {
                    // Example: a 4000x3000 photo on a 1080x1920 screen has its shorter side 3000
                    // above 1080, so previewHeight becomes 1080 and previewWidth (int)(1080 *
                    // 1.333) = 1440; an image whose shorter side already fits keeps its own size.
                    if (mOriBitmapWidth > mOriBitmapHeight) {
                        previewHeight = screenMinSize;  
                        previewWidth = (int) (previewHeight * mOriBitmapRatio);
                    } else {
                        previewWidth = screenMinSize;
                        previewHeight = (int) (previewWidth / mOriBitmapRatio);
                    }
                }
                
                Logger.debug(TAG, "previewWidth="+previewWidth+", previewHeight="+previewHeight+", [screenMinSize="+screenMinSize+"]");
                
                // loadFile gets the preview size, not the original size; a null result is caught
                // by the mBitmap check after the try block.
                mBitmap = ImageUtil.loadFile(filePath, (int) previewWidth, (int) previewHeight);
                
            } catch (OutOfMemoryError failure) {
                // Out of memory finishes the activity after reporting; mBitmap is still null then,
                // so the later check also shows the invalid-image toast and calls finish again.
                Logger.e(TAG, "onCreate occur OutOfMemoryError:" + failure.getMessage());
                
                failure.printStackTrace();
                
                try {
                    CrashReport.postCatchedException(failure);
                } catch (Throwable e) { }
                
                this.finish();
            } catch (Exception failure) {
                // Other exceptions are only logged and reported, and the flow continues to the
                // mBitmap null check, which decides whether the screen stays open.
                Logger.e(TAG, "onCreate occur Exception:" + failure.getMessage());
                
                failure.printStackTrace();
                
                try {
                    CrashReport.postCatchedException(failure);
                } catch (Throwable e) { }
            } finally {
                // Covers paths where an exception left the stream open; any IOException from
                // closing it here is swallowed.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) { }
                }
            }
        }
        
        Logger.debug(TAG, "mBitmap="+mBitmap);
        
        // Also reached when there were no extras at all, since mBitmap is then never assigned.
        if (mBitmap == null) {
            ToastUtil.showTextRes(R.string.toast_image_data_invalid);
            
            finish();
        } else {
            cropImageView.setImage(cropMode, mBitmap, cropShape, cropRatio);
            
            cancelButton.setOnClickListener(new CancelCropClickListener(this));
            rotateButton.setOnClickListener(new RotateImageClickListener(this));
            fillButton.setOnClickListener(new ConfirmClickListener(this));
            selectButton.setOnClickListener(new SaveCropClickListener(this));
            
            // Exact float comparison: only equal outputX and outputY, such as 1 and 1 or 500 and
            // 500, give 1.0 and skip crop mode.
            if (cropRatio != 1.0F) {
                enterCropMode();
            }
        }
    }
    
    /**
     * The static isCropping flag makes a call that comes in while a switch is running return at
     * once, and finally clears it so a later call can switch again. On any Throwable cropMode goes
     * back to true, but buttons already changed stay changed.
     */
    final void enterCropMode() {
        if (isCropping) {
            return;
        }
        
        isCropping = true;
        cropMode = false;
        try {
            Logger.debug(TAG, "\u5f00\u542f\u88c1\u526a\u56fe\u6a21\u5f0f");
            cropImageView.setImage(cropMode, mBitmap, cropShape, cropRatio);
            setBottomBarVisibility(false, false);
            
            cancelButton.setText("");
            selectButton.setText("");

            // setCompoundDrawables draws nothing without bounds, so each icon gets its minimum
            // size as bounds first; the captions were cleared above so only the icons show.
            Drawable cancelDra = context.getResources().getDrawable(R.drawable.ic_btn_cancel);  
            cancelDra.setBounds(0, 0, cancelDra.getMinimumWidth(), cancelDra.getMinimumHeight());
            cancelButton.setCompoundDrawables(cancelDra, null, null, null);  //参数为Drawable对象
            
            Drawable selectDra = context.getResources().getDrawable(R.drawable.ic_btn_complete);  
            selectDra.setBounds(0, 0, selectDra.getMinimumWidth(), selectDra.getMinimumHeight());
            selectButton.setCompoundDrawables(null, null, selectDra, null);  //参数为Drawable对象
        } catch (Throwable throwable) {
            cropMode = true;
            
            throwable.printStackTrace();
            
            try {
                CrashReport.postCatchedException(throwable);
            } catch (Throwable ex) { }
        } finally {
            isCropping = false;
        }
    }
    
    static void showRotateAndFillButtons(PostsImageSelectorActivity activity) {
        activity.setBottomBarVisibility(true, true);
    }
    
    /**
     * Padding is reset on every call: rotate gets right padding and fill gets left padding, which
     * forms the gap between them. Hiding one button clears the other's gap padding, so (false,
     * true) hides rotate and leaves fill with no padding.
     */
    final void setBottomBarVisibility(boolean rotateVisibility, boolean fillVisibility) {
        int padding = (int) context.getResources().getDimension(R.dimen.crop_image_botttom_bar_padding_width);
        rotateButton.setPadding(0, 0, padding, 0);
        fillButton.setPadding(padding, 0, 0, 0);
        
        if (rotateVisibility == false) {
            rotateButton.setVisibility(View.GONE);
            fillButton.setPadding(0, 0, 0, 0);
        } else {
            rotateButton.setVisibility(View.VISIBLE);
        }
        
        if (fillVisibility == false) {
            fillButton.setVisibility(View.GONE);
            rotateButton.setPadding(0, 0, 0, 0);
        } else {
            fillButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Recycles the preview decoded in onCreate; nulling the field keeps a later check from
        // touching a recycled bitmap.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        super.onDestroy();
    }
    
    /** Scales the bitmap to cover the target size, then cuts out the centred target area. */
    public static Bitmap scaleAndCrop(Matrix m, Bitmap b, final int targetWidth, final int targetHeight) {
        // The fit side is chosen by aspect: a bitmap relatively wider than the target is scaled to
        // the target height, otherwise to the target width. For example, 2000x1000 to 600x600 has
        // aspect 2 > 1, so scale 600/1000 = 0.6 gives 1200x600.
        Matrix mmm = null;
        final float bWidth = b.getWidth();
        final float bHeight = b.getHeight();
        if (bWidth / bHeight > (float) targetWidth / (float) targetHeight) {
            float scale = ((float) targetHeight / bHeight);
            // Scales from 0.9 up to 1.0 skip the scaled copy and crop the bitmap as it is; the
            // passed matrix m is overwritten by setScale.
            if (scale < 0.9F || scale > 1.0F) {
                mmm = m;
                mmm.setScale(scale, scale);
            }
        } else {
            float scale = ((float) targetWidth / bWidth);
            if (scale < 0.9F || scale > 1.0F) {
                mmm = m;
                mmm.setScale(scale, scale);
            }
        }
        
        final Bitmap b2;
        
        if (mmm != null) {
            b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), mmm, true);
        } else {
            b2 = b;
        }

        // b is recycled only when a scaled copy replaced it, so callers must not use b afterwards
        // unless no scaling happened; the same identity check guards b2, since createBitmap may
        // return its source when nothing changes.
        if (b2 != b) {
            b.recycle();
        }

        // Half the surplus on each axis is skipped, which centres the crop: 1200x600 cut to
        // 600x600 starts at x 300, y 0; max with 0 keeps the offsets non-negative.
        int dx1 = Math.max(0, b2.getWidth() - targetWidth);
        int dy1 = Math.max(0, b2.getHeight() - targetHeight);

        Bitmap b3 = Bitmap.createBitmap(b2, dx1 / 2, dy1 / 2, targetWidth, targetHeight);

        if (b3 != b2) {
            b2.recycle();
        }

        return b3;
    }
    
    private static final int COMPRESS_QUALITY = 0x5A;
    
    public static int maxUploadSize = 1440;
    public static int minPictureSize = 1166400;
    
    static boolean isCropping = false;
    
    DragImageView cropImageView;
    TextView cancelButton;
    private ImageView rotateButton;
    private ImageView fillButton;
    TextView selectButton;
    Context context;
    Bitmap mBitmap;
    private float mOriBitmapWidth;
    private float mOriBitmapHeight;
    private float mOriBitmapRatio;
    String filePath = null;
    
    float cropRatio = 1.0F;
    CropShape cropShape = CropShape.SQUARE;
    boolean cropMode = true;
}
