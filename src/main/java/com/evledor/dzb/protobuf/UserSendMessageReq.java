/*
 * Encodes a request to send a message to another user as an immutable Wire protobuf message. It
 * has four REQUIRED fields: a target uid, a type string, the message text and a UINT32 send time.
 * Values go from the nested Builder through build(), which rejects a builder with any field unset,
 * into the private constructor. equals and the cached hash use all four fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserSendMessageReq extends Message {

    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_MESSAGE = "";
    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_TOUID = 0;
    public static final Integer DEFAULT_SENDTIME = 0;

    /**
     * UINT32 is held in a signed Integer, so ids above 2147483647 arrive as negatives; for
     * example, 2147483648 reads as -2147483648.
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer touid;

    @ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
    public final String type;

    @ProtoField(tag = 3, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
    public final String message;

    @ProtoField(tag = 4, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer sendtime;

    public UserSendMessageReq(Integer touid, String type, String message, Integer sendtime) {
        this.touid = touid;
        this.type = type;
        this.message = message;
        this.sendtime = sendtime;
    }

    private UserSendMessageReq(Builder builder) {
        this(builder.touid, builder.type, builder.message, builder.sendtime);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UserSendMessageReq)) return false;
        UserSendMessageReq o = (UserSendMessageReq) obj;
        // Field order in this chain only affects which comparison fails first; the result is the
        // same in any order.
        return equals(touid, o.touid)
                && equals(type, o.type)
                && equals(message, o.message)
                && equals(sendtime, o.sendtime);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (touid != null ? touid.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (message != null ? message.hashCode() : 0);
            result = result * 37 + (sendtime != null ? sendtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserSendMessageReq> {

        public Integer touid;
        public String type;
        public String message;
        public Integer sendtime;

        public Builder() {
        }

        /**
         * The parameter message hides the field of the same name. Here message.message is the
         * source's text and this.message is the builder's field. A null source leaves all four
         * fields null.
         */
        public Builder(UserSendMessageReq message) {
            super(message);
            if (message == null) return;
            this.touid = message.touid;
            this.type = message.type;
            this.message = message.message;
            this.sendtime = message.sendtime;
        }

        public final Builder touid(Integer touid) {
            this.touid = touid;
            return this;
        }

        public final Builder type(String type) {
            this.type = type;
            return this;
        }

        public final Builder message(String message) {
            this.message = message;
            return this;
        }

        public final Builder sendtime(Integer sendtime) {
            this.sendtime = sendtime;
            return this;
        }

        @Override
        public final UserSendMessageReq build() {
            // This throws before construction if any of the four fields is still null, so a partly
            // filled builder never yields a message.
            checkRequiredFields();
            return new UserSendMessageReq(this);
        }
    }
}
