/*
 * Immutable Wire protobuf reply wrapping one TopicDetail, made directly or through Builder. equals
 * and the cached hashCode defer to that TopicDetail.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Answer to CMD_POSTGETTOPICS: the one topic asked for.
 */
public final class PostsGetTopicResp extends Message {
    private static final long serialVersionUID = 0;
    /**
     * With no type given, the field is a nested message, here a TopicDetail under tag 1. It stays
     * null when the reply carries no topic, and the hash is then 0.
     */
    @ProtoField(
        tag = 1
    )
    public final TopicDetail topics;

    public PostsGetTopicResp(TopicDetail topics) {
        this.topics = topics;
    }

    private PostsGetTopicResp(Builder builder) {
        this(builder.topics);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetTopicResp)) {
            return false;
        }
        PostsGetTopicResp o = (PostsGetTopicResp)other;
        return equals(this.topics, o.topics);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            hashCode = this.topics != null ? this.topics.hashCode() : 0;
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetTopicResp> {
        public TopicDetail topics;

        public Builder() {
            super();
        }

        public Builder(PostsGetTopicResp message) {
            super(message);
            if(message != null) {
                // Copies the reference, so the builder and message point at the same TopicDetail
                // object.
                this.topics = message.topics;
            }
        }

        public final Builder topics(TopicDetail topics) {
            this.topics = topics;
            return this;
        }

        public final PostsGetTopicResp build() {
            return new PostsGetTopicResp(this);
        }
    }
}
