/*
 * Wraps a single required unsigned id as a Wire protobuf message. The Builder gathers the id,
 * build checks that it is present, and equality and hashing use only that id.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsDelMessageReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_ID = 0;

    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer id;

    public PostsDelMessageReq(Integer id) {
        // The public constructor takes the id as is, so here a null id can reach the message
        // without the required-field check.
        this.id = id;
    }

    private PostsDelMessageReq(Builder builder) {
        this(builder.id);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PostsDelMessageReq)) return false;
        return equals(id, ((PostsDelMessageReq) o).id);
    }

    @Override public int hashCode() {
        int result = hashCode;
        // A null id hashes to 0, which also marks the cache as empty, so that hash is recomputed
        // on each call.
        return result != 0 ? result : (hashCode = id != null ? id.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<PostsDelMessageReq> {

        public Integer id;

        public Builder() {
        }

        public Builder(PostsDelMessageReq message) {
            super(message);
            if (message == null) return;
            this.id = message.id;
        }

        /**
         * Sets id to be returned in messages built by this builder.
         */
        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        @Override public PostsDelMessageReq build() {
            checkRequiredFields();
            return new PostsDelMessageReq(this);
        }
    }
}
