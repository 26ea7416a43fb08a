/*
 * Holds the reply to a registration as an immutable Wire protobuf message with four optional
 * fields: a UINT32 uid, two strings and an INT32 state. Callers fill the nested Builder, and
 * build() passes its values through the private constructor. Equality and a lazily cached hash
 * compare all four fields, and a null field counts as a value of its own.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserRegResp extends Message {

    public static final String DEFAULT_SESSIONID = "";
    public static final String DEFAULT_NICKNAME = "";
    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ constants are never put into a field by this class. An unset field stays null,
     * so equals treats a null uid and a uid of 0 as different.
     */
    public static final Integer DEFAULT_UID = 0;
    public static final Integer DEFAULT_STATE = 0;

    /**
     * UINT32 is carried in a signed Integer, so a wire value of 4294967295 reads here as -1.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer uid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String sessionid;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String nickname;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer state;

    public UserRegResp(Integer uid, String sessionid, String nickname, Integer state) {
        this.uid = uid;
        this.sessionid = sessionid;
        this.nickname = nickname;
        this.state = state;
    }

    /**
     * setBuilder hands the builder to the Wire base class, so data it kept beyond these four
     * fields, such as unknown fields, goes with the built message.
     */
    private UserRegResp(Builder builder) {
        this(builder.uid, builder.sessionid, builder.nickname, builder.state);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UserRegResp)) return false;
        UserRegResp o = (UserRegResp) obj;
        return equals(uid, o.uid)
                && equals(sessionid, o.sessionid)
                && equals(nickname, o.nickname)
                && equals(state, o.state);
    }

    @Override
    public final int hashCode() {
        // hashCode is the base class's cache, and 0 there means not yet computed. With uid=1 and
        // the rest null, the result is 1*37*37*37 = 50653. An all-null message hashes to 0, so its
        // hash is worked out again on every call.
        int result = hashCode;
        if (result == 0) {
            result = (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (sessionid != null ? sessionid.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (state != null ? state.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserRegResp> {

        public Integer uid;
        public String sessionid;
        public String nickname;
        public Integer state;

        public Builder() {
        }

        /**
         * A null source gives an empty builder. Otherwise the four fields are copied across, and
         * later setter calls leave the source message unchanged.
         */
        public Builder(UserRegResp message) {
            super(message);
            if (message == null) return;
            this.uid = message.uid;
            this.sessionid = message.sessionid;
            this.nickname = message.nickname;
            this.state = message.state;
        }

        public final Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public final Builder sessionid(String sessionid) {
            this.sessionid = sessionid;
            return this;
        }

        public final Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public final Builder state(Integer state) {
            this.state = state;
            return this;
        }

        @Override
        public final UserRegResp build() {
            return new UserRegResp(this);
        }
    }
}
