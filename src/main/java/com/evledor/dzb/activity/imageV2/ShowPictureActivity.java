/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the intent. onCreate reads the
 * URLs, optional thumbnails, watermark settings and start position, resolves the start index, and
 * wires the pager, page indicator and buttons through the ActionDialog adapter and listener
 * classes that receive the activity. For a current URL with an "@" suffix, a background task asks
 * the server for the size of the URL before the "@". Large originals are offered through a button
 * showing that size, and small ones replace the entry in the list. Closing hides the controls,
 * fades the cover and lets the adapter play an exit animation, with key presses swallowed while
 * the animation runs.
 */
package com.evledor.dzb.activity.imageV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.app.R;
import com.evledor.dzb.adapter.ActionDialog;
import com.evledor.dzb.component.MyViewPager;
import com.evledor.dzb.component.PicItemView;
import com.evledor.dzb.component.StrinptTipsView;
import com.evledor.dzb.posts.NetworkStateManager;
import com.evledor.dzb.util.FileSizeFormatter;
import com.evledor.dzb.util.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ShowPictureActivity extends Activity implements Animation.AnimationListener
{
    static final String TAG = ShowPictureActivity.class.getSimpleName();
    
    /**
     * Intent extra keys read by loadIntentData: picUrls and thumbnails are string array lists,
     * startPos is an int, imagePos is an int array, the watermark flag is a boolean and the nick
     * is a string.
     */
    public static final String EXTRA_PIC_URLS      = "picUrls";
    
    public static final String EXTRA_THUMBNAILS      = "thumbnails";
    
    public static final String EXTRA_START_POS     = "startPos";
    
    public static final String EXTRA_IMAGE_POS = "imagePos";
    
    public static final String EXTRA_USE_WATERMARK = "message_image_save_use_watermark";
    
    public static final String EXTRA_WATER_NICK = "message_image_save_use_water_nick";

    /**
     * Not null after loadIntentData, since an empty list replaces a missing or empty extra before
     * the activity finishes.
     */
    ArrayList<String> picUrls;
    
    List<String> thumbnails = new ArrayList<String>();
    
    private int startPos = 0; 
    
    /**
     * Holds the one int array from the imagePos extra, which may be null, and is passed as a list
     * to the adapter.
     */
    private ArrayList<int[]> imagePositions = new ArrayList<int[]>();
    
    Context context;

    /** 图片适配器 */
    ActionDialog pagerAdapter;
    
    boolean useWatermark = false;
    
    private String waterNick = "";
    
    Bitmap previewBitmap = null;

    private ImageView saveButton;
    
    TextView oriPicButton;
    
    /**
     * The entry on screen; originalUrl below is its text before the first "@", or null when there
     * is no such prefix.
     */
    String currentUrl;
    
    int currentPos;
    
    String originalUrl;
    
    StrinptTipsView pointView; 
    
    private View cover;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = ShowPictureActivity.this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic_view);
        
        // Created before loadIntentData, because that method hands the adapter its image positions
        // and start position.
        pagerAdapter = new ActionDialog(this);

        Intent intent = getIntent();
        loadIntentData(intent);

        initViews();
        
        // cover is only looked up by initViews for a non-empty list, and the same check keeps this
        // line from touching a null cover.
        if (picUrls != null && picUrls.size() != 0) {
            cover.setVisibility(View.VISIBLE);
        }
    }
    
    private void loadIntentData(Intent intent) {
        ArrayList<String> picUrlsIntent = intent.getStringArrayListExtra(EXTRA_PIC_URLS);
        if (picUrlsIntent != null && picUrlsIntent.size() > 0) {
            picUrls = picUrlsIntent;
            
            useWatermark = intent.getBooleanExtra(EXTRA_USE_WATERMARK, false);
            if (useWatermark) {
                if (intent.getExtras() != null) {
                    if (intent.getExtras().containsKey(EXTRA_WATER_NICK)) {
                        waterNick = intent.getStringExtra(EXTRA_WATER_NICK);
                    }
                }
            }
            
            // An out-of-range start falls back to the first URL: start 5 with three URLs picks
            // picUrls[0], which resolveStartPos later turns into index 0.
            int start = intent.getIntExtra(EXTRA_START_POS, 0);
            
            if (start < picUrls.size()) {
                currentUrl = picUrls.get(start);
            } else {
                currentUrl = picUrls.get(0);
            }
            
            if (!TextUtils.isEmpty(currentUrl)) {
                // Example: "a.jpg@small" gives originalUrl "a.jpg"; an "@" at index 0, or none at
                // all, gives null, which hides the original-picture button.
                int index = currentUrl.indexOf("@");
                if (index > 0) {
                    originalUrl = currentUrl.substring(0, index);
                } else {
                    originalUrl = null;
                }
            } else {
                originalUrl = null;
            }
            
            ArrayList<String> thumbnailsTmp = intent.getStringArrayListExtra(EXTRA_THUMBNAILS);
            if (thumbnailsTmp != null) {
                this.thumbnails.addAll(thumbnailsTmp);
            }
            
            int [] location = intent.getIntArrayExtra(EXTRA_IMAGE_POS);
            // The array is added even when the extra is missing, so the list holds exactly one
            // element, possibly null.
            imagePositions.add(location);
            
            pagerAdapter.setImagePositions(imagePositions);
            
            // startPos is read raw again and then corrected by resolveStartPos to the index of
            // currentUrl, so the adapter gets an in-range start.
            startPos = intent.getIntExtra(EXTRA_START_POS, 0);
            
            resolveStartPos();
            pagerAdapter.setStartPosition(startPos);

        } else {
            // The empty list keeps the later size checks working; finish then runs the overridden
            // exit path before any view has been found.
            picUrls = new ArrayList<String>();
            Toast.makeText(this, R.string.no_picture_to_show, Toast.LENGTH_SHORT).show();
            finish();
        }

    }
    
    private void initViews() {
        // Views are only looked up for a non-empty list; otherwise their fields stay null, and
        // finish, onDestroy and the cover check skip them.
        if (picUrls != null && picUrls.size() != 0) {
            pointView = (StrinptTipsView) findViewById(R.id.point);
            
            cover = findViewById(R.id.cover);
            
            viewPager = (MyViewPager) findViewById(R.id.myViewPager);
            viewPager.setAdapter(pagerAdapter);
            
            // Pictures are set before setCurrentItem(startPos), so the pager has its items when it
            // moves to the start page.
            pagerAdapter.setPictures(picUrls, thumbnails);
            
            pagerAdapter.setFinishListener(new ShowPictureFinishListener(this));
            
            viewPager.setOnPageChangeListener(new ShowPicturePageListener(this));
            viewPager.setCurrentItem(startPos);
            
            if (picUrls != null) {
                pointView.setPageIndicator(picUrls.size(), startPos);
            }

            oriPicButton = (TextView) findViewById(R.id.btn_view_ori_pic);
            // currentPos equals startPos at this point, so this prepares the original-picture
            // button for the first image; oriPicButton is found first because updateCurrentUrl
            // skips the button while it is null.
            updateCurrentUrl(currentPos);
            
            saveButton = (ImageView) findViewById(R.id.btn_save);
            saveButton.setOnClickListener(new SavePictureClickListener(this));
        }
    }
    
    /**
     * Static entry point that takes the activity as a parameter and only calls updateCurrentUrl on
     * it.
     */
    static void updateCurrentUrlAt(ShowPictureActivity showPictureActivity, int position) {
        showPictureActivity.updateCurrentUrl(position);
    }

    /**
     * position must be a valid index into picUrls. When an original exists, a new
     * FetchImageSizeTask starts and captures currentUrl on creation, so its result is applied only
     * while this page is still current; the button shows at once with its default text until the
     * size arrives.
     */
    void updateCurrentUrl(int position) {
        currentUrl = picUrls.get(position);
        if (!TextUtils.isEmpty(currentUrl)) {
            int index = currentUrl.indexOf("@");
            if (index > 0) {
                originalUrl = currentUrl.substring(0, index);
            } else {
                originalUrl = null;
            }
        } else {
            originalUrl = null;
        }
        
        if (oriPicButton != null) {
            if (!TextUtils.isEmpty(originalUrl)) {
                new FetchImageSizeTask().execute(new String[]{originalUrl});
                oriPicButton.setVisibility(View.VISIBLE);
                oriPicButton.setOnClickListener(new ReplaceImageClickListener(this));
            } else {
                oriPicButton.setVisibility(View.GONE);
                oriPicButton.setOnClickListener(null);
            }
        }
    }

    public final int getCurrentPos() {
        return currentPos;
    }

    /**
     * Takes the first index whose URL equals currentUrl, so with duplicate URLs the first copy
     * wins. If nothing matches, startPos keeps the raw extra value; currentPos is set in either
     * case.
     */
    private void resolveStartPos() {
        if (picUrls != null && currentUrl != null) {
            for (int i = 0; i < picUrls.size(); i++) {
                String url = picUrls.get(i);
                if (currentUrl.equals(url)) {
                    startPos = i;
                    break;
                }
            }
        }
        
        currentPos = startPos;
    }
    
    @Override
    public void finish() {
        if (saveButton != null) {
            saveButton.setVisibility(View.GONE);
        }
        
        if (oriPicButton != null) {
            oriPicButton.setVisibility(View.GONE);
        }
        
        if (pointView != null) {
            pointView.setVisibility(View.GONE);
        }
        
        if (cover != null) {
            AlphaAnimation alphaAnimation;
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(350);
            cover.startAnimation(alphaAnimation);
        }
        
        boolean hasAnimator = pagerAdapter.playExitAnimation(this, currentPos);
        if (!hasAnimator) {
            super.finish();
        }
    }
    
    private void showCover() {
        if (picUrls != null && picUrls.size() != 0) {
            cover.setVisibility(View.VISIBLE);
        }
    }

    private void fadeOutCover() {
        if (cover != null) {
            AlphaAnimation alphaAnimation;
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(350);
            cover.startAnimation(alphaAnimation);
        }
    }
    
    private boolean isFinishing = false;
    
    /**
     * Returns null if either bitmap is null or recycled, and returns the source itself for widths
     * up to 180 px or when drawing fails. Only otherwise does it return a new ARGB_8888 copy, so a
     * caller has to compare the result with the input before recycling either one.
     */
    final Bitmap addWatermark(Bitmap bitmap, Bitmap waterBitmap) {
        if (bitmap == null) {
            return null;
        }
        
        if (waterBitmap == null) {
            return null;
        }
        
        if (bitmap.isRecycled()) {
            return null;
        }
        
        if (waterBitmap.isRecycled()) {
            return null;
        }
        
        Bitmap bitmapResult = null;
        try {
            float srcWidth = bitmap.getWidth();
            float srcHeight = bitmap.getHeight();
            
            if (srcWidth <= 180.0F) {
                Logger.debug(TAG, "srcWidth=" + srcWidth + ", return src");
                return bitmap;
            }
            
            String nameString = context.getString(R.string.app_name);
            
            float waterWidth = waterBitmap.getWidth();
            float waterHeight = waterBitmap.getHeight();
            
            // Text sizes scale with the width against the 720 px reference and are stored in
            // fields, overwritten on each call: a 1440 px wide image gives factor 2, so the nick
            // is 24 and the app name 36.
            nickTextSize = (float)defaultNickSize * (srcWidth / (float)referenceWidth);
            appNameTextSize = (float) defaultAppNameSize * (srcWidth / (float)referenceWidth);
            
            Logger.debug(TAG, "srcWidth=" + srcWidth + ", srcHeight=" + srcHeight 
                + ", waterWidth=" + waterWidth + ", waterHeight=" + waterHeight 
                + ", mWaterTextAppNameSize=" + appNameTextSize + ", mWaterTextNickSize=" + nickTextSize);
            
            bitmapResult = Bitmap.createBitmap((int) srcWidth, (int) srcHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapResult);
            canvas.drawBitmap(bitmap, 0, 0, null);
            
            // Watermark image sits in the bottom left corner
            float watermarkPositionLeft = 12.0F;
            // The watermark bitmap sits 12 px from the left, with its bottom edge 12 px above the
            // image's bottom.
            float watermarkPositionTop = srcHeight - waterHeight - 12.0F;
            canvas.drawBitmap(waterBitmap, watermarkPositionLeft, watermarkPositionTop, null);
            
            // The nick starts at the watermark's width plus 18 px, a 6 px gap after the watermark,
            // and its baseline lies 12 px plus 5 scaled px above the bottom: at factor 2 that is
            // srcHeight - 22.
            float nickPositionLeft = waterWidth + 18.0F;
            float nickPositionTop = srcHeight - 12.0F - 5.0F * (srcWidth / referenceWidth);
            // Paint flag 1 is ANTI_ALIAS_FLAG, and the text size is truncated to an int before it
            // is set.
            Paint paint = new Paint(1);
            paint.setColor(context.getResources().getColor(R.color.save_image_water_text_color));   
            paint.setTextSize((int) nickTextSize);                   
            paint.setDither(true);
            paint.setFilterBitmap(true);
            Rect rect = new Rect();
            paint.getTextBounds(waterNick, 0, waterNick.length(), rect); 
            canvas.drawText(waterNick, nickPositionLeft, nickPositionTop, paint);
            
            float appnamePositionLeft = nickPositionLeft;
            // The app name line sits above the nick: its baseline is the nick size plus 12 plus 13
            // scaled px above the bottom, so at factor 2 it is srcHeight - 24 - 12 - 26 =
            // srcHeight - 62.
            float appnamePositionTop = srcHeight - nickTextSize - 12.0F - 13.0F * (srcWidth / referenceWidth);
            Paint paint2 = new Paint(1);
            paint2.setColor(context.getResources().getColor(R.color.save_image_water_text_color));   
            paint2.setTextSize((int) appNameTextSize);                   
            paint2.setDither(true);
            paint2.setFilterBitmap(true);
            Rect rect2 = new Rect();
            paint2.getTextBounds(nameString, 0, nameString.length(), rect2); 
            canvas.drawText(nameString, appnamePositionLeft, appnamePositionTop, paint2);
            
            Logger.debug(TAG, "watermarkPositionLeft=" + watermarkPositionLeft 
                + ", watermarkPositionTop=" + watermarkPositionTop 
                + ", nickPositionLeft=" + nickPositionLeft 
                + ", nickPositionTop=" + nickPositionTop 
                + ", appnamePositionLeft=" + appnamePositionLeft
                + ", appnamePositionTop=" + appnamePositionTop);
            
            canvas.save(31);  
            canvas.restore();  
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // On out of memory, NetworkStateManager.releaseMemory is called and the source bitmap
            // is returned without a watermark.
            NetworkStateManager.getInstance().releaseMemory();
            
            bitmapResult = bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            
            bitmapResult = bitmap;
        }

        return bitmapResult;
    }
    
    private final float defaultBaseSize = 46.0f;
    private final float defaultAppNameSize = 18.0f;
    private final float defaultNickSize = 12.0f;
    /**
     * The image width at which the default text sizes apply unscaled.
     */
    private final float referenceWidth = 720.0f;
    
    float baseSize = defaultBaseSize;
    private float appNameTextSize = defaultAppNameSize;
    private float nickTextSize = defaultNickSize;
    
    /**
     * Raw AsyncTask: execute receives the String[] itself as its varargs array, which is why
     * doInBackground can cast obj to String[]. The request runs on a background thread, and
     * onPostExecute updates views on the UI thread.
     */
    private final class FetchImageSizeTask extends AsyncTask {  
                  
                @Override  
                protected final void onPreExecute() {   
                    super.onPreExecute();
                }  
    
                @Override  
                protected final Object doInBackground(Object ... obj) {  

                    Object result;
                    result = fetchContentLength((String[]) obj);  
                    return result;  
                }
                
                @Override
                protected final void onPostExecute(Object obj) {
                    Integer size = (Integer) obj;
                    
                    // A result for a page that is no longer current is dropped.
                    if (!TextUtils.equals(requestUrl, currentUrl)) {
                        return;
                    }
                    
                    // A failed request yields 0 and an unknown length yields -1, so both leave the
                    // button as it was.
                    if (size == null || size <= 0) {
                        return;
                    }
                    
                    // The threshold is 100 KiB, 102400 bytes. At or above it the button shows the
                    // formatted size; below it, for example at 80000 bytes, the button is hidden,
                    // the current entry in picUrls is replaced by originalUrl, and setPictures
                    // runs again so the pager gets the updated list.
                    if (size >= 100 * 1024) {
                        oriPicButton.setText(String.format(context.getString(R.string.show_ori_image_title_size), FileSizeFormatter.format(size)));
                        oriPicButton.setVisibility(View.VISIBLE);
                    } else {
                        oriPicButton.setVisibility(View.GONE);
                        
                        int urlIndex = picUrls.indexOf(currentUrl);
                        if (!TextUtils.isEmpty(originalUrl) && urlIndex >= 0) {
                            picUrls.set(urlIndex, originalUrl);
                        }
                        
                        pagerAdapter.setPictures(picUrls, thumbnails);
                    }
                }

                /**
                 * Initialised when the task is constructed, so it records the currentUrl that
                 * updateCurrentUrl had just set, before execute runs.
                 */
                private final String requestUrl = currentUrl;

                /**
                 * Only the first URL is used. getResponseCode sends the request, and the length is
                 * taken only for HTTP 200, staying 0 for any other code or on an exception; an
                 * opened connection is disconnected in finally.
                 */
                private Integer fetchContentLength(String ... params) {
                    Integer totalSize = 0;
                    try {
                        String str = params[0];
                        HttpURLConnection localHttpURLConnection = null;
                        try
                        {
                            URL localURL = new URL(str);
                            URLConnection localURLConnection = localURL.openConnection();
                            localHttpURLConnection = (HttpURLConnection) localURLConnection;
                            int responseCode = localHttpURLConnection.getResponseCode();
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                totalSize = localHttpURLConnection.getContentLength();
                            }
                            
                            Logger.debug(TAG, "CalImageSizeProcess.doInBackground totalSize=" + totalSize);
                        }
                        catch (Exception localException1)
                        {
                            Logger.debugThrowable(TAG, new Throwable().getStackTrace()[0].toString() + " Exception ", localException1);
                        }
                        finally
                        {
                            if (localHttpURLConnection != null) {
                                localHttpURLConnection.disconnect();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    return totalSize;
                }
                
                private void updateOriginalButton(Integer totalSize) {
                    if (totalSize == null || totalSize <= 0) {
                        return;
                    }
                    
                    if (totalSize >= 100 * 1024) {
                        oriPicButton.setText(String.format(context.getString(R.string.show_ori_image_title_size), FileSizeFormatter.format(totalSize)));
                        oriPicButton.setVisibility(View.VISIBLE);
                    } else {
                        oriPicButton.setVisibility(View.GONE);
                        
                        int urlIndex = picUrls.indexOf(currentUrl);
                        if (!TextUtils.isEmpty(originalUrl) && urlIndex >= 0) {
                            picUrls.set(urlIndex, originalUrl);
                        }
                        
                        pagerAdapter.setPictures(picUrls, thumbnails);
                    }
                    
                }
            }  
    
    /*
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // While this is set, onKeyDown consumes every key, so a back press during the closing
        // animation cannot start another finish.
        isFinishing = true;
    }

    /*
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Calls super.finish directly, so the overridden finish with its hiding and exit animation
        // does not run a second time.
        cover.setVisibility(View.GONE);
        isFinishing = false;
        super.finish();
    }

    /*
     * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    
    @Override
    public void onDestroy() {
        // viewPager is null when no URLs were given. PicItemView.onPause is a static call, so it
        // runs once for each PicItemView child rather than on the child itself.
        if (viewPager != null) {
            for (int j = viewPager.getChildCount() - 1; j >= 0; j--) {
                if (viewPager.getChildAt(j) instanceof PicItemView) {
                    PicItemView.onPause();
                }
            }
        }
        
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as handled, so nothing else reacts to it.
        if (isFinishing) {
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    private MyViewPager viewPager;
}
