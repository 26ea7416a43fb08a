// Stand-in for the IM cloud SDK's Discussion (model API): a discussion's id, name, creator and
// members, parcelable.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Discussion implements Parcelable {
    private String id;
    private String name;
    private String creatorId;
    private List<String> memberIdList = new ArrayList<String>();

    public Discussion(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Discussion(Parcel in) {
        id = in.readString();
        name = in.readString();
        creatorId = in.readString();
        in.readStringList(memberIdList);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(creatorId);
        dest.writeStringList(memberIdList);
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
