/*
 * Holds a response carrying a repeated list of UserNicks under tag 1, built through the nested
 * Builder or the public list constructor. Both paths end in the list constructor, which stores an
 * unmodifiable copy, so the message cannot change after construction. The Builder is the mutable
 * side, and Builder(resp) copies the list back out for editing.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserGetNicksResp extends Message {
    private static final long serialVersionUID = 0;
    public static final List<UserNicks> DEFAULT_NICKS = Collections.emptyList();
    @ProtoField(label = Message.Label.REPEATED,messageType = UserNicks.class,tag = 1)
    public final List<UserNicks> nicks;

    private UserGetNicksResp(Builder builder) {
        this(builder.nicks);
        this.setBuilder(builder);
    }

    public UserGetNicksResp(List<UserNicks> list) {
        // Because the list is copied here, later edits to the caller's list do not reach the
        // message.
        this.nicks = immutableCopyOf(list);
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof UserGetNicksResp)) {
            return false;
        } else {
            UserGetNicksResp other = (UserGetNicksResp)o;
            return equals(this.nicks, other.nicks);
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // A null list hashes as 1, the same as an empty list, whose List hash is also 1.
            hashCode = this.nicks != null?this.nicks.hashCode():1;
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<UserGetNicksResp> {
        public List<UserNicks> nicks;

        public Builder() {
        }

        public Builder(UserGetNicksResp resp) {
            super(resp);
            if(resp != null) {
                this.nicks = copyOf(resp.nicks);
            }

        }

        public final UserGetNicksResp.Builder nicks(List<UserNicks> list) {
            this.nicks = checkForNulls(list);
            return this;
        }

        @Override
        public final UserGetNicksResp build() {
            return new UserGetNicksResp(this);
        }
    }
}
