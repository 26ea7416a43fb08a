/*
 * Carries postid and source for CMD_POSTGETPOSTDETAIL. The final fields come from the public
 * constructor or from Builder.build(), and Builder(message) copies both so a request can be
 * changed and rebuilt. equals needs both fields to match, and hashCode folds them in order and
 * caches the result in Message's hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for one post with its replies (CMD_POSTGETPOSTDETAIL); source says from where it was opened.
 */
public final class PostsGetPostDetailReq extends Message {
    public static final Integer DEFAULT_POSTID = 0;
    /**
     * The constructor does not apply this default, so a source left unset in the builder stays
     * null rather than GPS_UNKNOW.
     */
    public static final GetPostSource DEFAULT_SOURCE = GetPostSource.GPS_UNKNOW;
    private static final long serialVersionUID = 0;
    @ProtoField(
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer postid;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.ENUM
    )
    public final GetPostSource source;

    public PostsGetPostDetailReq(Integer postid, GetPostSource source) {
        this.postid = postid;
        this.source = source;
    }

    private PostsGetPostDetailReq(Builder builder) {
        this(builder.postid, builder.source);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetPostDetailReq)) {
            return false;
        }
        PostsGetPostDetailReq o = (PostsGetPostDetailReq)other;
        // Fields are compared through Message's equals helper, postid first, and the comparison
        // stops at the first field that differs.
        return equals(this.postid, o.postid) && equals(this.source, o.source);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            hashCode = this.postid != null ? this.postid.hashCode() : 0;
            // Example: postid 7 and source null give 37*7+0 = 259. A non-null source adds its enum
            // identity hash, which may change between JVM runs.
            hashCode = 37 * hashCode + (this.source != null ? this.source.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetPostDetailReq> {
        public Integer postid;
        public GetPostSource source;

        public Builder() {
            super();
        }

        public Builder(PostsGetPostDetailReq message) {
            super(message);
            if(message != null) {
                this.postid = message.postid;
                this.source = message.source;
            }
        }

        public final Builder postid(Integer postid) {
            this.postid = postid;
            return this;
        }

        public final Builder source(GetPostSource source) {
            this.source = source;
            return this;
        }

        public final PostsGetPostDetailReq build() {
            return new PostsGetPostDetailReq(this);
        }
    }
}
