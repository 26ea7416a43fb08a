// Stand-in for the IM cloud SDK's RongToast: shows a short toast.
package io.rong.imkit.utils;

import android.content.Context;
import android.widget.Toast;

public class RongToast {
    public static void toast(Context context, int resId) {
        if (context != null && resId != 0) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toast(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
