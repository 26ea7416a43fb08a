/*
 * Immutable Wire message with two required doubles and an optional byte string. It is created
 * either through the public constructor or through the nested Builder, whose build checks the
 * required fields before the private constructor copies its values. Equality compares all three
 * fields, and the hash is computed once and cached in the base class's hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserGetFacWordReq extends Message {
    /**
     * These defaults are not applied here: a field left unset stays null in the message.
     */
    public static final Double DEFAULT_LONGTITUDE = 0.0;
    public static final Double DEFAULT_LATITUDE = 0.0;
    public static final ByteString DEFAULT_SEARCHTXT = ByteString.EMPTY;
    private static final long serialVersionUID = 0L;
    /**
     * Tags are the wire field numbers, so changing one breaks decoding with peers that still use
     * the old number.
     */
    @ProtoField(label = REQUIRED, tag = 1, type = DOUBLE)
    public final Double longtitude;
    @ProtoField(label = REQUIRED, tag = 2, type = DOUBLE)
    public final Double latitude;
    @ProtoField(tag = 3, type = BYTES)
    public final ByteString searchtxt;

    /**
     * Skips checkRequiredFields, so this path can produce a message whose coordinates are null.
     */
    public UserGetFacWordReq(Double longtitude, Double latitude, ByteString searchtxt) {
        this.longtitude = longtitude;
        this.latitude = latitude;
        this.searchtxt = searchtxt;
    }

    private UserGetFacWordReq(Builder builder) {
        this(builder.longtitude, builder.latitude, builder.searchtxt);
        setBuilder(builder);
    }

    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof UserGetFacWordReq)) return false;
        UserGetFacWordReq o = (UserGetFacWordReq) object;
        // Double.equals compares bit patterns, so 0.0 and -0.0 count as different while NaN equals
        // NaN.
        return equals(this.longtitude, o.longtitude)
                && equals(this.latitude, o.latitude)
                && equals(this.searchtxt, o.searchtxt);
    }

    public final int hashCode() {
        int result = hashCode;
        // Zero marks an uncomputed cache, so a message whose hash is 0 recomputes it on every
        // call. For example, both coordinates 0.0 and no text give (0 * 37 + 0) * 37 + 0 = 0.
        if (result == 0) {
            result = (longtitude != null ? longtitude.hashCode() : 0) * 37;
            result = (result + (latitude != null ? latitude.hashCode() : 0)) * 37;
            result = result + (searchtxt != null ? searchtxt.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserGetFacWordReq> {
        public Double longtitude;
        public Double latitude;
        public ByteString searchtxt;

        public Builder() {
        }

        public Builder(UserGetFacWordReq message) {
            super(message);
            if (message == null) return;
            this.longtitude = message.longtitude;
            this.latitude = message.latitude;
            this.searchtxt = message.searchtxt;
        }

        public final Builder longtitude(Double longtitude) {
            this.longtitude = longtitude;
            return this;
        }

        public final Builder latitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public final Builder searchtxt(ByteString searchtxt) {
            this.searchtxt = searchtxt;
            return this;
        }

        public final UserGetFacWordReq build() {
            // Fails if longtitude or latitude is null; searchtxt may stay unset.
            checkRequiredFields();
            return new UserGetFacWordReq(this);
        }
    }
}
