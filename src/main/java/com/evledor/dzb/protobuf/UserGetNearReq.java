/*
 * Immutable Wire message holding two required double coordinates and an optional UINT32 condid.
 * The nested Builder gathers the three values, and its build checks the coordinates before the
 * private constructor sets them. The public constructor sets them with no check. Equality compares
 * all three fields, and the hash is cached in the base class after the first computation.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserGetNearReq extends Message {
    public static final Double DEFAULT_LONGTITUDE = 0.0;
    public static final Double DEFAULT_LATITUDE = 0.0;
    /**
     * Not applied automatically; an unset condid stays null.
     */
    public static final Integer DEFAULT_CONDID = 0;
    private static final long serialVersionUID = 0L;
    @ProtoField(label = REQUIRED, tag = 1, type = DOUBLE)
    public final Double longtitude;
    @ProtoField(label = REQUIRED, tag = 2, type = DOUBLE)
    public final Double latitude;
    /**
     * The uint32 value is held in a signed Integer, so a condid above 2147483647 appears negative;
     * for example, 3000000000 reads as -1294967296.
     */
    @ProtoField(tag = 3, type = UINT32)
    public final Integer condid;

    public UserGetNearReq(Double longtitude, Double latitude, Integer condid) {
        this.longtitude = longtitude;
        this.latitude = latitude;
        this.condid = condid;
    }

    private UserGetNearReq(Builder builder) {
        this(builder.longtitude, builder.latitude, builder.condid);
        setBuilder(builder);
    }

    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof UserGetNearReq)) return false;
        UserGetNearReq o = (UserGetNearReq) object;
        // Double.equals compares bit patterns, so 0.0 and -0.0 count as different coordinates.
        return equals(this.longtitude, o.longtitude)
                && equals(this.latitude, o.latitude)
                && equals(this.condid, o.condid);
    }

    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (longtitude != null ? longtitude.hashCode() : 0) * 37;
            // Each earlier term is multiplied by 37 before the next one is added. Example:
            // longtitude 0.0, latitude 0.0 and condid 5 give (0 * 37 + 0) * 37 + 5 = 5.
            result = (result + (latitude != null ? latitude.hashCode() : 0)) * 37;
            result = result + (condid != null ? condid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserGetNearReq> {
        public Double longtitude;
        public Double latitude;
        public Integer condid;

        public Builder() {
        }

        public Builder(UserGetNearReq message) {
            super(message);
            if (message == null) return;
            this.longtitude = message.longtitude;
            this.latitude = message.latitude;
            this.condid = message.condid;
        }

        public final Builder longtitude(Double longtitude) {
            this.longtitude = longtitude;
            return this;
        }

        public final Builder latitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public final Builder condid(Integer condid) {
            this.condid = condid;
            return this;
        }

        public final UserGetNearReq build() {
            // Fails if either coordinate is null; condid may be left unset.
            checkRequiredFields();
            return new UserGetNearReq(this);
        }
    }
}
