/*
 * Returns an Area as a reply in a Wire message. Here the field is optional, so build() runs no
 * check and a null area is a valid result. Equality and the cached hash delegate to Area.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserSetAreaResp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Without a label or type, Wire's defaults of OPTIONAL and MESSAGE apply, so this field can be
     * absent on the wire.
     */
    @ProtoField(tag = 1)
    public final Area area;

    public UserSetAreaResp(Area area) {
        this.area = area;
    }

    private UserSetAreaResp(Builder builder) {
        this(builder.area);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UserSetAreaResp)) return false;
        UserSetAreaResp o = (UserSetAreaResp) obj;
        return equals(area, o.area);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null area hashes to 0. That leaves the cache unset, so the same 0 is worked out
            // again on each call.
            result = (area != null ? area.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserSetAreaResp> {

        public Area area;

        public Builder() {
        }

        public Builder(UserSetAreaResp message) {
            super(message);
            if (message == null) return;
            this.area = message.area;
        }

        public final Builder area(Area area) {
            this.area = area;
            return this;
        }

        @Override
        public final UserSetAreaResp build() {
            return new UserSetAreaResp(this);
        }
    }
}
