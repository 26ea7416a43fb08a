/*
 * Immutable Wire protobuf request carrying a single tid, made directly or through Builder. equals
 * and the cached hashCode depend on that field alone.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for a vote topic with its replies (CMD_POSTGETVOTEDETAIL).
 */
public final class PostsGetVoteDetailReq extends Message {
    public static final Integer DEFAULT_TID = 0;
    private static final long serialVersionUID = 0;
    /**
     * UINT32 held in a signed Integer, so an id past 2147483647 reads as negative.
     */
    @ProtoField(
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer tid;

    public PostsGetVoteDetailReq(Integer tid) {
        this.tid = tid;
    }

    private PostsGetVoteDetailReq(Builder builder) {
        this(builder.tid);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetVoteDetailReq)) {
            return false;
        }
        PostsGetVoteDetailReq o = (PostsGetVoteDetailReq)other;
        return equals(this.tid, o.tid);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // The hash is tid's own hash; for example, tid 9 gives 9. A tid of 0 or null gives 0,
            // which the cache reads as not computed, so it is recomputed on every call.
            hashCode = this.tid != null ? this.tid.hashCode() : 0;
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetVoteDetailReq> {
        public Integer tid;

        public Builder() {
            super();
        }

        public Builder(PostsGetVoteDetailReq message) {
            super(message);
            if(message != null) {
                this.tid = message.tid;
            }
        }

        public final Builder tid(Integer tid) {
            this.tid = tid;
            return this;
        }

        public final PostsGetVoteDetailReq build() {
            return new PostsGetVoteDetailReq(this);
        }
    }
}
