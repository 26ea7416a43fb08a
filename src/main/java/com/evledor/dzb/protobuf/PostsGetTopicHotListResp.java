/*
 * Immutable Wire protobuf reply holding a page of posts, the requester's own posts and three
 * counters, made directly or through Builder. The constructor stores both lists through
 * immutableCopyOf. Builder(message) takes them back out with copyOf, so a builder edited from a
 * message does not touch the message's lists. equals compares all five fields, and hashCode caches
 * its result after first use.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Answer to CMD_POSTGETNEWTOPICLIST: one page of a topic's posts, and the asking user's own posts in it.
 * islast 1 marks the last page; hasreply and mypostcount tell whether and how often the user posted
 * in the topic.
 */
public final class PostsGetTopicHotListResp extends Message {
    /**
     * Proto defaults: an empty list for each repeated field and 0 for each scalar. Unset scalar
     * fields stay null.
     */
    public static final List<PostDetail> DEFAULT_POSTS = Collections.emptyList();
    public static final Integer DEFAULT_ISLAST = 0;
    public static final List<PostDetail> DEFAULT_MYPOSTS = Collections.emptyList();
    public static final Integer DEFAULT_HASREPLY = 0;
    public static final Integer DEFAULT_MYPOSTCOUNT = 0;
    private static final long serialVersionUID = 0;
    /**
     * REPEATED: each PostDetail is one tag-1 entry on the wire, and the list keeps the order in
     * which the entries arrived.
     */
    @ProtoField(
        label = Message.Label.REPEATED,
        messageType = PostDetail.class,
        tag = 1
    )
    public final List<PostDetail> posts;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.INT32
    )
    public final Integer islast;
    @ProtoField(
        label = Message.Label.REPEATED,
        messageType = PostDetail.class,
        tag = 3
    )
    public final List<PostDetail> myposts;
    @ProtoField(
        tag = 4,
        type = Message.Datatype.INT32
    )
    public final Integer hasreply;
    /**
     * UINT32 in a signed Integer, so a count above 2147483647 would read as negative.
     */
    @ProtoField(
        tag = 5,
        type = Message.Datatype.UINT32
    )
    public final Integer mypostcount;

    public PostsGetTopicHotListResp(List<PostDetail> posts, Integer islast, List<PostDetail> myposts, Integer hasreply, Integer mypostcount) {
        this.posts = immutableCopyOf(posts);
        this.islast = islast;
        this.myposts = immutableCopyOf(myposts);
        this.hasreply = hasreply;
        this.mypostcount = mypostcount;
    }

    /**
     * setBuilder lets the Message base take whatever the builder carries beyond the five fields.
     */
    private PostsGetTopicHotListResp(Builder builder) {
        this(builder.posts, builder.islast, builder.myposts, builder.hasreply, builder.mypostcount);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetTopicHotListResp)) {
            return false;
        }
        PostsGetTopicHotListResp o = (PostsGetTopicHotListResp)other;
        return equals(this.posts, o.posts) && equals(this.islast, o.islast) && equals(this.myposts, o.myposts) && equals(this.hasreply, o.hasreply) && equals(this.mypostcount, o.mypostcount);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // A null list seeds 1 while a null scalar adds 0. An empty list also hashes to 1.
            // Example: posts empty, islast 1, myposts empty, hasreply 0 and mypostcount 3 give 1,
            // 38, 1407, 52059 and then 1926186.
            hashCode = this.posts != null ? this.posts.hashCode() : 1;
            hashCode = 37 * hashCode + (this.islast != null ? this.islast.hashCode() : 0);
            hashCode = 37 * hashCode + (this.myposts != null ? this.myposts.hashCode() : 1);
            hashCode = 37 * hashCode + (this.hasreply != null ? this.hasreply.hashCode() : 0);
            hashCode = 37 * hashCode + (this.mypostcount != null ? this.mypostcount.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetTopicHotListResp> {
        public List<PostDetail> posts;
        public Integer islast;
        public List<PostDetail> myposts;
        public Integer hasreply;
        public Integer mypostcount;

        public Builder() {
            super();
        }

        /**
         * A null message leaves every field null. Otherwise the lists are copied, so later setter
         * calls replace the builder's copies, not the message's lists.
         */
        public Builder(PostsGetTopicHotListResp message) {
            super(message);
            if(message != null) {
                this.posts = copyOf(message.posts);
                this.islast = message.islast;
                this.myposts = copyOf(message.myposts);
                this.hasreply = message.hasreply;
                this.mypostcount = message.mypostcount;
            }
        }

        public final Builder posts(List<PostDetail> posts) {
            // checkForNulls rejects a list that holds a null PostDetail, so the bad entry fails
            // when the list is set.
            this.posts = checkForNulls(posts);
            return this;
        }

        public final Builder islast(Integer islast) {
            this.islast = islast;
            return this;
        }

        public final Builder myposts(List<PostDetail> myposts) {
            // Same null-element check as posts.
            this.myposts = checkForNulls(myposts);
            return this;
        }

        public final Builder hasreply(Integer hasreply) {
            this.hasreply = hasreply;
            return this;
        }

        public final Builder mypostcount(Integer mypostcount) {
            this.mypostcount = mypostcount;
            return this;
        }

        public final PostsGetTopicHotListResp build() {
            return new PostsGetTopicHotListResp(this);
        }
    }
}
