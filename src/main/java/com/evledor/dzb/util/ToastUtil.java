/*
 * Shows one shared text toast at a time. Every public show method ends in showWithDuration, which
 * ignores null or blank text, fills the single Toast and its TextView through prepareToast, and
 * shows it. A string resource is looked up first, and nothing is shown when the lookup fails. The
 * toast and its view are built once from the application context and reused, so a new message
 * replaces the text of the current toast; cancel() hides the toast and drops it, so the next call
 * builds a fresh one.
 */
package com.evledor.dzb.util;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;

public class ToastUtil {
    /**
     * Assigned together with toast when the toast is built. cancel() clears only toast, and the
     * next build replaces this view.
     */
    private static TextView textView;
    private static Toast toast;
    
    public static void show(String message) {
        showWithDuration(message, Toast.LENGTH_LONG);
    }
    
    public static void showResource(int resId) {
        showResourceWithDuration(resId, Toast.LENGTH_LONG);
    }
    
    public static void showResourceWithDuration(int resId, int duration) {
        String message = null;
        try {
            // A failure to load the string is printed and leaves message null, so nothing is
            // shown.
            message = PaoMoApplication.getInstance().getResources().getString(resId);
            
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (message != null) {
            showWithDuration(message, duration);
        }
    }
    
    public static void showText(String message) {
        showWithDuration(message, Toast.LENGTH_LONG);
    }

    private static void showTextWithDuration(String message, int duration) {
        showWithDuration(message, duration);
    }
    
    public static void showWithDuration(String message, int duration) {
        
        // Text made only of whitespace counts as blank and is dropped.
        if (message == null || message.trim().isEmpty()) {
            return;
        }
        prepareToast(message, duration);
        
        if (toast != null) {
            toast.show();
        }
    }
    
    /*
     * The callers name the same two toasts in many ways: a text, or a string resource, shown for
     * the long duration unless they give one.
     */
    public static void show(int resId) {
        showResource(resId);
    }

    public static void show(int resId, int duration) {
        showResourceWithDuration(resId, duration);
    }

    public static void show(String message, int duration) {
        showWithDuration(message, duration);
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(int resId) {
        showResource(resId);
    }

    public static void showError(String message) {
        show(message);
    }

    public static void showErrorToast(String message) {
        show(message);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showMessageRes(int resId) {
        showResource(resId);
    }

    public static void showRes(int resId) {
        showResource(resId);
    }

    public static void showTextRes(int resId) {
        showResource(resId);
    }

    public static void showTextToast(String message) {
        show(message);
    }

    public static void showTips(String message) {
        show(message);
    }

    public static void showTips(int resId) {
        showResource(resId);
    }

    public static void showToastMessage(String message) {
        show(message);
    }

    public static void showToastRes(int resId) {
        showResource(resId);
    }

    public static void showToastText(String message) {
        show(message);
    }

    /**
     * Creates the shared toast once, double-checked under the class lock. Gravity and offset
     * come from the creating call; later calls change the text and the duration.
     */
    private static Toast prepareToast(String message, int duration) {
        if (toast == null) {
            synchronized (ToastUtil.class) {
                if (toast == null) {
                    toast = new Toast(PaoMoApplication.getInstance());
                    View layout = LayoutInflater.from(PaoMoApplication.getInstance()).inflate(R.layout.toast_common_only_text_layout, null);
                    textView = (TextView) layout.findViewById(R.id.tv_text_info);
                    // Anchored to the bottom and lifted by 70 dp, converted to pixels with the
                    // application's density.
                    toast.setGravity(Gravity.BOTTOM, 0, ScreenUtil.dpToPx(PaoMoApplication.getInstance(),70));
                    toast.setMargin(0f, 0f);
                    toast.setView(layout);
                    toast.setDuration(duration);
                }
            }

        }
        // Runs on every call, whether the toast is new or reused, so the shown toast always
        // carries the latest text and duration.
        textView.setText(message);
        toast.setDuration(duration);
        return toast;
    }
    
    public static void cancel() {
        if (toast != null) {
            synchronized (ToastUtil.class) {
                if (toast != null) {
                    toast.cancel();
                    // Clearing the field makes the next show build a new toast rather than reuse a
                    // cancelled one.
                    toast = null;
                }
            }
        }
    }
}
