/*
 * Wire message answering CMD_POSTGETLOCALNAME with the local list's title (tag 1, string) and the
 * tab to open first (tag 2, int32); it is built through its Builder and compared field by field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Answer to CMD_POSTGETLOCALNAME: the title of the local list and the tab shown first.
 */
public final class PostsGetLocalNameResp extends Message {
    /**
     * Values a reader takes when a field was not sent: an empty title and tab 0; the fields
     * themselves stay null then.
     */
    public static final String DEFAULT_NAME = "";
    public static final Integer DEFAULT_DEFAULTTAB = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(
        tag = 1,
        type = Message.Datatype.STRING
    )
    public final String name;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.INT32
    )
    public final Integer defaulttab;

    public PostsGetLocalNameResp(String name, Integer defaulttab) {
        this.name = name;
        this.defaulttab = defaulttab;
    }

    private PostsGetLocalNameResp(Builder builder) {
        this(builder.name, builder.defaulttab);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetLocalNameResp)) {
            return false;
        }
        PostsGetLocalNameResp o = (PostsGetLocalNameResp)other;
        return equals(this.name, o.name) && equals(this.defaulttab, o.defaulttab);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // Null fields count as 0; with name "" and defaulttab 0 the sum is 0, which is also
            // the cache's not-yet-computed value, so such a message recomputes its hash on each
            // call.
            hashCode = this.name != null ? this.name.hashCode() : 0;
            hashCode = 37 * hashCode + (this.defaulttab != null ? this.defaulttab.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetLocalNameResp> {
        public String name;
        public Integer defaulttab;

        public Builder() {
            super();
        }

        /**
         * Copies the fields of message, or leaves them null when message is null, so one answer
         * can be edited into another.
         */
        public Builder(PostsGetLocalNameResp message) {
            super(message);
            if(message != null) {
                this.name = message.name;
                this.defaulttab = message.defaulttab;
            }
        }

        public final Builder name(String name) {
            this.name = name;
            return this;
        }

        public final Builder defaulttab(Integer defaulttab) {
            this.defaulttab = defaulttab;
            return this;
        }

        public final PostsGetLocalNameResp build() {
            return new PostsGetLocalNameResp(this);
        }
    }
}
