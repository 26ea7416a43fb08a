/*
 * Response carrying one optional nested TopicDetail named home, built directly or through a
 * Builder. equals compares the nested message, and hashCode delegates to it and caches the result.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsGetHomeTownResp extends Message {
    private static final long serialVersionUID = 0;
    /**
     * An optional nested message; a response built without it keeps home null.
     */
    @ProtoField(tag = 1)
    public final TopicDetail home;

    public PostsGetHomeTownResp(TopicDetail home) {
        this.home = home;
    }

    private PostsGetHomeTownResp(Builder builder) {
        this(builder.home);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetHomeTownResp)) {
            return false;
        }
        return equals(this.home, ((PostsGetHomeTownResp)other).home);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // The result comes from TopicDetail's own hashCode, so it depends on that class. A
            // null home hashes as 0 and is recomputed on each call.
            if(this.home != null) {
                hashCode = this.home.hashCode();
            }
            else {
                hashCode = 0;
            }

            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetHomeTownResp> {
        public TopicDetail home;

        public Builder() {
            super();
        }

        public Builder(PostsGetHomeTownResp message) {
            super(message);
            if(message != null) {
                // Shares the same TopicDetail instance rather than copying it, unlike the list
                // fields of the response messages.
                this.home = message.home;
            }
        }

        public final Builder home(TopicDetail home) {
            this.home = home;
            return this;
        }

        public final PostsGetHomeTownResp build() {
            return new PostsGetHomeTownResp(this);
        }
    }
}
