/*
 * Immutable Wire protobuf request carrying a single topicid, made directly or through Builder.
 * equals and the cached hashCode depend on that one field alone.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for one topic by id (CMD_POSTGETTOPICS).
 */
public final class PostsGetTopicReq extends Message {
    public static final Integer DEFAULT_TOPICID = 0;
    private static final long serialVersionUID = 0;
    /**
     * UINT32 held in a signed Integer, so an id past 2147483647 reads as negative.
     */
    @ProtoField(
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer topicid;

    public PostsGetTopicReq(Integer topicid) {
        this.topicid = topicid;
    }

    private PostsGetTopicReq(Builder builder) {
        this(builder.topicid);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetTopicReq)) {
            return false;
        }
        PostsGetTopicReq o = (PostsGetTopicReq)other;
        return equals(this.topicid, o.topicid);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // The hash is just topicid's own hash; for example, topicid 42 gives 42. A topicid of
            // 0 or null gives 0, which the cache reads as not computed, so it is recomputed on
            // every call.
            hashCode = this.topicid != null ? this.topicid.hashCode() : 0;
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetTopicReq> {
        public Integer topicid;

        public Builder() {
            super();
        }

        public Builder(PostsGetTopicReq message) {
            super(message);
            if(message != null) {
                this.topicid = message.topicid;
            }
        }

        public final Builder topicid(Integer topicid) {
            this.topicid = topicid;
            return this;
        }

        public final PostsGetTopicReq build() {
            return new PostsGetTopicReq(this);
        }
    }
}
