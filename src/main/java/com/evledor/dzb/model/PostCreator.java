package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ForumPost from a Parcel; the read order lives in the ForumPost(Parcel) constructor.
 */
final class PostCreator implements Parcelable.Creator<ForumPost> {

    @Override
    public final ForumPost createFromParcel(Parcel source) {
        return new ForumPost(source);
    }

    @Override
    public final ForumPost[] newArray(int size) {
        return new ForumPost[size];
    }
}
