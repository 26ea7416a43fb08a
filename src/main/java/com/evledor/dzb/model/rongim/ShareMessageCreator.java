package com.evledor.dzb.model.rongim;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link ShareMessage} from a parcel, for {@link ShareMessage#CREATOR}.
 */
final class ShareMessageCreator implements Parcelable.Creator<ShareMessage> {

    @Override
    public final ShareMessage createFromParcel(Parcel source) {
        return new ShareMessage(source);
    }

    @Override
    public final ShareMessage[] newArray(int size) {
        return new ShareMessage[size];
    }
}
