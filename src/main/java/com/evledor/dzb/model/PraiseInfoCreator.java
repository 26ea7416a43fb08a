/*
 * Reconstructs a PraiseInfo from an Android Parcel using its Parcel constructor, and allocates
 * PraiseInfo arrays whose elements start null.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PraiseInfoCreator implements Parcelable.Creator {

    @Override
    public final PraiseInfo createFromParcel(Parcel source) {
        return new PraiseInfo(source);
    }

    @Override
    public final PraiseInfo[] newArray(int size) {
        return new PraiseInfo[size];
    }

}
