/*
 * Describes a channel operation request as a Wire protobuf message carrying an operation type, a
 * channel id and a pid, all three labelled required. Callers fill a Builder and call build, which
 * checks the required fields before the private constructor copies the values in. The public
 * constructor skips that check. Equality and the cached hash cover exactly these three fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsChannelOpReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The constructor does not apply these defaults, so a field left unset stays null rather than
     * taking these values.
     */
    public static final ChannelOperate DEFAULT_OPTYPE = ChannelOperate.CO_ADD;
    public static final Integer DEFAULT_CHANNELID = 0;
    public static final Integer DEFAULT_PID = 0;

    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.ENUM)
    public final ChannelOperate optype;

    /**
     * UINT32 on the wire maps to a signed Integer, so values above Integer.MAX_VALUE read as
     * negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer channelid;

    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer pid;

    public PostsChannelOpReq(ChannelOperate optype, Integer channelid, Integer pid) {
        this.optype = optype;
        this.channelid = channelid;
        this.pid = pid;
    }

    private PostsChannelOpReq(Builder builder) {
        this(builder.optype, builder.channelid, builder.pid);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PostsChannelOpReq)) return false;
        PostsChannelOpReq o2 = (PostsChannelOpReq) o;
        return equals(optype, o2.optype)
                && equals(channelid, o2.channelid)
                && equals(pid, o2.pid);
    }

    @Override public int hashCode() {
        int result = hashCode;
        // Example with optype null, channelid 5 and pid 7: (0*37 + 5)*37 + 7 = 192. An enum's hash
        // is identity-based, so the cached value can differ between JVM runs.
        return result != 0 ? result : (hashCode = ((optype != null ? optype.hashCode() : 0) * 37
                + (channelid != null ? channelid.hashCode() : 0)) * 37
                + (pid != null ? pid.hashCode() : 0));
    }

    public static final class Builder extends Message.Builder<PostsChannelOpReq> {

        public ChannelOperate optype;
        public Integer channelid;
        public Integer pid;

        public Builder() {
        }

        public Builder(PostsChannelOpReq message) {
            super(message);
            if (message == null) return;
            this.optype = message.optype;
            this.channelid = message.channelid;
            this.pid = message.pid;
        }

        /**
         * Sets optype to be returned in messages built by this builder.
         */
        public Builder optype(ChannelOperate optype) {
            this.optype = optype;
            return this;
        }

        /**
         * Sets channelid to be returned in messages built by this builder.
         */
        public Builder channelid(Integer channelid) {
            this.channelid = channelid;
            return this;
        }

        /**
         * Sets pid to be returned in messages built by this builder.
         */
        public Builder pid(Integer pid) {
            this.pid = pid;
            return this;
        }

        @Override public PostsChannelOpReq build() {
            // Fails the build if any required field is still null.
            checkRequiredFields();
            return new PostsChannelOpReq(this);
        }
    }
}
