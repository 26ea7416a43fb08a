/*
 * Holds one CMD_POSTGETPOSTUPUSERS answer: the liked users, taken through immutableCopyOf, and an
 * Integer islast. It is built through the public constructor or Builder.build(). Builder(message)
 * takes users back out through copyOf so the list can be changed before rebuilding. equals and
 * hashCode cover both fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Answer to CMD_POSTGETPOSTUPUSERS: one page of the users who liked a post. islast 1 marks the
 * last page.
 */
public final class PostsGetPostUpUsersResp extends Message {
    public static final List<UpUserInfo> DEFAULT_USERS = Collections.emptyList();
    /**
     * islast is an Integer here, unlike the Boolean islast of PostsGetNewMessgeListResp, so it is
     * checked against 1 and not true. The constructor leaves it null when it is unset.
     */
    public static final Integer DEFAULT_ISLAST = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(
        label = Message.Label.REPEATED,
        messageType = UpUserInfo.class,
        tag = 1
    )
    public final List<UpUserInfo> users;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.INT32
    )
    public final Integer islast;

    public PostsGetPostUpUsersResp(List<UpUserInfo> users, Integer islast) {
        this.users = immutableCopyOf(users);
        this.islast = islast;
    }

    private PostsGetPostUpUsersResp(Builder builder) {
        this(builder.users, builder.islast);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetPostUpUsersResp)) {
            return false;
        }
        PostsGetPostUpUsersResp o = (PostsGetPostUpUsersResp)other;
        return equals(this.users, o.users) && equals(this.islast, o.islast);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // Example: an empty users list (hash 1) and islast 1 give 37*1+1 = 38.
            hashCode = this.users != null ? this.users.hashCode() : 1;
            hashCode = 37 * hashCode + (this.islast != null ? this.islast.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetPostUpUsersResp> {
        public List<UpUserInfo> users;
        public Integer islast;

        public Builder() {
            super();
        }

        public Builder(PostsGetPostUpUsersResp message) {
            super(message);
            if(message != null) {
                this.users = copyOf(message.users);
                this.islast = message.islast;
            }
        }

        /**
         * The list passes through checkForNulls here and through immutableCopyOf again when the
         * message is built.
         */
        public final Builder users(List<UpUserInfo> users) {
            this.users = checkForNulls(users);
            return this;
        }

        public final Builder islast(Integer islast) {
            this.islast = islast;
            return this;
        }

        public final PostsGetPostUpUsersResp build() {
            return new PostsGetPostUpUsersResp(this);
        }
    }
}
