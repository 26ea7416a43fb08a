/*
 * Carries a request as a Wire protobuf message with a required unsigned pid, a required signed
 * optype and an optional PostType. The Builder's build checks that pid and optype are set, leaves
 * posttype free to be null, and passes the builder to the private constructor. Equality and
 * hashing combine all three fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsFavPostsReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_PID = 0;
    /**
     * optype is a plain Integer code, not an enum, so any int value passes the build.
     */
    public static final Integer DEFAULT_OPTYPE = 0;
    public static final PostType DEFAULT_POSTTYPE = PostType.PT_POST;

    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer pid;

    /**
     * This is INT32, unlike the UINT32 pid, so negative codes are encoded as signed values.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.INT32)
    public final Integer optype;

    /**
     * Optional, so posttype may remain null after build.
     */
    @ProtoField(tag = 3, type = Message.Datatype.ENUM)
    public final PostType posttype;

    public PostsFavPostsReq(Integer pid, Integer optype, PostType posttype) {
        this.pid = pid;
        this.optype = optype;
        this.posttype = posttype;
    }

    private PostsFavPostsReq(Builder builder) {
        // Takes the builder's current values. The fields are final and hold Integer and enum
        // objects, so later builder changes don't alter the built message.
        this(builder.pid, builder.optype, builder.posttype);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PostsFavPostsReq)) return false;
        PostsFavPostsReq o2 = (PostsFavPostsReq) o;
        return equals(pid, o2.pid)
                && equals(optype, o2.optype)
                && equals(posttype, o2.posttype);
    }

    @Override public int hashCode() {
        int result = hashCode;
        // Example: pid 2, optype 1 and posttype null give (2*37 + 1)*37 + 0 = 2775.
        return result != 0 ? result : (hashCode = ((pid != null ? pid.hashCode() : 0) * 37
                + (optype != null ? optype.hashCode() : 0)) * 37
                + (posttype != null ? posttype.hashCode() : 0));
    }

    public static final class Builder extends Message.Builder<PostsFavPostsReq> {

        public Integer pid;
        public Integer optype;
        public PostType posttype;

        public Builder() {
        }

        public Builder(PostsFavPostsReq message) {
            super(message);
            if (message == null) return;
            this.pid = message.pid;
            this.optype = message.optype;
            this.posttype = message.posttype;
        }

        /**
         * Sets pid to be returned in messages built by this builder.
         */
        public Builder pid(Integer pid) {
            this.pid = pid;
            return this;
        }

        /**
         * Sets optype to be returned in messages built by this builder.
         */
        public Builder optype(Integer optype) {
            this.optype = optype;
            return this;
        }

        /**
         * Sets posttype to be returned in messages built by this builder.
         */
        public Builder posttype(PostType posttype) {
            this.posttype = posttype;
            return this;
        }

        @Override public PostsFavPostsReq build() {
            // Fails if pid or optype is null. posttype is not checked.
            checkRequiredFields();
            return new PostsFavPostsReq(this);
        }
    }
}
