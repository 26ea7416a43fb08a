/*
 * Carries one CMD_POSTGETNEWMESSAGELIST answer in two final fields, set either by the public
 * constructor or by Builder.build(), which passes the builder's public fields to the private
 * constructor and then calls setBuilder. Builder(message) takes the list back out through copyOf
 * so it can be edited before rebuilding. equals and hashCode cover both fields, and hashCode keeps
 * its result in Message's hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * One page of the user's post messages (CMD_POSTGETNEWMESSAGELIST), newest first; islast is true
 * when no older page follows. The messages list comes from immutableCopyOf; islast stays null
 * unless set.
 */
public final class PostsGetNewMessgeListResp extends Message {
    public static final List<NewMessageDetail> DEFAULT_MESSAGES = Collections.emptyList();
    /**
     * The constructor does not apply DEFAULT_ISLAST; a reader that wants false for an absent flag
     * must fall back to this constant itself, since islast is a Boolean.
     */
    public static final Boolean DEFAULT_ISLAST = false;
    private static final long serialVersionUID = 0;
    @ProtoField(
        label = Message.Label.REPEATED,
        messageType = NewMessageDetail.class,
        tag = 1
    )
    public final List<NewMessageDetail> messages;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.BOOL
    )
    public final Boolean islast;

    public PostsGetNewMessgeListResp(List<NewMessageDetail> messages, Boolean islast) {
        this.messages = immutableCopyOf(messages);
        this.islast = islast;
    }

    private PostsGetNewMessgeListResp(Builder builder) {
        this(builder.messages, builder.islast);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetNewMessgeListResp)) {
            return false;
        }
        PostsGetNewMessgeListResp o = (PostsGetNewMessgeListResp)other;
        // Both fields must match, so an answer with islast null is not equal to one with islast
        // false.
        return equals(this.messages, o.messages) && equals(this.islast, o.islast);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // A cached 0 counts as not yet computed. Example: an empty messages list (hash 1) and
            // islast true (1231) give 37*1+1231 = 1268.
            hashCode = this.messages != null ? this.messages.hashCode() : 1;
            hashCode = 37 * hashCode + (this.islast != null ? this.islast.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetNewMessgeListResp> {
        public List<NewMessageDetail> messages;
        public Boolean islast;

        public Builder() {
            super();
        }

        public Builder(PostsGetNewMessgeListResp message) {
            super(message);
            if(message != null) {
                this.messages = copyOf(message.messages);
                this.islast = message.islast;
            }
        }

        public final Builder messages(List<NewMessageDetail> messages) {
            this.messages = checkForNulls(messages);
            return this;
        }

        public final Builder islast(Boolean islast) {
            this.islast = islast;
            return this;
        }

        public final PostsGetNewMessgeListResp build() {
            return new PostsGetNewMessgeListResp(this);
        }
    }
}
