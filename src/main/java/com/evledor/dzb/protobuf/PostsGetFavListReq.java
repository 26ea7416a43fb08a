/*
 * Request carrying one required unsigned 32-bit value, rid, as a Wire protobuf message. Callers
 * use either the public constructor or a Builder whose build refuses to produce a message while
 * rid is unset. equals and hashCode look only at rid.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsGetFavListReq extends Message {
    public static final Integer DEFAULT_RID = 0;
    private static final long serialVersionUID = 0;
    /**
     * Marked REQUIRED, so Builder.build rejects a builder whose rid is null. The public
     * constructor runs no such check and stores whatever it is given.
     */
    @ProtoField(
        label = Message.Label.REQUIRED,
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer rid;

    public PostsGetFavListReq(Integer rid) {
        this.rid = rid;
    }

    private PostsGetFavListReq(Builder builder) {
        this(builder.rid);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetFavListReq)) {
            return false;
        }
        return equals(this.rid, ((PostsGetFavListReq)other).rid);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        // Zero in the inherited cache means the hash is not computed yet, so the hash is simply
        // the Integer's value: rid 5 gives 5. A rid of 0 or null gives 0 and is recomputed on
        // every call.
        if(hashCode == 0) {
            if(this.rid != null) {
                hashCode = this.rid.hashCode();
            }
            else {
                hashCode = 0;
            }

            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetFavListReq> {
        public Integer rid;

        public Builder() {
            super();
        }

        public Builder(PostsGetFavListReq message) {
            super(message);
            if(message != null) {
                this.rid = message.rid;
            }
        }

        public final Builder rid(Integer rid) {
            this.rid = rid;
            return this;
        }

        public final PostsGetFavListReq build() {
            // Runs before the private constructor, so a builder without rid fails here instead of
            // yielding a message that lacks its required field.
            this.checkRequiredFields();
            return new PostsGetFavListReq(this);
        }
    }
}
