/*
 * Immutable Wire protobuf message for one page of a topic's posts, made either with the
 * four-argument constructor or through Builder, whose setters chain and whose build() passes the
 * builder to the private constructor. equals compares all four fields. hashCode folds the same
 * four fields together and caches the result in the Message base's hashCode field after first use.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for one page of a topic's posts (CMD_POSTGETNEWTOPICLIST). type picks the order the posts come in.
 */
public final class PostsGetTopicHotListReq extends Message {
    /**
     * Proto defaults for absent fields. The fields themselves stay null when unset, so readers
     * fall back on these constants, such as TT_COMMON for topictype.
     */
    public static final Integer DEFAULT_TID = 0;
    public static final TopicType DEFAULT_TOPICTYPE = TopicType.TT_COMMON;
    public static final Integer DEFAULT_PAGE = 0;
    public static final Integer DEFAULT_TYPE = 0;
    private static final long serialVersionUID = 0;
    /**
     * Tag numbers are each field's identity on the wire, so renumbering breaks decoding with the
     * peer. tid is UINT32 held in a signed Integer, so an id above 2147483647 shows as negative;
     * for example, 4294967295 reads as -1.
     */
    @ProtoField(
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer tid;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.ENUM
    )
    public final TopicType topictype;
    @ProtoField(
        tag = 3,
        type = Message.Datatype.INT32
    )
    public final Integer page;
    @ProtoField(
        tag = 4,
        type = Message.Datatype.INT32
    )
    public final Integer type;

    public PostsGetTopicHotListReq(Integer tid, TopicType topictype, Integer page, Integer type) {
        this.tid = tid;
        this.topictype = topictype;
        this.page = page;
        this.type = type;
    }

    /**
     * setBuilder lets the Message base take whatever the builder carries beyond these four fields.
     */
    private PostsGetTopicHotListReq(Builder builder) {
        this(builder.tid, builder.topictype, builder.page, builder.type);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetTopicHotListReq)) {
            return false;
        }
        PostsGetTopicHotListReq o = (PostsGetTopicHotListReq)other;
        return equals(this.tid, o.tid) && equals(this.topictype, o.topictype) && equals(this.page, o.page) && equals(this.type, o.type);
    }

    public final int hashCode() {
        // A cached 0 means "not yet computed". A message whose hash really is 0, such as one with
        // every field null, is recomputed on each call but still answers correctly. Example: tid
        // 5, topictype null, page 2 and type 1 give 5, 185, 6847 and then 253340.
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            hashCode = this.tid != null ? this.tid.hashCode() : 0;
            hashCode = 37 * hashCode + (this.topictype != null ? this.topictype.hashCode() : 0);
            hashCode = 37 * hashCode + (this.page != null ? this.page.hashCode() : 0);
            hashCode = 37 * hashCode + (this.type != null ? this.type.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetTopicHotListReq> {
        public Integer tid;
        public TopicType topictype;
        public Integer page;
        public Integer type;

        public Builder() {
            super();
        }

        /**
         * A null message leaves every field null, the same as the no-argument Builder.
         */
        public Builder(PostsGetTopicHotListReq message) {
            super(message);
            if(message != null) {
                this.tid = message.tid;
                this.topictype = message.topictype;
                this.page = message.page;
                this.type = message.type;
            }
        }

        public final Builder tid(Integer tid) {
            this.tid = tid;
            return this;
        }

        public final Builder topictype(TopicType topictype) {
            this.topictype = topictype;
            return this;
        }

        public final Builder page(Integer page) {
            this.page = page;
            return this;
        }

        public final Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public final PostsGetTopicHotListReq build() {
            return new PostsGetTopicHotListReq(this);
        }
    }
}
