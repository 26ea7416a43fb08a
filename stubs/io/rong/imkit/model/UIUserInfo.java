// Stand-in for the IM cloud SDK's UIUserInfo: user info as the kit's screens show it.
package io.rong.imkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sea_monster.core.resource.model.Resource;

import io.rong.imlib.RongIMClient;

public class UIUserInfo extends RongIMClient.UserInfo implements Parcelable, RCloudType {

    public UIUserInfo(RongIMClient.UserInfo userInfo) {
        super(userInfo != null ? userInfo.getUserId() : null, userInfo != null ? userInfo.getName() : null,
                userInfo != null ? userInfo.getPortraitUri() : null);
    }

    public UIUserInfo(Parcel in) {
        super(in.readString(), in.readString(), in.readString());
    }

    /** Writes a user's info (or its absence) as readUserInfo reads it back. */
    static void writeUserInfo(Parcel dest, RongIMClient.UserInfo info) {
        if (info != null) {
            dest.writeInt(1);
            dest.writeString(info.getUserId());
            dest.writeString(info.getName());
            dest.writeString(info.getPortraitUri());
        } else {
            dest.writeInt(0);
        }
    }

    /** The user info writeUserInfo wrote, or null when it wrote none. */
    static RongIMClient.UserInfo readUserInfo(Parcel in) {
        return in.readInt() == 1 ? new RongIMClient.UserInfo(in.readString(), in.readString(), in.readString()) : null;
    }

    /** The portrait as an image resource, or null when the user has none. */
    public Resource getPortraitResource() {
        String uri = getPortraitUri();
        return uri == null || uri.length() == 0 ? null : new Resource(uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUserId());
        dest.writeString(getName());
        dest.writeString(getPortraitUri());
    }

    public static final Creator<UIUserInfo> CREATOR = new Creator<UIUserInfo>() {
        @Override
        public UIUserInfo createFromParcel(Parcel source) {
            return new UIUserInfo(source);
        }

        @Override
        public UIUserInfo[] newArray(int size) {
            return new UIUserInfo[size];
        }
    };
}
