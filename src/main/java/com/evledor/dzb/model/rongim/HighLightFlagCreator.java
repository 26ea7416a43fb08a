package com.evledor.dzb.model.rongim;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link HighLightFlag} from a parcel, for {@link HighLightFlag#CREATOR}.
 */
final class HighLightFlagCreator implements Parcelable.Creator<HighLightFlag> {

    @Override
    public final HighLightFlag createFromParcel(Parcel source) {
        return new HighLightFlag(source);
    }

    @Override
    public final HighLightFlag[] newArray(int size) {
        return new HighLightFlag[size];
    }
}
