/*
 * Defines a Wire protobuf message that carries one repeated uint32 field, tag 1, holding user ids
 * as Integer values. The constructor keeps an unmodifiable copy of the list it is given. Builder
 * collects the list, rejects null elements, and builds with no required-field check, since a
 * repeated field cannot be required. equals and hashCode look only at the list.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserSetRecommListReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final List<Integer> DEFAULT_UIDLIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REPEATED)
    public final List<Integer> uidlist;

    public UserSetRecommListReq(List<Integer> uidlist) {
        // The copy means later changes to the caller's list do not reach this message.
        this.uidlist = immutableCopyOf(uidlist);
    }

    private UserSetRecommListReq(Builder builder) {
        this(builder.uidlist);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserSetRecommListReq)) return false;
        return equals(uidlist, ((UserSetRecommListReq) o).uidlist);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A null list hashes to 1. The result is cached in the inherited field, where 0 means not
        // yet computed.
        return result != 0 ? result : (hashCode = uidlist != null ? uidlist.hashCode() : 1);
    }

    public static final class Builder extends Message.Builder<UserSetRecommListReq> {

        public List<Integer> uidlist;

        public Builder() {
        }

        public Builder(UserSetRecommListReq message) {
            super(message);
            if (message == null) return;
            // The builder gets its own copy, so editing the builder never touches the immutable
            // list in the source message.
            this.uidlist = UserSetRecommListReq.copyOf(message.uidlist);
        }

        public Builder uidlist(List<Integer> uidlist) {
            // Wire throws if any element is null, so a built message never holds null ids.
            this.uidlist = checkForNulls(uidlist);
            return this;
        }

        @Override public UserSetRecommListReq build() {
            return new UserSetRecommListReq(this);
        }
    }
}
