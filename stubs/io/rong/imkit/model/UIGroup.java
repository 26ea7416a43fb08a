// Stand-in for the IM cloud SDK's UIGroup: a group as the kit's screens show it.
package io.rong.imkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.RongIMClient;

public class UIGroup extends RongIMClient.Group implements Parcelable, RCloudType {

    public UIGroup(RongIMClient.Group group) {
        super(group != null ? group.getId() : null, group != null ? group.getName() : null,
                group != null ? group.getPortraitUri() : null);
    }

    public UIGroup(Parcel in) {
        super(in.readString(), in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getName());
        dest.writeString(getPortraitUri());
    }

    public static final Creator<UIGroup> CREATOR = new Creator<UIGroup>() {
        @Override
        public UIGroup createFromParcel(Parcel source) {
            return new UIGroup(source);
        }

        @Override
        public UIGroup[] newArray(int size) {
            return new UIGroup[size];
        }
    };
}
