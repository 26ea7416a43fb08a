/*
 * Shows a full-screen preview of an image file whose path arrives in the "filePath" extra, scaled
 * to fit the screen's shorter side, with a cancel button and a select button. onCreate first reads
 * only the image's dimensions through the content resolver and derives a preview size from them.
 * It then decodes a sampled bitmap at that size and gives each button a listener object that
 * receives this activity. If the bitmap ends up null, the activity shows a toast and finishes;
 * onDestroy recycles the bitmap.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.util.ImageUtil;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 话题节操入口--拍照预览界面
 */
public class TopicAdventurePubPreviewActivity extends Activity {
    private static final String className = TopicAdventurePubPreviewActivity.class.getSimpleName();
    private Context context;
    private ImageView cropImageView;
    /**
     * Decoded preview image, owned by this activity and recycled in onDestroy.
     */
    private Bitmap bitmap;
    private TextView cancelButton;
    private TextView selectButton;
    private String filePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // requestWindowFeature must run before setContentView, so it comes ahead of the layout
        // inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_topic_adventure_pub_preview);
        this.cropImageView = (ImageView) findViewById(R.id.crop_image);
        this.cancelButton = (TextView) findViewById(R.id.btn_cancel);
        this.selectButton = (TextView) findViewById(R.id.btn_select);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        Logger.debug(className, "extras = " + extras);
        // Without extras nothing is decoded, bitmap stays null and the check after this block
        // finishes the activity.
        if (extras != null) {
            filePath = extras.getString("filePath");
            InputStream in = null;
            try {
                Uri originalUri = intent.getData();
                ContentResolver cr = getContentResolver();
                Uri imgUri = Uri.fromFile(new File(filePath));
                try {
                    in = cr.openInputStream(imgUri);
                } catch (FileNotFoundException e) {
                    // A missing file ends the activity here; returning skips the null-bitmap toast
                    // below, and the finally block finds no stream to close.
                    ToastUtil.showToast(this.context.getString(R.string.not_found_file));
                    finish();
                    return;
                }
                // 只读取图片尺寸，不解码像素
                BitmapFactory.Options justBoundsOpts = new BitmapFactory.Options();
                justBoundsOpts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, justBoundsOpts);
                // The bounds pass consumes the stream, so the pixels are decoded later from
                // filePath rather than from this stream.
                float mOriBitmapWidth = justBoundsOpts.outWidth;
                float mOriBitmapHeight = justBoundsOpts.outHeight;
                float previewWidth, previewHeight;
                float screenMinSize = Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
                // Aspect ratio width/height, e.g. a 3000x4000 image gives 0.75.
                float mScale = mOriBitmapWidth / mOriBitmapHeight;
                Logger.debug(className, "mOriBitmapWidth=" + mOriBitmapWidth + ", mOriBitmapHeight=" + mOriBitmapHeight);
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
                // 按屏幕短边等比缩放预览尺寸
                if (mOriBitmapWidth < mOriBitmapHeight) {
                    // Portrait: the height takes the short screen side and the width follows the
                    // ratio, e.g. screenMinSize 1080 and ratio 0.75 give 810x1080.
                    previewWidth = (int) (screenMinSize * mScale);
                    previewHeight = screenMinSize;
                } else {
                    // Landscape or square: the width takes the short side, e.g. 4000x3000 (ratio
                    // about 1.333) on a 1080 short side gives 1080x810.
                    previewHeight = (int) (screenMinSize / mScale);
                    previewWidth = screenMinSize;
                }
                Logger.debug(className, "previewWidth=" + previewWidth + ", previewHeight=" + previewHeight + ", [screenMinSize=" + screenMinSize + "]");
                // Decodes the file a second time, targeting the preview size instead of the full
                // resolution.
                bitmap = ImageUtil.decodeSampledBitmap(filePath, (int) previewWidth, (int) previewHeight);
            } catch (OutOfMemoryError e) {
                // Running out of memory finishes the activity; bitmap stays null, so the null
                // check after the try also runs.
                Logger.error(className, "onCreate occur OutOfMemoryError:" + e.getMessage());
                e.printStackTrace();
                finish(); //退出此Activity,退到调用页面
            } catch (Exception e) {
                // Other failures are only logged; the null bitmap check below then finishes the
                // activity.
                Logger.error(className, "onCreate occur Exception:" + e.getMessage());
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        Logger.debug(className, "mBitmap=" + bitmap);
        // Reached on every path that did not return early, so no extras, a failed decode or an
        // error all end here with a toast and finish.
        if (bitmap == null) {
            ToastUtil.showToastRes(R.string.toast_image_data_invalid);
            finish();
        } else {
            this.cropImageView.setImageBitmap(bitmap);
            this.cancelButton.setOnClickListener(new TopicAdventurePubPreviewCloseListener(this));
            this.selectButton.setOnClickListener(new TopicAdventurePubPreviewOkListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Recycling frees the pixel memory at once; the isRecycled check avoids recycling a bitmap
        // twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }
}
