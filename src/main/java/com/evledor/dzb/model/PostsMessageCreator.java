/*
 * Rebuilds PostsMessage objects from an Android Parcel by passing the parcel to PostsMessage's
 * Parcel constructor, and allocates typed arrays whose slots start null.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PostsMessageCreator implements Parcelable.Creator {

    @Override
    public final PostsMessage createFromParcel(Parcel source) {
        return new PostsMessage(source);
    }

    @Override
    public final PostsMessage[] newArray(int size) {
        return new PostsMessage[size];
    }

}
