package com.evledor.dzb.model.rongim;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link UIConversation} from a parcel, for {@link UIConversation#CREATOR}.
 */
final class UIConversationCreator implements Parcelable.Creator<UIConversation> {

    @Override
    public final UIConversation createFromParcel(Parcel source) {
        return new UIConversation(source);
    }

    @Override
    public final UIConversation[] newArray(int size) {
        return new UIConversation[size];
    }
}
