package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a FactoryInfo from a Parcel; the read order lives in the FactoryInfo(Parcel) constructor.
 */
final class FactoryInfoCreator implements Parcelable.Creator<FactoryInfo> {

    @Override
    public final FactoryInfo createFromParcel(Parcel source) {
        return new FactoryInfo(source);
    }

    @Override
    public final FactoryInfo[] newArray(int size) {
        return new FactoryInfo[size];
    }
}
