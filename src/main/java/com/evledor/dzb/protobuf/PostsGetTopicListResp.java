/*
 * Immutable Wire protobuf reply holding a page of topics and an islast flag, made directly or
 * through Builder. The topic list is stored through immutableCopyOf and copied back into a builder
 * with copyOf, so the two never edit one list. equals and the cached hashCode cover both fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Answer to CMD_POSTGETTOPICLIST: one page of topics. islast 1 marks the last page.
 */
public final class PostsGetTopicListResp extends Message {
    public static final List<TopicDetail> DEFAULT_TOPICS = Collections.emptyList();
    public static final Integer DEFAULT_ISLAST = 0;
    private static final long serialVersionUID = 0;
    /**
     * REPEATED: TopicDetail entries under tag 1, kept in the order received.
     */
    @ProtoField(
        label = Message.Label.REPEATED,
        messageType = TopicDetail.class,
        tag = 1
    )
    public final List<TopicDetail> topics;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.INT32
    )
    public final Integer islast;

    public PostsGetTopicListResp(List<TopicDetail> topics, Integer islast) {
        this.topics = immutableCopyOf(topics);
        this.islast = islast;
    }

    /**
     * setBuilder lets the Message base take whatever the builder carries beyond topics and islast.
     */
    private PostsGetTopicListResp(Builder builder) {
        this(builder.topics, builder.islast);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetTopicListResp)) {
            return false;
        }
        PostsGetTopicListResp o = (PostsGetTopicListResp)other;
        return equals(this.topics, o.topics) && equals(this.islast, o.islast);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // A null list seeds 1, and an empty list also hashes to 1. Example: empty topics and
            // islast 1 give 1 and then 38.
            hashCode = this.topics != null ? this.topics.hashCode() : 1;
            hashCode = 37 * hashCode + (this.islast != null ? this.islast.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetTopicListResp> {
        public List<TopicDetail> topics;
        public Integer islast;

        public Builder() {
            super();
        }

        public Builder(PostsGetTopicListResp message) {
            super(message);
            if(message != null) {
                this.topics = copyOf(message.topics);
                this.islast = message.islast;
            }
        }

        public final Builder topics(List<TopicDetail> topics) {
            // checkForNulls rejects a list that holds a null TopicDetail, so the bad entry fails
            // when the list is set.
            this.topics = checkForNulls(topics);
            return this;
        }

        public final Builder islast(Integer islast) {
            this.islast = islast;
            return this;
        }

        public final PostsGetTopicListResp build() {
            return new PostsGetTopicListResp(this);
        }
    }
}
