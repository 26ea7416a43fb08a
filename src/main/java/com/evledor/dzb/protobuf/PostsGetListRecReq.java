/*
 * Request with four optional values: rid, postid, posttime and condid. Because no field is
 * REQUIRED, build creates a message from any builder, even an empty one. The public constructor
 * and the Builder both feed the same four fields. equals requires all four to match, and hashCode
 * folds them in declaration order and caches the result.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsGetListRecReq extends Message {
    public static final Integer DEFAULT_RID = 0;
    public static final Integer DEFAULT_POSTID = 0;
    public static final Integer DEFAULT_POSTTIME = 0;
    public static final Integer DEFAULT_CONDID = 0;
    private static final long serialVersionUID = 0;
    /**
     * Optional here, whereas PostsGetFavListReq marks its rid REQUIRED; a missing rid is stored as
     * null.
     */
    @ProtoField(
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer rid;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.UINT32
    )
    public final Integer postid;
    /**
     * UINT32 held in a signed Integer, so large unsigned values read as negative in Java; the same
     * holds for rid and postid.
     */
    @ProtoField(
        tag = 3,
        type = Message.Datatype.UINT32
    )
    public final Integer posttime;
    /**
     * INT32 rather than UINT32, so negative values are ordinary for this field.
     */
    @ProtoField(
        tag = 4,
        type = Message.Datatype.INT32
    )
    public final Integer condid;

    public PostsGetListRecReq(Integer rid, Integer postid, Integer posttime, Integer condid) {
        this.rid = rid;
        this.postid = postid;
        this.posttime = posttime;
        this.condid = condid;
    }

    private PostsGetListRecReq(Builder builder) {
        this(builder.rid, builder.postid, builder.posttime, builder.condid);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetListRecReq)) {
            return false;
        }
        PostsGetListRecReq o = (PostsGetListRecReq)other;
        return equals(this.rid, o.rid) && equals(this.postid, o.postid) && equals(this.posttime, o.posttime)
                           && equals(this.condid, o.condid);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // Each field is multiplied in with 37, null counting as 0. For example, rid 1, postid
            // 2, posttime 3 and condid 4 give ((1*37+2)*37+3)*37+4 = 53506.
            hashCode = this.rid != null ? this.rid.hashCode() : 0;
            hashCode = 37 * hashCode + (this.postid != null ? this.postid.hashCode() : 0);
            hashCode = 37 * hashCode + (this.posttime != null ? this.posttime.hashCode() : 0);
            hashCode = 37 * hashCode + (this.condid != null ? this.condid.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetListRecReq> {
        public Integer rid;
        public Integer postid;
        public Integer posttime;
        public Integer condid;

        public Builder() {
            super();
        }

        public Builder(PostsGetListRecReq message) {
            super(message);
            // Carries over all four fields so build on an untouched builder reproduces an equal
            // message.
            if(message != null) {
                this.rid = message.rid;
                this.postid = message.postid;
                this.posttime = message.posttime;
                this.condid = message.condid;
            }
        }

        public final Builder rid(Integer rid) {
            this.rid = rid;
            return this;
        }

        public final Builder postid(Integer postid) {
            this.postid = postid;
            return this;
        }

        public final Builder posttime(Integer posttime) {
            this.posttime = posttime;
            return this;
        }

        public final Builder condid(Integer condid) {
            this.condid = condid;
            return this;
        }

        /**
         * No required-field check is needed, since every field here is optional.
         */
        public final PostsGetListRecReq build() {
            return new PostsGetListRecReq(this);
        }
    }
}
