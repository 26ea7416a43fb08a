// Stand-in for the IM cloud SDK's UIDiscussion: a discussion as the kit's screens show it.
package io.rong.imkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class UIDiscussion extends RongIMClient.Discussion implements Parcelable, RCloudType {

    public UIDiscussion() {
        super(null, null);
    }

    public UIDiscussion(RongIMClient.Discussion discussion) {
        super(discussion != null ? discussion.getId() : null, discussion != null ? discussion.getName() : null);
        if (discussion != null) {
            setCreatorId(discussion.getCreatorId());
            getMemberIdList().addAll(discussion.getMemberIdList());
        }
    }

    public UIDiscussion(Parcel in) {
        super(in.readString(), in.readString());
        setCreatorId(in.readString());
        List<String> members = new ArrayList<String>();
        in.readStringList(members);
        getMemberIdList().addAll(members);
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

    public static final Creator<UIDiscussion> CREATOR = new Creator<UIDiscussion>() {
        @Override
        public UIDiscussion createFromParcel(Parcel source) {
            return new UIDiscussion(source);
        }

        @Override
        public UIDiscussion[] newArray(int size) {
            return new UIDiscussion[size];
        }
    };
}
