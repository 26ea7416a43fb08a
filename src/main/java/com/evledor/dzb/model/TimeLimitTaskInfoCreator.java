/*
 * Rebuilds a TimeLimitTaskInfo from an Android Parcel through its two-argument constructor, always
 * passing a zero byte as the second argument, and allocates arrays whose slots start null.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TimeLimitTaskInfoCreator implements Parcelable.Creator {

    @Override
    public final TimeLimitTaskInfo createFromParcel(Parcel source) {
        return new TimeLimitTaskInfo(source, (byte) 0);
    }

    @Override
    public final TimeLimitTaskInfo[] newArray(int size) {
        return new TimeLimitTaskInfo[size];
    }

}
