// Stand-in for the IM cloud SDK's ParcelUtils: writes nullable values to a parcel behind a
// presence flag and reads them back.
package io.rong.common;

import android.net.Uri;
import android.os.Parcel;

public class ParcelUtils {
    private static final int EXIST = 1;
    private static final int NONE = 0;

    public static void writeToParcel(Parcel out, String value) {
        if (value != null) {
            out.writeInt(EXIST);
            out.writeString(value);
        } else {
            out.writeInt(NONE);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readString() : null;
    }

    public static void writeToParcel(Parcel out, Uri value) {
        writeToParcel(out, value != null ? value.toString() : null);
    }

    public static Uri readUriFromParcel(Parcel in) {
        String value = readFromParcel(in);
        return value != null ? Uri.parse(value) : null;
    }
}
