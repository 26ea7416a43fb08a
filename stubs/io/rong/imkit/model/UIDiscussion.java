// Stand-in for the IM cloud SDK's UIDiscussion: a discussion as the kit's screens show it.
package io.rong.imkit.model;

import android.os.Parcel;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

public class UIDiscussion extends Discussion implements RCloudType {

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
        super(in);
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
