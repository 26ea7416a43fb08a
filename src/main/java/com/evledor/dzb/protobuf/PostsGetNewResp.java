/*
 * Wraps the single newcount of a CMD_POSTGETNEW answer, built through the public constructor or
 * Builder.build(). Builder(message) copies newcount so it can be changed and the answer rebuilt.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Answer to CMD_POSTGETNEW: how many posts are newer than the given one.
 */
public final class PostsGetNewResp extends Message {
    public static final Integer DEFAULT_NEWCOUNT = 0;
    private static final long serialVersionUID = 0;
    /**
     * This is UINT32 on the wire but an Integer here, so counts above 2147483647 would read as
     * negative.
     */
    @ProtoField(
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer newcount;

    public PostsGetNewResp(Integer newcount) {
        this.newcount = newcount;
    }

    private PostsGetNewResp(Builder builder) {
        this(builder.newcount);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetNewResp)) {
            return false;
        }
        PostsGetNewResp o = (PostsGetNewResp)other;
        return equals(this.newcount, o.newcount);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // The hash is just newcount's value, for example 12 for newcount 12. A null or 0 count
            // gives 0, which the cache treats as not computed, so it is recomputed on each call.
            hashCode = this.newcount != null ? this.newcount.hashCode() : 0;
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetNewResp> {
        public Integer newcount;

        public Builder() {
            super();
        }

        public Builder(PostsGetNewResp message) {
            super(message);
            if(message != null) {
                this.newcount = message.newcount;
            }
        }

        public final Builder newcount(Integer newcount) {
            this.newcount = newcount;
            return this;
        }

        public final PostsGetNewResp build() {
            return new PostsGetNewResp(this);
        }
    }
}
