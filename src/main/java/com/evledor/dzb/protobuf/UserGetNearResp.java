/*
 * Immutable Wire message holding a repeated list of UserInfo messages under tag 1. Both the public
 * constructor and the Builder path pass the list through immutableCopyOf, and the Builder's setter
 * runs lists through checkForNulls first.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class UserGetNearResp extends Message {
    public static final List<UserInfo> DEFAULT_USERS = Collections.emptyList();
    private static final long serialVersionUID = 0L;
    @ProtoField(label = REPEATED, messageType = UserInfo.class, tag = 1)
    public final List<UserInfo> users;

    public UserGetNearResp(List<UserInfo> users) {
        this.users = immutableCopyOf(users);
    }

    private UserGetNearResp(Builder builder) {
        this(builder.users);
        setBuilder(builder);
    }

    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof UserGetNearResp)) return false;
        UserGetNearResp o = (UserGetNearResp) object;
        // List equality goes element by element in order, so the same users in another order make
        // the messages unequal.
        return equals(this.users, o.users);
    }

    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list hashes to 1, which equals List.hashCode of an empty list. One element
            // with hash h gives 31 + h.
            result = users != null ? users.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserGetNearResp> {
        public List<UserInfo> users;

        public Builder() {
        }

        public Builder(UserGetNearResp message) {
            super(message);
            if (message == null) return;
            this.users = copyOf(message.users);
        }

        public final Builder users(List<UserInfo> users) {
            this.users = checkForNulls(users);
            return this;
        }

        public final UserGetNearResp build() {
            // There are no required fields, so build calls no checkRequiredFields.
            return new UserGetNearResp(this);
        }
    }
}
