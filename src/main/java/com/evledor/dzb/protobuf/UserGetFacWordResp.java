/*
 * Immutable Wire message holding one repeated field of FacSearchWord messages under tag 1. It is
 * built through the public constructor or the nested Builder, and both paths pass the list through
 * immutableCopyOf. The Builder's setter runs the list through checkForNulls first.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class UserGetFacWordResp extends Message {
    public static final List<FacSearchWord> DEFAULT_SEARCHWORD = Collections.emptyList();
    private static final long serialVersionUID = 0L;
    @ProtoField(label = REPEATED, messageType = FacSearchWord.class, tag = 1)
    public final List<FacSearchWord> searchword;

    public UserGetFacWordResp(List<FacSearchWord> searchword) {
        this.searchword = immutableCopyOf(searchword);
    }

    private UserGetFacWordResp(Builder builder) {
        this(builder.searchword);
        setBuilder(builder);
    }

    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof UserGetFacWordResp)) return false;
        UserGetFacWordResp o = (UserGetFacWordResp) object;
        // List equality goes element by element in order, so the same words in another order make
        // the messages unequal.
        return equals(this.searchword, o.searchword);
    }

    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list hashes to 1, which is also what List.hashCode gives an empty list, so
            // null and empty hash alike. One element with hash h gives 31 * 1 + h.
            result = searchword != null ? searchword.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserGetFacWordResp> {
        public List<FacSearchWord> searchword;

        public Builder() {
        }

        public Builder(UserGetFacWordResp message) {
            super(message);
            if (message == null) return;
            this.searchword = copyOf(message.searchword);
        }

        public final Builder searchword(List<FacSearchWord> searchword) {
            this.searchword = checkForNulls(searchword);
            return this;
        }

        public final UserGetFacWordResp build() {
            // There are no required fields, so build calls no checkRequiredFields.
            return new UserGetFacWordResp(this);
        }
    }
}
