/*
 * Carries a request as a Wire protobuf message with a post id, a PostType and an original post id,
 * each required. The Builder holds mutable copies of the three values. build checks that they are
 * all set, then hands the builder to the private constructor, which also passes it to the Message
 * base through setBuilder. Equality and the cached hash cover only these three fields, in tag
 * order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsDelReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_POSTID = 0;
    /**
     * The constructor never applies these, so an unset field stays null.
     */
    public static final PostType DEFAULT_TYPE = PostType.PT_POST;
    public static final Integer DEFAULT_ORIGPOSTID = 0;

    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer postid;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.ENUM)
    public final PostType type;

    /**
     * Tags 1 to 3 identify the fields on the wire and must match the peer's schema.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer origpostid;

    public PostsDelReq(Integer postid, PostType type, Integer origpostid) {
        this.postid = postid;
        this.type = type;
        this.origpostid = origpostid;
    }

    private PostsDelReq(Builder builder) {
        this(builder.postid, builder.type, builder.origpostid);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PostsDelReq)) return false;
        PostsDelReq o2 = (PostsDelReq) o;
        return equals(postid, o2.postid)
                && equals(type, o2.type)
                && equals(origpostid, o2.origpostid);
    }

    @Override public int hashCode() {
        int result = hashCode;
        // Mixes the fields in tag order, so postid 10, type null and origpostid 3 give (10*37 +
        // 0)*37 + 3 = 13693.
        return result != 0 ? result : (hashCode = ((postid != null ? postid.hashCode() : 0) * 37
                + (type != null ? type.hashCode() : 0)) * 37
                + (origpostid != null ? origpostid.hashCode() : 0));
    }

    public static final class Builder extends Message.Builder<PostsDelReq> {

        public Integer postid;
        public PostType type;
        public Integer origpostid;

        public Builder() {
        }

        public Builder(PostsDelReq message) {
            // A null message leaves every field null, giving the same builder as the no-argument
            // constructor.
            super(message);
            if (message == null) return;
            this.postid = message.postid;
            this.type = message.type;
            this.origpostid = message.origpostid;
        }

        /**
         * Sets postid to be returned in messages built by this builder.
         */
        public Builder postid(Integer postid) {
            this.postid = postid;
            return this;
        }

        /**
         * Sets type to be returned in messages built by this builder.
         */
        public Builder type(PostType type) {
            this.type = type;
            return this;
        }

        /**
         * Sets origpostid to be returned in messages built by this builder.
         */
        public Builder origpostid(Integer origpostid) {
            this.origpostid = origpostid;
            return this;
        }

        @Override public PostsDelReq build() {
            // Fails if postid, type or origpostid is still null.
            checkRequiredFields();
            return new PostsDelReq(this);
        }
    }
}
