// Stand-in for the IM cloud SDK's RLog: logs under the calling object's class name.
package io.rong.common;

import android.util.Log;

public class RLog {
    private static String tag(Object owner) {
        return owner == null ? "RLog" : owner.getClass().getSimpleName();
    }

    public static int e(Object owner, String label, String message) {
        return Log.e(tag(owner), label + ": " + message);
    }

    public static int d(Object owner, String label, String message) {
        return Log.d(tag(owner), label + ": " + message);
    }
}
