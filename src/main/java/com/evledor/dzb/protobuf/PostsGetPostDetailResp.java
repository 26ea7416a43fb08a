/*
 * Holds a CMD_POSTGETPOSTDETAIL answer: the post itself as a nested PostDetail plus two reply
 * lists. The public constructor stores the post as given and takes both lists through
 * immutableCopyOf. Builder.build() reaches that constructor through the private one, and
 * Builder(message) takes the lists back out through copyOf so they can be edited before a rebuild.
 * equals and hashCode cover all three fields in declaration order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Answer to CMD_POSTGETPOSTDETAIL: the post with its hot replies and its first page of replies.
 */
public final class PostsGetPostDetailResp extends Message {
    public static final List<ReplyDetail> DEFAULT_HOTREPLIES = Collections.emptyList();
    public static final List<ReplyDetail> DEFAULT_OLDREPLIES = Collections.emptyList();
    private static final long serialVersionUID = 0;
    /**
     * Only a tag is declared. The field is a single nested PostDetail, not a repeated one, and
     * stays null if it is never set.
     */
    @ProtoField(
        tag = 1
    )
    public final PostDetail posts;
    @ProtoField(
        label = Message.Label.REPEATED,
        messageType = ReplyDetail.class,
        tag = 2
    )
    public final List<ReplyDetail> hotreplies;
    /**
     * oldreplies and hotreplies share the ReplyDetail type and are kept apart only by tags 3 and
     * 2, so swapping the tags would swap the lists on the wire.
     */
    @ProtoField(
        label = Message.Label.REPEATED,
        messageType = ReplyDetail.class,
        tag = 3
    )
    public final List<ReplyDetail> oldreplies;

    public PostsGetPostDetailResp(PostDetail posts, List<ReplyDetail> hotreplies, List<ReplyDetail> oldreplies) {
        this.posts = posts;
        this.hotreplies = immutableCopyOf(hotreplies);
        this.oldreplies = immutableCopyOf(oldreplies);
    }

    private PostsGetPostDetailResp(Builder builder) {
        this(builder.posts, builder.hotreplies, builder.oldreplies);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetPostDetailResp)) {
            return false;
        }
        PostsGetPostDetailResp o = (PostsGetPostDetailResp)other;
        return equals(this.posts, o.posts) && equals(this.hotreplies, o.hotreplies) && equals(this.oldreplies, o.oldreplies);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            hashCode = this.posts != null ? this.posts.hashCode() : 0;
            // A null list counts as 1, the same as the hash of an empty list, while a null posts
            // counts as 0. Example: posts null and two empty lists give 37*(37*0+1)+1 = 38.
            hashCode = 37 * hashCode + (this.hotreplies != null ? this.hotreplies.hashCode() : 1);
            hashCode = 37 * hashCode + (this.oldreplies != null ? this.oldreplies.hashCode() : 1);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetPostDetailResp> {
        public PostDetail posts;
        public List<ReplyDetail> hotreplies;
        public List<ReplyDetail> oldreplies;

        public Builder() {
            super();
        }

        public Builder(PostsGetPostDetailResp message) {
            super(message);
            if(message != null) {
                this.posts = message.posts;
                this.hotreplies = copyOf(message.hotreplies);
                this.oldreplies = copyOf(message.oldreplies);
            }
        }

        public final Builder posts(PostDetail posts) {
            this.posts = posts;
            return this;
        }

        public final Builder hotreplies(List<ReplyDetail> hotreplies) {
            this.hotreplies = checkForNulls(hotreplies);
            return this;
        }

        public final Builder oldreplies(List<ReplyDetail> oldreplies) {
            this.oldreplies = checkForNulls(oldreplies);
            return this;
        }

        public final PostsGetPostDetailResp build() {
            return new PostsGetPostDetailResp(this);
        }
    }
}
