/*
 * Full-screen viewer that loads one chat image, may upgrade it to a larger original, and saves the
 * shown bitmap with an optional watermark. onCreate reads the extras and derives the original URL.
 * The first onResume calls loadImage, which sends a local file Uri through the Handler to a
 * background decode or asks ThumbnailManager for the remote image. Every successful path ends in
 * showImage, which sets currentBitmap and sizes the watermark from its width. Saving composes that
 * bitmap in addWatermark, and a photo tap or back press plays the exit animation in dismissImage.
 */
package com.evledor.dzb.activity.rongim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.posts.NetworkStateManager;
import com.evledor.dzb.thumbnail.RequestListener;
import com.evledor.dzb.thumbnail.ThumbnailManager;
import com.evledor.dzb.thumbnail.ThumbnailRequests.ThumbnailRequest;
import com.evledor.dzb.util.BitmapUtils2;
import com.evledor.dzb.util.FileSizeFormatter;
import com.evledor.dzb.util.ImageUtil;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;

import io.rong.imkit.utils.BitmapUtils;
import io.rong.imkit.view.LoadingDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowDownloadImageActivity extends Activity implements Handler.Callback, View.OnClickListener {

    static  final String TAG = ShowDownloadImageActivity.class.getSimpleName();
    /**
     * EXTRA_IMAGE_URI is read only when EXTRA_REMOTE_URL is missing or empty.
     */
    public static final String EXTRA_IMAGE_URI = "rong_im_message_image_key";
    public static final String EXTRA_THUMBNAIL_URL = "message_image_thumnail_url";
    public static final String EXTRA_REMOTE_URL = "message_image_remote_url";
    public static final String EXTRA_USE_WATERMARK = "message_image_save_use_watermark";//是否使用watermark
    public static final String EXTRA_WATER_NICK = "message_image_save_use_water_nick";//watermark nick
    private Context context;


    //加载成功
    private final int MSG_IMAGE_LOADED = 10009;

    //加载失败
    private final int MSG_IMAGE_FAILED = 10010;

    //本地文件
    private final int MSG_FILE_URI = 10011;

    private final String DOWNLOAD_DIR = "DaZuiBa_Download";

    private LoadingDialog loadingDialog;
    private PhotoView photoView;
    private RelativeLayout parentLayout;
    private ImageView saveButton;

    /**
     * Created in onCreate with this activity as its Callback, so every message is handled by
     * handleMessage on the main thread.
     */
    Handler handler;

    private Uri imageUri;
    private String mThumnailImageUrl;
    /**
     * The URL currently being loaded. handleMessage drops any result whose request URL differs
     * from it, and ImageSizeTask may switch it to mOriImageUrl.
     */
    String mLoadImageUrl;
    private boolean mUseWatermark = false;
    private String mWaterNickName = "";//watermark nick

    //---------------watermark------------
    private final float BASE_WATERMARK_SIZE = 46;//基准watermark尺寸
    private final float APP_NAME_TEXT_SIZE = 18;//基准app名称尺寸
    private final float NICK_TEXT_SIZE = 12;//基准nick名称尺寸
    private final float REFERENCE_WIDTH = 720;//基准图片宽度

    /**
     * Recomputed by showImage for each shown bitmap. The text sizes below are recomputed in
     * addWatermark.
     */
    private float mWaterMarkRealSize = BASE_WATERMARK_SIZE;//watermark size
    private float mWaterTextAppNameSize = APP_NAME_TEXT_SIZE;//watermark app name size
    private float mWaterTextNickSize = NICK_TEXT_SIZE;//watermark nick註 size

    private Bitmap mWaterMarkBitmap = null;
    /**
     * Set only when the load URL contains '@' after its first character; it holds the part before
     * that '@'.
     */
    String mOriImageUrl;
    /**
     * True once the original is being loaded, so the view-original button is hidden when that
     * image shows.
     */
    boolean mUseOriImage = false;

    private TextView viewOriginalButton;
    private ScaleAnimation entryAnimation;
    /**
     * Makes onResume start loading only the first time, not on every later resume.
     */
    private boolean mNeedLoad = true;
    private RequestListener mImageLoadListener = new DownloadImageListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rc_fragment_show_dowload_image);
        // Full width, with the height following the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        parentLayout = (RelativeLayout) findViewById(R.id.layout_parent);
        photoView = (PhotoView) findViewById(android.R.id.icon);
        photoView.setOnPhotoTapListener(new PhotoTapListener());
        viewOriginalButton = (TextView) findViewById(R.id.btn_view_ori_pic);
        viewOriginalButton.setVisibility(View.GONE);
        saveButton = (ImageView) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        // Grows the photo from 35% to full size around its centre. showImage plays it once and
        // then nulls it.
        entryAnimation = new ScaleAnimation(0.35f, 1f, 0.35f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        entryAnimation.setDuration(1000);

        handler = new Handler(this);

        Intent intent = this.getIntent();
        mUseWatermark = intent.getBooleanExtra(EXTRA_USE_WATERMARK, false);
        // Without this extra mWaterNickName keeps its empty default, and addWatermark then draws
        // empty text.
        if (null != intent.getExtras() && intent.getExtras().containsKey(EXTRA_WATER_NICK)) {
            mWaterNickName = intent.getStringExtra(EXTRA_WATER_NICK);
        }

        mThumnailImageUrl = intent.getStringExtra(EXTRA_THUMBNAIL_URL);

        mLoadImageUrl = intent.getStringExtra(EXTRA_REMOTE_URL);

        Logger.debug(TAG, "mThumnailImageUrl=" + mThumnailImageUrl);
        Logger.debug(TAG, "mLoadImageUrl=" + mLoadImageUrl);

        // Fallback to a Uri extra. mLoadImageUrl then holds the Uri string, so the '@' check and
        // ThumbnailManager also see it.
        if (TextUtils.isEmpty(mLoadImageUrl) && intent.hasExtra(EXTRA_IMAGE_URI)) {
            imageUri = intent.getParcelableExtra(EXTRA_IMAGE_URI);
            Logger.debug(TAG, "mImageUri=" + imageUri);
            if (imageUri != null) {
                mLoadImageUrl = imageUri.toString();
            }
            Logger.debug(TAG, "mLoadImageUrl=" + mLoadImageUrl);
        }

        if (!TextUtils.isEmpty(mLoadImageUrl)) {
            int end = mLoadImageUrl.indexOf("@");
            if (end > 0) {
                mOriImageUrl = mLoadImageUrl.substring(0, end);
                viewOriginalButton.setOnClickListener(new DownloadImageClickListener(this));
            }
        }

        loadingDialog = new LoadingDialog(context);
        loadingDialog.setOnKeyListener(new DownloadImageKeyListener(this));
        loadingDialog.setText(context.getString(R.string.show_download_image_loading));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNeedLoad) {
            mNeedLoad = false;
            loadImage();
            if (!TextUtils.isEmpty(mOriImageUrl)) {
                // Runs alongside the first load; its result may replace the shown image with the
                // original.
                new ImageSizeTask().execute(mOriImageUrl);
            }
        }

    }

    private Bitmap currentBitmap;

    /**
     * Hides the controls and closes the dialog, then starts the shrink and fade exit animations.
     * Any exception thrown here falls back to finish().
     */
    final void dismissImage() {
        try {
            //这几个控件添加动画播放未完成时，点击back返回键，直接操作View引发异常。增加捕获运行异常，并退出
            saveButton.setVisibility(View.GONE);
            viewOriginalButton.setVisibility(View.GONE);

            if (loadingDialog != null) {
                if (loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
            // Nulling the dialog makes loadImage and every result handler skip it, since each
            // checks for null first.
            loadingDialog = null;
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(800);
            photoView.startAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(700);
            alphaAnimation.setAnimationListener(new DownloadImageAnimationListener(this));
            // The fade (700 ms) ends before the photo shrink (800 ms), and only the fade carries
            // the animation listener.
            findViewById(R.id.iv_bg).startAnimation(alphaAnimation);
        } catch (Throwable e) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private final class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float v, float v1) {
            dismissImage();
        }
    }

    /**
     * Reads the byte size of mOriImageUrl in the background to choose between offering the
     * original and loading it at once.
     */
    private final class ImageSizeTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params) {
            return fetchContentLength(params);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // For example 150000 bytes is at least 102400, so the button shows the formatted size.
            // 50000 bytes loads the original directly. Zero or a negative length changes nothing.
            if (null != integer && integer > 0) {
                if (integer >= 100 * 1024) {
                    viewOriginalButton.setText(String.format(context.getString(R.string.show_ori_image_title_size), FileSizeFormatter.format(integer)));
                    viewOriginalButton.setVisibility(View.VISIBLE);
                } else {
                    mLoadImageUrl = mOriImageUrl;
                    mUseOriImage = true;
                    loadImage();
                }
            }
        }

        /**
         * Returns the Content-Length only on HTTP 200. Any other code or a caught error gives 0,
         * and an unknown length comes back as -1 from getContentLength.
         */
        private int fetchContentLength(String... imageUrls) {
            try {
                String url = imageUrls[0];
                int length = 0;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        length = conn.getContentLength();
                    }
                } catch (Exception e) {
                    Logger.debug(TAG, new Throwable().getStackTrace()[0].toString() + " Exception ", e);
                } finally {
                    if (conn != null) {
                        // Disconnects even after a failure, so the connection is never left open.
                        conn.disconnect();
                    }
                }
                return length;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        private void showSize(Integer integer) {
            if (null != integer && integer > 0) {
                if (integer >= 100 * 1024) {
                    viewOriginalButton.setText(String.format(context.getString(R.string.show_ori_image_title_size), FileSizeFormatter.format(integer)));
                    viewOriginalButton.setVisibility(View.VISIBLE);
                } else {
                    mLoadImageUrl = mOriImageUrl;
                    mUseOriImage = true;
                    loadImage();
                }
            }
        }
    }

    /**
     * Shows the loading dialog, then routes file Uris through the Handler and everything else
     * through ThumbnailManager.
     */
    final void loadImage() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.show();
            }
        }

        // With nothing to load, the dialog stays up.
        if (imageUri == null && TextUtils.isEmpty(mLoadImageUrl)) {
            return;
        }

        // Only file-scheme Uris are decoded here. Other Uris and remote URLs go to
        // ThumbnailManager through mLoadImageUrl.
        if (imageUri != null && imageUri.getScheme().equals("file")) {
            handler.obtainMessage(MSG_FILE_URI, imageUri).sendToTarget();
        } else {
            // A usable bitmap returned here is shown at once. A null or recycled one shows nothing
            // and leaves the dialog up.
            Bitmap bitmap = ThumbnailManager.getInstance().getThumbnail(mLoadImageUrl, 2, mImageLoadListener);
            if (null != bitmap && !bitmap.isRecycled()) {
                try {
                    currentBitmap = bitmap;
                    showImage(currentBitmap);
                    if (mUseOriImage) {viewOriginalButton.setVisibility(View.GONE);}
                } catch (Throwable throwable) {
                    // Errors while showing, OutOfMemoryError included, are caught, and
                    // NetworkStateManager is asked to release memory.
                    NetworkStateManager.getInstance().releaseMemory();
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_IMAGE_LOADED) {
            ThumbnailRequest request = (ThumbnailRequest) msg.obj;
            // Discards results for a URL that is no longer current, such as a thumbnail that
            // arrives after the switch to the original.
            if (request != null && request.getUrl().equals(mLoadImageUrl)) {
                Bitmap bitmap = request.bitmap;
                if (null != bitmap && !bitmap.isRecycled()) {
                    try {
                        currentBitmap = bitmap;
                        showImage(currentBitmap);
                        if (mUseOriImage) {viewOriginalButton.setVisibility(View.GONE);}
                    } catch (Throwable throwable) {
                        NetworkStateManager.getInstance().releaseMemory();
                    }
                }
            }
            // The dialog closes whether or not a bitmap was shown.
            if (loadingDialog != null) {
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
            }

        } else if (msg.what == MSG_IMAGE_FAILED) {
            if (loadingDialog != null) {
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
            }

            // Shows the failure drawable centred and unscaled, plus a toast. currentBitmap is left
            // as it was.
            photoView.setImageResource(R.drawable.rc_image_download_failure);
            photoView.setScaleType(ImageView.ScaleType.CENTER);
            ToastUtil.show(context.getString(R.string.show_image_download_failure));
        } else if (msg.what == MSG_FILE_URI) {
            Uri uri = (Uri) msg.obj;
            // Decodes on a background thread instead of in the handler.
            new ImageLoadTask().execute(uri);
        }

        // Returning false also passes the message to Handler.handleMessage, which a plain Handler
        // leaves unhandled.
        return false;
    }

    /**
     * Decodes a local file Uri off the main thread, bounded to 960 x 960. This path sets
     * currentBitmap and the watermark size through showImage.
     */
    private final class ImageLoadTask extends AsyncTask<Uri, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            return loadResizedBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (null != bitmap && !bitmap.isRecycled()) {
                currentBitmap = bitmap;
                showImage(currentBitmap);
                if (loadingDialog != null) {
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                    }
                }
            } else {
                // A null or recycled decode goes through the same failure path as a failed remote
                // load.
                handler.obtainMessage(MSG_IMAGE_FAILED).sendToTarget();
            }
        }

        private Bitmap loadResizedBitmap(Uri... params) {
            Bitmap bitmap = null;
            try {
                // An IOException is printed and null is returned, which onPostExecute treats as
                // failure.
                bitmap = BitmapUtils.getResizedBitmap(context, params[0], 960, 960);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        private void showBitmap(Bitmap bitmap) {
            if (null != bitmap && !bitmap.isRecycled()) {
                photoView.setImageBitmap(bitmap);
                if (loadingDialog != null) {
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        }

    }

    /**
     * Central display step: stores nothing itself but sizes and loads the watermark for this
     * bitmap. For example a 1080-wide bitmap gives 46 * 1080 / 720 = 69, so a 69 x 69 watermark is
     * requested. The size is cast to int.
     */
    private final void showImage(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            mWaterMarkRealSize = BASE_WATERMARK_SIZE * (bitmap.getWidth() / REFERENCE_WIDTH);
            Logger.debug(TAG, "mWaterMarkRealSize=" + mWaterMarkRealSize);
            mWaterMarkBitmap = ImageUtil.loadWatermark(context, (int) mWaterMarkRealSize, (int) mWaterMarkRealSize);
            photoView.setImageBitmap(bitmap);
            // The entry animation plays only on the first image shown, not when the original
            // replaces the thumbnail.
            if (entryAnimation != null) {
                photoView.startAnimation(entryAnimation);
                entryAnimation = null;
            }

            if (loadingDialog != null) {
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            Bitmap bitmap = null;
            // The returned resolver is not used.
            getContentResolver();
            try {
                if (mUseWatermark) {
                    // With the watermark on, bitmap may become a new composed copy, src itself, or
                    // null, depending on addWatermark.
                    bitmap = addWatermark(context, currentBitmap, mWaterMarkBitmap);
                } else {
                    bitmap = currentBitmap;
                }
                String fullPath = BitmapUtils2.saveToDownloadDir(bitmap);
                // Asks the media scanner to index the saved file so that it appears in galleries.
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fullPath)));
                ToastUtil.show(context.getString(R.string.show_image_save_success));
            } catch (Throwable e) {
                e.printStackTrace();
                ToastUtil.show(context.getString(R.string.show_image_save_failure));
            } finally {
                // 正在显示的图片不回收
                if (null != bitmap && bitmap != currentBitmap) {bitmap.recycle();}
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissImage();
        }
        // Back is handled twice here: dismissImage runs first, then the default key handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        dismissImage();
    }

    /**
     * Returns src unchanged when it is 180 px wide or less or when an error is caught. Returns
     * null when src or the watermark is null or recycled. Otherwise returns a new ARGB_8888 copy
     * with the mark at the bottom-left and two lines of text beside it.
     */
    private Bitmap addWatermark(Context context, Bitmap src, Bitmap watermark) {
        // 合成失败时返回原图
        Bitmap bmp = src;
        try {
            if (null != src
                        && !src.isRecycled()
                        && null != watermark
                        && !watermark.isRecycled()
                       ) {
                float srcWidth = src.getWidth();
                float srcHeight = src.getHeight();

                if (srcWidth <= 180) {
                    Logger.debug(TAG, "srcWidth=" + srcWidth + ", return src");
                    return src;
                }

                String appName = context.getString(R.string.app_name);

                float waterWidth = watermark.getWidth();
                float waterHeight = watermark.getHeight();

                // For example a 1440-wide image has scale 2, giving a 24 nick size and a 36 app
                // name size. The paints truncate these to int.
                mWaterTextNickSize = NICK_TEXT_SIZE * (srcWidth / REFERENCE_WIDTH);
                mWaterTextAppNameSize = APP_NAME_TEXT_SIZE * (srcWidth / REFERENCE_WIDTH);


                Logger.debug(TAG, "srcWidth=" + srcWidth + ", srcHeight=" + srcHeight + ", waterWidth=" + waterWidth + ", waterHeight=" + waterHeight + ", mWaterTextAppNameSize=" + mWaterTextAppNameSize + ", mWaterTextNickSize=" + mWaterTextNickSize);

                Bitmap result = Bitmap.createBitmap((int) srcWidth, (int) srcHeight, Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(result);
                // 底层图片
                cv.drawBitmap(src, 0, 0, null);
                float watermarkPositionLeft = 12;
                // Keeps a 12-pixel margin from the left and bottom edges. For 1440 x 1080 with a
                // 92-pixel mark, the mark's top is 1080 - 92 - 12 = 976.
                float watermarkPositionTop = srcHeight - waterHeight - 12;

                // 水印bitmap图片，锁定指定位置
                cv.drawBitmap(watermark, watermarkPositionLeft, watermarkPositionTop, null);

                // Text starts 18 px right of the mark's width. The nick baseline is 12 px plus 5
                // scaled pixels above the bottom, for example 1080 - 12 - 10 = 1058 at scale 2.
                float nickPositionLeft = waterWidth + 18;
                float nickPositionTop = srcHeight - 12 - 5 * (srcWidth / REFERENCE_WIDTH);

                Paint nickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                nickPaint.setColor(context.getResources().getColor(R.color.save_image_water_text_color));
                nickPaint.setTextSize((int) mWaterTextNickSize);
                nickPaint.setDither(true);
                nickPaint.setFilterBitmap(true);
                Rect boundsNick = new Rect();
                nickPaint.getTextBounds(mWaterNickName, 0, mWaterNickName.length(), boundsNick);
                cv.drawText(mWaterNickName, nickPositionLeft, nickPositionTop, nickPaint);

                // Places the app name line above the nick, one nick size plus 13 scaled pixels
                // higher. For example 1080 - 24 - 12 - 26 = 1018 at scale 2.
                float appnamePositionTop = srcHeight - mWaterTextNickSize - 12 - (srcWidth / REFERENCE_WIDTH) * 13;

                Paint appnamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                appnamePaint.setColor(context.getResources().getColor(R.color.save_image_water_text_color));
                appnamePaint.setTextSize((int) mWaterTextAppNameSize);
                appnamePaint.setDither(true);
                appnamePaint.setFilterBitmap(true);
                Rect boundsAppname = new Rect();
                appnamePaint.getTextBounds(appName, 0, appName.length(), boundsAppname);
                // Both text lines share the same left edge.
                cv.drawText(appName, nickPositionLeft, appnamePositionTop, appnamePaint);
                Logger.debug(TAG, "watermarkPositionLeft=" + watermarkPositionLeft + ", watermarkPositionTop=" + watermarkPositionTop
                                  + ", nickPositionLeft=" + nickPositionLeft + ", nickPositionTop=" + nickPositionTop
                                  + ", appnamePositionLeft=" + nickPositionLeft + ", appnamePositionTop=" + appnamePositionTop
                             );
                cv.save(Canvas.ALL_SAVE_FLAG);
                cv.restore();
                bmp = result;
            } else {
                bmp = null;
            }
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError bmp is still src, so the caller saves the image without a
            // watermark.
            e.printStackTrace();
            NetworkStateManager.getInstance().releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }


}
