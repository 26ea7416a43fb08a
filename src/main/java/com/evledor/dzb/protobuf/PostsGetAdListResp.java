/*
 * Holds a repeated list of OpDetail messages in a Wire protobuf message. Its Builder checks the
 * list for null elements, and its constructor stores an immutable copy. Equality and hashing
 * depend only on that list.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PostsGetAdListResp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The default for the repeated field is a shared empty list.
     */
    public static final List<OpDetail> DEFAULT_ADS = Collections.emptyList();

    @ProtoField(label = Message.Label.REPEATED, messageType = OpDetail.class, tag = 1)
    public final List<OpDetail> ads;

    public PostsGetAdListResp(List<OpDetail> ads) {
        this.ads = immutableCopyOf(ads);
    }

    private PostsGetAdListResp(Builder builder) {
        this(builder.ads);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PostsGetAdListResp)) return false;
        return equals(ads, ((PostsGetAdListResp) o).ads);
    }

    @Override public int hashCode() {
        int result = hashCode;
        // A null list hashes to 1, matching an empty list's hash, so both give the same cached
        // value.
        return result != 0 ? result : (hashCode = ads != null ? ads.hashCode() : 1);
    }

    public static final class Builder extends Message.Builder<PostsGetAdListResp> {

        public List<OpDetail> ads;

        public Builder() {
        }

        public Builder(PostsGetAdListResp message) {
            super(message);
            if (message == null) return;
            this.ads = copyOf(message.ads);
        }

        /**
         * Sets ads to be returned in messages built by this builder.
         */
        public Builder ads(List<OpDetail> ads) {
            // Rejects a list holding null elements. The list itself is kept, not copied, until the
            // constructor copies it.
            this.ads = checkForNulls(ads);
            return this;
        }

        @Override public PostsGetAdListResp build() {
            return new PostsGetAdListResp(this);
        }
    }
}
