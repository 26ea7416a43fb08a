/*
 * Rebuilds PopupInfo objects from a Parcel under the Parcelable.Creator contract: createFromParcel
 * hands the parcel to the PopupInfo(Parcel) constructor, and newArray returns a typed PopupInfo
 * array of the requested size.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PopupInfoCreator implements Parcelable.Creator {
    private static PopupInfo readPopupInfo(Parcel parcel) {
        return new PopupInfo(parcel);
    }

    private static PopupInfo[] newPopupInfoArray(int length) {
        return new PopupInfo[length];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return readPopupInfo(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return newPopupInfoArray(size);
    }
}
