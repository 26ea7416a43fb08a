/*
 * Implements Parcelable.Creator for VoteReply: createFromParcel goes through the package-private
 * VoteReply(Parcel, byte) constructor with a 0 byte, and newArray returns a VoteReply array of the
 * requested size.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VoteReplyCreator implements Parcelable.Creator {
    private static VoteReply readVoteReply(Parcel parcel) {
        return new VoteReply(parcel, (byte) 0);
    }

    private static VoteReply[] newVoteReplyArray(int length) {
        return new VoteReply[length];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return readVoteReply(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return newVoteReplyArray(size);
    }
}
