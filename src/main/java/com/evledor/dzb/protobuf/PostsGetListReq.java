/*
 * Request whose required type field picks a PostGetType, plus optional postid, posttime and condid
 * values. A Builder collects the fields, and build checks the required type before calling the
 * private constructor. That constructor copies the fields and then passes the builder to the base
 * class. equals compares all four fields, and hashCode folds them in field order and caches the
 * result.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsGetListReq extends Message {
    /**
     * PGT_LOCAL is the declared default, but neither the constructor nor the Builder fills it in;
     * an unset type stays null.
     */
    public static final PostGetType DEFAULT_TYPE = PostGetType.PGT_LOCAL;
    public static final Integer DEFAULT_POSTID = 0;
    public static final Integer DEFAULT_POSTTIME = 0;
    public static final Integer DEFAULT_CONDID = 0;
    private static final long serialVersionUID = 0;
    /**
     * Marked REQUIRED, so build throws when type is null. The public constructor does not check
     * it.
     */
    @ProtoField(
        label = Message.Label.REQUIRED,
        tag = 1,
        type = Message.Datatype.ENUM
    )
    public final PostGetType type;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.UINT32
    )
    public final Integer postid;
    @ProtoField(
        tag = 3,
        type = Message.Datatype.UINT32
    )
    public final Integer posttime;
    @ProtoField(
        tag = 4,
        type = Message.Datatype.INT32
    )
    public final Integer condid;

    public PostsGetListReq(PostGetType type, Integer postid, Integer posttime, Integer condid) {
        this.type = type;
        this.postid = postid;
        this.posttime = posttime;
        this.condid = condid;
    }

    private PostsGetListReq(Builder builder) {
        this(builder.type, builder.postid, builder.posttime, builder.condid);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetListReq)) {
            return false;
        }
        PostsGetListReq o = (PostsGetListReq)other;
        return equals(this.type, o.type) && equals(this.postid, o.postid) && equals(this.posttime, o.posttime)
                           && equals(this.condid, o.condid);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // type is an enum, and Java enums use identity hashes, so equal messages can hash
            // differently between JVM runs. The three Integers then fold in with multiplier 37,
            // null counting as 0.
            hashCode = this.type != null ? this.type.hashCode() : 0;
            hashCode = 37 * hashCode + (this.postid != null ? this.postid.hashCode() : 0);
            hashCode = 37 * hashCode + (this.posttime != null ? this.posttime.hashCode() : 0);
            hashCode = 37 * hashCode + (this.condid != null ? this.condid.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetListReq> {
        public PostGetType type;
        public Integer postid;
        public Integer posttime;
        public Integer condid;

        public Builder() {
            super();
        }

        public Builder(PostsGetListReq message) {
            super(message);
            if(message != null) {
                this.type = message.type;
                this.postid = message.postid;
                this.posttime = message.posttime;
                this.condid = message.condid;
            }
        }

        public final Builder type(PostGetType type) {
            this.type = type;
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

        public final PostsGetListReq build() {
            // Runs before construction, so a builder missing type fails here instead of yielding a
            // message without its required field.
            this.checkRequiredFields();
            return new PostsGetListReq(this);
        }
    }
}
