package com.evledor.dzb.model.rongim;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link HightLightContent} from a parcel, for {@link HightLightContent#CREATOR}.
 */
final class HightLightContentCreator implements Parcelable.Creator<HightLightContent> {

    @Override
    public final HightLightContent createFromParcel(Parcel source) {
        return new HightLightContent(source);
    }

    @Override
    public final HightLightContent[] newArray(int size) {
        return new HightLightContent[size];
    }
}
