/*
 * Request message with no fields at all, so every instance carries the same content. The Builder
 * exists only so this type can be created the same way as the other messages.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;

public final class PostsGetHomeTownReq extends Message {
    private static final long serialVersionUID = 0;

    public PostsGetHomeTownReq() {
        super();
    }

    private PostsGetHomeTownReq(Builder builder) {
        // With no fields to copy, the builder is handed straight to the base class.
        super();
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        // Having no fields, any two instances are equal, and the constant hash 0 below keeps
        // hashCode consistent with that.
        if(!(other instanceof PostsGetHomeTownReq)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<PostsGetHomeTownReq> {
        public Builder() {
            super();
        }

        public Builder(PostsGetHomeTownReq message) {
            super(message);
        }

        public final PostsGetHomeTownReq build() {
            return new PostsGetHomeTownReq(this);
        }
    }
}
