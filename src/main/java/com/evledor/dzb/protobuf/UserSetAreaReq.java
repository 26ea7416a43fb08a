/*
 * Sends a single Area value as a request, wrapped in a Wire message whose only field is a REQUIRED
 * nested message. The Builder sets the area, and build() refuses a null one. Equality and hashing
 * defer to Area's own methods.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserSetAreaReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * No type is given, so Wire's default MESSAGE type applies and Area is encoded as an embedded
     * message.
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final Area area;

    public UserSetAreaReq(Area area) {
        this.area = area;
    }

    private UserSetAreaReq(Builder builder) {
        this(builder.area);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UserSetAreaReq)) return false;
        UserSetAreaReq o = (UserSetAreaReq) obj;
        return equals(area, o.area);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (area != null ? area.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserSetAreaReq> {

        public Area area;

        public Builder() {
        }

        public Builder(UserSetAreaReq message) {
            super(message);
            if (message == null) return;
            this.area = message.area;
        }

        public final Builder area(Area area) {
            this.area = area;
            return this;
        }

        @Override
        public final UserSetAreaReq build() {
            // Only a null area is rejected here; the contents of the Area are not examined.
            checkRequiredFields();
            return new UserSetAreaReq(this);
        }
    }
}
