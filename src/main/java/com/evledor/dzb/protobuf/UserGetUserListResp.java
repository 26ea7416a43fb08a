/*
 * Carries a response made of a repeated UserInfo list at tag 1 and an optional bool islast at tag
 * 2. The public constructor stores an unmodifiable copy of the list, so a built message cannot
 * change. Builder(resp) takes a copy back out so it can be edited, and info() rejects lists
 * containing null entries.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserGetUserListResp extends Message {
    public static final List<UserInfo> DEFAULT_INFO = Collections.emptyList();
    public static final Boolean DEFAULT_ISLAST = Boolean.valueOf(false);
    private static final long serialVersionUID = 0;
    @ProtoField(
            label = Label.REPEATED,
            messageType = UserInfo.class,
            tag = 1
    )
    public final List<UserInfo> info;
    @ProtoField(
            tag = 2,
            type = Datatype.BOOL
    )
    public final Boolean islast;

    private UserGetUserListResp(Builder builder) {
        this(builder.info, builder.islast);
        this.setBuilder(builder);
    }

    public UserGetUserListResp(List<UserInfo> list, Boolean islast) {
        this.info = immutableCopyOf(list);
        // islast is stored as given; null is not replaced by DEFAULT_ISLAST.
        this.islast = islast;
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof UserGetUserListResp)) {
            return false;
        } else {
            UserGetUserListResp other = (UserGetUserListResp)o;
            return equals(this.info, other.info) && equals(this.islast, other.islast);
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            hashCode = this.info != null?this.info.hashCode():1;
            // For example, an empty list hashes to 1, and islast true adds Boolean.TRUE's hash of
            // 1231, giving 1*37+1231 = 1268. A null list also starts from 1.
            hashCode = hashCode * 37 + (this.islast != null ? this.islast.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<UserGetUserListResp> {
        public List<UserInfo> info;
        public Boolean islast;

        public Builder() {
        }


        public Builder(UserGetUserListResp resp) {
            super(resp);
            if(resp != null) {
                // The copy keeps later edits to the builder's list away from the original
                // message's list.
                this.info = copyOf(resp.info);
                this.islast = resp.islast;
            }

        }

        public final UserGetUserListResp.Builder info(List<UserInfo> list) {
            this.info = checkForNulls(list);
            return this;
        }

        public final UserGetUserListResp.Builder islast(Boolean islast) {
            this.islast = islast;
            return this;
        }

        @Override
        public final UserGetUserListResp build() {
            return new UserGetUserListResp(this);
        }
    }
}
