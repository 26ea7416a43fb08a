/*
 * Rebuilds TopicInfo objects from a Parcel under the Parcelable.Creator contract: createFromParcel
 * hands the parcel to the TopicInfo(Parcel) constructor, and newArray returns a typed TopicInfo
 * array of the requested size.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicInfoCreator implements Parcelable.Creator {
    private static TopicInfo readTopicInfo(Parcel parcel) {
        return new TopicInfo(parcel);
    }

    private static TopicInfo[] newTopicInfoArray(int length) {
        return new TopicInfo[length];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return readTopicInfo(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return newTopicInfoArray(size);
    }
}
