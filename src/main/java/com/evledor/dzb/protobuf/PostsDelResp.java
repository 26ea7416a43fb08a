/*
 * Holds the same three fields as the delete request (post id, PostType and original post id) as a
 * Wire protobuf message, but here all three are optional. Because none is required, build skips
 * the required-field check and any of the three may be null. Equality and the cached hash use just
 * these fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsDelResp extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_POSTID = 0;
    public static final PostType DEFAULT_TYPE = PostType.PT_POST;
    /**
     * These are only declared values, and the constructor leaves a missing field null rather than
     * filling these in.
     */
    public static final Integer DEFAULT_ORIGPOSTID = 0;

    /**
     * No label means optional, which is why build below has no required-field check.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer postid;

    @ProtoField(tag = 2, type = Message.Datatype.ENUM)
    public final PostType type;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer origpostid;

    public PostsDelResp(Integer postid, PostType type, Integer origpostid) {
        this.postid = postid;
        this.type = type;
        this.origpostid = origpostid;
    }

    private PostsDelResp(Builder builder) {
        this(builder.postid, builder.type, builder.origpostid);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PostsDelResp)) return false;
        PostsDelResp o2 = (PostsDelResp) o;
        return equals(postid, o2.postid)
                && equals(type, o2.type)
                && equals(origpostid, o2.origpostid);
    }

    @Override public int hashCode() {
        int result = hashCode;
        // With postid 4, type null and origpostid 0: (4*37 + 0)*37 + 0 = 5476, which is stored in
        // the base hashCode field for later calls.
        return result != 0 ? result : (hashCode = ((postid != null ? postid.hashCode() : 0) * 37
                + (type != null ? type.hashCode() : 0)) * 37
                + (origpostid != null ? origpostid.hashCode() : 0));
    }

    public static final class Builder extends Message.Builder<PostsDelResp> {

        public Integer postid;
        public PostType type;
        public Integer origpostid;

        public Builder() {
        }

        public Builder(PostsDelResp message) {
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
            // Returns this builder so that setters can be chained before build.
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

        @Override public PostsDelResp build() {
            // Any field may still be null here, and the message is built as is.
            return new PostsDelResp(this);
        }
    }
}
