// Stand-in for the IM cloud SDK's Discussion (model API): a discussion's id, name, creator and
// members (the client API's RongIMClient.Discussion, which it extends), parcelable.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.RongIMClient;

public class Discussion extends RongIMClient.Discussion implements Parcelable {

    public Discussion(String id, String name) {
        super(id, name);
    }

    public Discussion(Parcel in) {
        super(in.readString(), in.readString());
        setCreatorId(in.readString());
        in.readStringList(getMemberIdList());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getName());
        dest.writeString(getCreatorId());
        dest.writeStringList(getMemberIdList());
    }

    public static final Creator<Discussion> CREATOR = new Creator<Discussion>() {
        @Override
        public Discussion createFromParcel(Parcel source) {
            return new Discussion(source);
        }

        @Override
        public Discussion[] newArray(int size) {
            return new Discussion[size];
        }
    };
}
