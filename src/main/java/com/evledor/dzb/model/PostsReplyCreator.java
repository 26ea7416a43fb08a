/*
 * Turns an Android Parcel back into a PostsReply through its Parcel constructor, and creates
 * PostsReply arrays of the requested size with null slots.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PostsReplyCreator implements Parcelable.Creator {

    @Override
    public final PostsReply createFromParcel(Parcel source) {
        return new PostsReply(source);
    }

    @Override
    public final PostsReply[] newArray(int size) {
        return new PostsReply[size];
    }

}
