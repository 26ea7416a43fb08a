/*
 * Wire message holding two unread counters, built through its Builder or the public constructor
 * and compared by value. Both tags carry uint32 values stored in Java Integers.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The user's unread post-message counts (CMD_POSTGETNEWMESSAGECOUNT): replies to their posts and
 * replies, and praises of them. Both are optional; an unset count stays null.
 */
public final class PostsGetNewMessageCountResp extends Message {
    /**
     * Zero counts used as the value when a field was not sent.
     */
    public static final Integer DEFAULT_REPLYCOUNT = 0;
    public static final Integer DEFAULT_UPCOUNT = 0;
    private static final long serialVersionUID = 0;
    /**
     * UINT32 lands in a Java Integer, so a count above Integer.MAX_VALUE would read as negative.
     */
    @ProtoField(
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer replycount;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.UINT32
    )
    public final Integer upcount;

    public PostsGetNewMessageCountResp(Integer replycount, Integer upcount) {
        this.replycount = replycount;
        this.upcount = upcount;
    }

    private PostsGetNewMessageCountResp(Builder builder) {
        this(builder.replycount, builder.upcount);
        // setBuilder lets Message carry over the builder's unknown fields.
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetNewMessageCountResp)) {
            return false;
        }
        PostsGetNewMessageCountResp o = (PostsGetNewMessageCountResp)other;
        // Equal only when both counts match, a null count matching only a null.
        return equals(this.replycount, o.replycount) && equals(this.upcount, o.upcount);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // Integer hashes are their values, so replycount 3 and upcount 2 give 37*3+2 = 113; a
            // message with both counts null or both 0 hashes to 0 and is recomputed on each call,
            // since 0 marks an uncached hash.
            hashCode = this.replycount != null ? this.replycount.hashCode() : 0;
            hashCode = 37 * hashCode + (this.upcount != null ? this.upcount.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetNewMessageCountResp> {
        public Integer replycount;
        public Integer upcount;

        public Builder() {
            super();
        }

        public Builder(PostsGetNewMessageCountResp message) {
            super(message);
            if(message != null) {
                this.replycount = message.replycount;
                this.upcount = message.upcount;
            }
        }

        public final Builder replycount(Integer replycount) {
            this.replycount = replycount;
            return this;
        }

        public final Builder upcount(Integer upcount) {
            this.upcount = upcount;
            return this;
        }

        public final PostsGetNewMessageCountResp build() {
            return new PostsGetNewMessageCountResp(this);
        }
    }
}
