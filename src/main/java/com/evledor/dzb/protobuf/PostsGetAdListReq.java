/*
 * Carries a paged request as a Wire protobuf message with a signed page number, a GetPostSource
 * and an unsigned id, all optional. The Builder collects any subset of them, and build constructs
 * the message without a required-field check, so each field may be null. Equality and hashing
 * combine the three fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsGetAdListReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_PAGE = 0;
    /**
     * The constructor doesn't substitute these defaults for null.
     */
    public static final GetPostSource DEFAULT_SOURCE = GetPostSource.GPS_UNKNOW;
    public static final Integer DEFAULT_ID = 0;

    /**
     * This is signed INT32, so a negative page number can be represented and is not rejected here.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer page;

    @ProtoField(tag = 2, type = Message.Datatype.ENUM)
    public final GetPostSource source;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer id;

    public PostsGetAdListReq(Integer page, GetPostSource source, Integer id) {
        this.page = page;
        this.source = source;
        this.id = id;
    }

    private PostsGetAdListReq(Builder builder) {
        this(builder.page, builder.source, builder.id);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PostsGetAdListReq)) return false;
        PostsGetAdListReq o2 = (PostsGetAdListReq) o;
        return equals(page, o2.page)
                && equals(source, o2.source)
                && equals(id, o2.id);
    }

    @Override public int hashCode() {
        int result = hashCode;
        // Example: page 3, source null and id 0 give (3*37 + 0)*37 + 0 = 4107. A computed 0 would
        // be recomputed on each call, since 0 marks an empty cache.
        return result != 0 ? result : (hashCode = ((page != null ? page.hashCode() : 0) * 37
                + (source != null ? source.hashCode() : 0)) * 37
                + (id != null ? id.hashCode() : 0));
    }

    public static final class Builder extends Message.Builder<PostsGetAdListReq> {

        public Integer page;
        public GetPostSource source;
        public Integer id;

        public Builder() {
        }

        public Builder(PostsGetAdListReq message) {
            super(message);
            if (message == null) return;
            this.page = message.page;
            this.source = message.source;
            this.id = message.id;
        }

        /**
         * Sets page to be returned in messages built by this builder.
         */
        public Builder page(Integer page) {
            this.page = page;
            return this;
        }

        /**
         * Sets source to be returned in messages built by this builder.
         */
        public Builder source(GetPostSource source) {
            this.source = source;
            return this;
        }

        /**
         * Sets id to be returned in messages built by this builder.
         */
        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        @Override public PostsGetAdListReq build() {
            // No field is required, so an empty builder yields a message with all three fields
            // null.
            return new PostsGetAdListReq(this);
        }
    }
}
