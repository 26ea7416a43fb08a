/*
 * Carries lasttime and the list of post ids for CMD_POSTGETPOSTSUPDATE. The public constructor
 * keeps lasttime as given and takes pids through immutableCopyOf, and Builder.build() reaches it
 * through the private constructor. Builder(message) takes pids back out through copyOf so ids can
 * be added or removed before a rebuild. equals and hashCode cover both fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Asks for the current counters of the listed posts (CMD_POSTGETPOSTSUPDATE), changed since
 * lasttime.
 */
public final class PostsGetPostsUpdateReq extends Message {
    public static final Integer DEFAULT_LASTTIME = 0;
    public static final List<Integer> DEFAULT_PIDS = Collections.emptyList();
    private static final long serialVersionUID = 0;
    @ProtoField(
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer lasttime;
    /**
     * Each post id is a UINT32 held in an Integer, so ids above 2147483647 would read as negative.
     */
    @ProtoField(
        label = Message.Label.REPEATED,
        tag = 2,
        type = Message.Datatype.UINT32
    )
    public final List<Integer> pids;

    public PostsGetPostsUpdateReq(Integer lasttime, List<Integer> pids) {
        this.lasttime = lasttime;
        this.pids = immutableCopyOf(pids);
    }

    private PostsGetPostsUpdateReq(Builder builder) {
        this(builder.lasttime, builder.pids);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetPostsUpdateReq)) {
            return false;
        }
        PostsGetPostsUpdateReq o = (PostsGetPostsUpdateReq)other;
        // Lists compare element by element in order, so the same ids in another order make a
        // different request.
        return equals(this.lasttime, o.lasttime) && equals(this.pids, o.pids);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            hashCode = this.lasttime != null ? this.lasttime.hashCode() : 0;
            // Example: lasttime 100 and pids [3] give 37*100 + 34 = 3734, since a one-element list
            // hashes to 31*1 plus its element.
            hashCode = 37 * hashCode + (this.pids != null ? this.pids.hashCode() : 1);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetPostsUpdateReq> {
        public Integer lasttime;
        public List<Integer> pids;

        public Builder() {
            super();
        }

        public Builder(PostsGetPostsUpdateReq message) {
            super(message);
            if(message != null) {
                this.lasttime = message.lasttime;
                this.pids = copyOf(message.pids);
            }
        }

        public final Builder lasttime(Integer lasttime) {
            this.lasttime = lasttime;
            return this;
        }

        public final Builder pids(List<Integer> pids) {
            this.pids = checkForNulls(pids);
            return this;
        }

        public final PostsGetPostsUpdateReq build() {
            return new PostsGetPostsUpdateReq(this);
        }
    }
}
