/*
 * Holds a repeated list of ChannelList entries as an immutable Wire protobuf message. It is built
 * either directly or through its Builder, which collects the list and passes it to the private
 * constructor. Equality and hashing depend only on that list.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PostsChannelGetUserRightResp extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<ChannelList> DEFAULT_CHANNELLIST = Collections.emptyList();

    @ProtoField(label = Message.Label.REPEATED, messageType = ChannelList.class, tag = 1)
    public final List<ChannelList> channellist;

    public PostsChannelGetUserRightResp(List<ChannelList> channellist) {
        // Stored as an immutable copy, so later changes to the caller's list don't reach the
        // message.
        this.channellist = immutableCopyOf(channellist);
    }

    private PostsChannelGetUserRightResp(Builder builder) {
        this(builder.channellist);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PostsChannelGetUserRightResp)) return false;
        return equals(channellist, ((PostsChannelGetUserRightResp) o).channellist);
    }

    @Override public int hashCode() {
        int result = hashCode;
        // The base-class hashCode field caches the result, and 0 means not yet computed. A null
        // list hashes to 1, the same value an empty list gives.
        return result != 0 ? result : (hashCode = channellist != null ? channellist.hashCode() : 1);
    }

    public static final class Builder extends Message.Builder<PostsChannelGetUserRightResp> {

        public List<ChannelList> channellist;

        public Builder() {
        }

        public Builder(PostsChannelGetUserRightResp message) {
            super(message);
            if (message == null) return;
            // Copied so that edits made through the builder leave the source message's list
            // unchanged.
            this.channellist = copyOf(message.channellist);
        }

        /**
         * Sets channellist to be returned in messages built by this builder.
         */
        public Builder channellist(List<ChannelList> channellist) {
            this.channellist = checkForNulls(channellist);
            return this;
        }

        @Override public PostsChannelGetUserRightResp build() {
            return new PostsChannelGetUserRightResp(this);
        }
    }
}
