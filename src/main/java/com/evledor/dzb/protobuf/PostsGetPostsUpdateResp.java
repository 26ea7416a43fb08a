/*
 * Wraps the single postsupdate list of a CMD_POSTGETPOSTSUPDATE answer, which the public
 * constructor takes through immutableCopyOf. Builder.build() reaches that constructor through the
 * private one, and Builder(message) takes the list back out through copyOf so entries can be
 * changed before rebuilding.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Answer to CMD_POSTGETPOSTSUPDATE: the new counters of the asked posts.
 */
public final class PostsGetPostsUpdateResp extends Message {
    public static final List<PostsUpdate> DEFAULT_POSTSUPDATE = Collections.emptyList();
    private static final long serialVersionUID = 0;
    @ProtoField(
        label = Message.Label.REPEATED,
        messageType = PostsUpdate.class,
        tag = 1
    )
    public final List<PostsUpdate> postsupdate;

    public PostsGetPostsUpdateResp(List<PostsUpdate> postsupdate) {
        this.postsupdate = immutableCopyOf(postsupdate);
    }

    private PostsGetPostsUpdateResp(Builder builder) {
        this(builder.postsupdate);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetPostsUpdateResp)) {
            return false;
        }
        PostsGetPostsUpdateResp o = (PostsGetPostsUpdateResp)other;
        // Two answers are equal only if they hold equal PostsUpdate entries in the same order.
        return equals(this.postsupdate, o.postsupdate);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // The hash is the list's own hash. A null list counts as 1, the same as an empty list,
            // so an empty answer hashes to 1 either way.
            hashCode = this.postsupdate != null ? this.postsupdate.hashCode() : 1;
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetPostsUpdateResp> {
        public List<PostsUpdate> postsupdate;

        public Builder() {
            super();
        }

        public Builder(PostsGetPostsUpdateResp message) {
            super(message);
            if(message != null) {
                this.postsupdate = copyOf(message.postsupdate);
            }
        }

        public final Builder postsupdate(List<PostsUpdate> postsupdate) {
            this.postsupdate = checkForNulls(postsupdate);
            return this;
        }

        public final PostsGetPostsUpdateResp build() {
            return new PostsGetPostsUpdateResp(this);
        }
    }
}
