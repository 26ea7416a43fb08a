/*
 * Converts between dp, sp and pixels and reads screen sizes, mostly from the application's display
 * metrics through PaoMoApplication.getInstance(). The dpi-based converters share one lazily read
 * dpi value, while the density-based ones read the metrics on each call and round to the nearest
 * pixel. Other helpers sum a view's offsets up its parents, test whether one view lies inside
 * another, and draw a view into a bitmap. They also read ImageView fields or an internal resource
 * by reflection, giving 0 when that fails.
 */
package com.evledor.dzb.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evledor.dzb.app.PaoMoApplication;

import java.lang.reflect.Field;

public final class ScreenUtil {
    /**
     * 0 means not yet read. getDensityDpi and the ...ByDpi converters fill it on first use, and
     * once set it is never read from the metrics again.
     */
    private static float cachedDensityDpi = 0;
    /** The screen's dots per inch, read once (e.g. 480). */
    public static int getDensityDpi() {
        if (cachedDensityDpi == 0)
            cachedDensityDpi = PaoMoApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
        return (int) cachedDensityDpi;
    }

    public static float getScreenDensity() {
        DisplayMetrics dm = PaoMoApplication.getInstance().getResources().getDisplayMetrics();
        return dm.density;
    }
    
    public static int dpToPx(Context context,float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 and truncates, so positive results round to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28.
        return (int)(dpValue * scale + 0.5f);
    }
    
    private static int pxToDp(Context context,float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(pxValue / scale + 0.5f);
    }
    
    /* dip2px, dipToPx, dp2px and toPx are dpToPx under the names the callers use. */
    public static int dip2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int toPx(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    /** dp to px with the screen's dpi, unrounded (dpToPxByDpi). */
    public static float dpToPx(float dpValue) {
        return dpToPxByDpi(dpValue);
    }

    /** The text size of the links in post texts: the default 12 dp, in px. */
    public static int getTextSize() {
        return getDefaultTextSizePx();
    }

    public static float dpToPxByDpi(float dpValue) {
        float scale = 0;
        if(cachedDensityDpi == 0)
            cachedDensityDpi = PaoMoApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
        scale = cachedDensityDpi;
        // One dp is dpi/160 px, left unrounded: 12 dp at 480 dpi gives 12 * 480 / 160, which is
        // 36.
        return dpValue * scale / 160;
    }
    
    public static int getDefaultTextSizePx() {
        // The cast truncates: at 420 dpi, 12 dp is 31.5 px, which becomes 31.
        return (int) dpToPxByDpi((float) 12);
    }
 
    private static float spToPx(float spVal)
    {
        return (float) (PaoMoApplication.getInstance().getResources().getDisplayMetrics().scaledDensity * spVal + 0.5f);
    }
 
    private static int spToPxInt(float spVal)
    {
        return (int) (PaoMoApplication.getInstance().getResources().getDisplayMetrics().scaledDensity * spVal + 0.5f);
    }
 
    private static float pxToDpByDpi(float pxVal)
    {
        float scale = 0;
        if(cachedDensityDpi == 0)
            cachedDensityDpi = PaoMoApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
        scale = cachedDensityDpi;
        // Inverse of dpToPxByDpi: 36 px at 480 dpi gives 12 dp; pxToDpIntByDpi truncates the same
        // value.
        return (pxVal * 160 / scale);
    }
    
    private static int pxToDpIntByDpi(float pxVal)
    {
        float scale = 0;
        if(cachedDensityDpi == 0)
            cachedDensityDpi = PaoMoApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
        scale = cachedDensityDpi;
        return (int)(pxVal * 160 / scale);
    }
    
    /**
     * check if the view is inside the target view.
     */
    private static boolean isViewDescendant(View child, View target) {
        boolean isDescendant = false;

        // Searches depth-first and is true as soon as child is target or lies anywhere below it; a
        // target that is not a ViewGroup matches only itself.
        if (child == target) {
            isDescendant = true;
        } else if (target instanceof ViewGroup) {
            ViewGroup targetViewGroup = (ViewGroup) target;
            int count = targetViewGroup.getChildCount();
            
            for (int i = 0; i < count; i++) {
                View subTarget = targetViewGroup.getChildAt(i);
                if (isViewDescendant(child, subTarget)) {
                    isDescendant = true;
                    break;
                }
            }
        }
        return isDescendant;
    }
    private static Rect getViewRect(View v) {
        int[] location = new int[2];
        ScreenUtil.getLocationInWindow(v, location);
        Rect r= new Rect(location[0],location[1],(location[0] + v.getWidth()),(location[1] + v.getHeight()));  
        return r;  
    }
    public static void getLocationInWindow(View view, int[] location) {
        // Returns without writing when location is null or has fewer than 2 slots; with 4 or more
        // slots, slots 2 and 3 also receive a measured size.
        if (location == null || location.length < 2) {
            return;

        }
        int left = 0;
        int top = 0;

        // Adds each view's left and top within its parent, climbing until the parent is null or is
        // not a View. Only layout positions are summed, so scroll offsets and translations are not
        // applied.
        while (view.getParent() != null) {
            left += view.getLeft();
            top += view.getTop();

            if (view.getParent() == null) {
                location[0] = left;
                location[1] = top;

                if (location.length >= 4) {
                    location[2] = view.getMeasuredWidth();
                    location[3] = view.getMeasuredHeight();
                }

                break;
            }

            try {
                View parent = (View) view.getParent();

                // This is overwritten at each step, so slots 2 and 3 end with the measured size of
                // the highest View reached. A view with no parent leaves them untouched and gets
                // 0, 0.
                if (location.length >= 4) {
                    location[2] = parent.getMeasuredWidth();
                    location[3] = parent.getMeasuredHeight();
                }

                view = parent;

            } catch (ClassCastException e) {
                // A parent that is not a View ends the climb here, after the last view's own
                // offset has been added.
                location[0] = left;
                location[1] = top;
                return;
            }
        }

        location[0] = left;
        location[1] = top;
    }
    private static String getContextClassName(Context context) {
        if (context instanceof Activity) {// 判断Context的类型是否为Activity
            return context.getClass().getName();
        }

        if (context instanceof ContextWrapper) {// 判断Context的类型是否为ContextWrapper
            ContextWrapper contextWrapper = (ContextWrapper) context;
            // Only one wrapper level is removed, so the result is the class name of the wrapper's
            // direct base context.
            context = contextWrapper.getBaseContext();
        }
        return context.getClass().getName();
    }
    private static int[] getContentRect(View view) {
        int[] ret = new int[4];
        getLocationInWindow(view,ret);
        // Slots 0 and 1 move inward by the left and top padding, and the ancestor size that
        // getLocationInWindow put in slots 2 and 3 is replaced by the view's size minus its
        // padding.
        ret[0] +=view.getPaddingLeft();
        ret[1] +=view.getPaddingTop();
        ret[2] = view.getWidth()-view.getPaddingLeft()-view.getPaddingRight();
        ret[3] = view.getHeight()-view.getPaddingTop()-view.getPaddingBottom();
        return ret;
    }
    
    private static int getStatusBarHeight(){  
        int statusBarHeight = 0;  
        try{  
            // Reads the framework's internal dimension id by reflection; any failure is printed
            // and leaves the height at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");  
            Object obj = c.newInstance();  
            Field field = c.getField("status_bar_height");  
            int x = Integer.parseInt(field.get(obj).toString());  
            statusBarHeight = PaoMoApplication.getInstance().getResources().getDimensionPixelSize(x);  
        }catch(Exception e){  
            e.printStackTrace();  
        }  
        return statusBarHeight;  
    }  
    public static int getScreenWidth() {
        int width = PaoMoApplication.getInstance().getResources().getDisplayMetrics().widthPixels;  
        return width;
    }
    
    public static int getScreenHeight() {
        return PaoMoApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
    
    private static Bitmap captureView( View view)
    {
        Bitmap b = null;
        if (view == null) {
            return null;
        }
        // createBitmap throws when the view's width or height is 0, for example before layout.
        b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);  
        Canvas c = new Canvas(b);
        // Shifting by the negative scroll puts the content the view currently shows at the
        // bitmap's origin.
        c.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(c);
        return b;
    }
    
    public static int getFieldValue(Object imageView, String fieldName) {
        return getImageViewIntField(imageView, fieldName);
    }

    public static int getIntField(Object imageView, String fieldName) {
        return getImageViewIntField(imageView, fieldName);
    }

    public static int getImageViewIntField(Object imageView, String fieldName) {
        int value = 0;
        try {
            // The field is looked up on ImageView itself, so only fields declared there are found.
            // Any lookup or read failure, and any value of 0 or less or Integer.MAX_VALUE, gives
            // 0.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = field.getInt(imageView);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        }
        catch (Exception e) {
            // fail silently
        }

        return value;
    }
}
