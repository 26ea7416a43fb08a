/*
 * Wire request for one page of post messages; the caller fills id, replytime, type and listtype
 * through the Builder, and build() freezes them into this message. Tags 1 and 2 are uint32, tag 3
 * the PostOperate enum and tag 4 an int32.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for one page of the user's post messages (CMD_POSTGETNEWMESSAGELIST) of operation type,
 * older than message id of time replytime; listtype picks the list.
 */
public final class PostsGetNewMessgeListReq extends Message {
    /**
     * Values a reader takes for unset fields: id and replytime 0, type PO_NEW, listtype 0; an
     * unset field itself stays null in this message.
     */
    public static final Integer DEFAULT_ID = 0;
    public static final Integer DEFAULT_REPLYTIME = 0;
    public static final PostOperate DEFAULT_TYPE = PostOperate.PO_NEW;
    public static final Integer DEFAULT_LISTTYPE = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer id;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.UINT32
    )
    public final Integer replytime;
    @ProtoField(
        tag = 3,
        type = Message.Datatype.ENUM
    )
    public final PostOperate type;
    @ProtoField(
        tag = 4,
        type = Message.Datatype.INT32
    )
    public final Integer listtype;

    /**
     * Takes the four fields as given, nulls included; nothing is checked here.
     */
    public PostsGetNewMessgeListReq(Integer id, Integer replytime, PostOperate type, Integer listtype) {
        this.id = id;
        this.replytime = replytime;
        this.type = type;
        this.listtype = listtype;
    }

    private PostsGetNewMessgeListReq(Builder builder) {
        this(builder.id, builder.replytime, builder.type, builder.listtype);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetNewMessgeListReq)) {
            return false;
        }
        PostsGetNewMessgeListReq o = (PostsGetNewMessgeListReq)other;
        // Fields are compared in tag order, and the first mismatch ends the check.
        return equals(this.id, o.id) && equals(this.replytime, o.replytime) && equals(this.type, o.type) && equals(this.listtype, o.listtype);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // Each field folds in as 37*hash + field hash, null giving 0; e.g. id 5, replytime 0,
            // type null, listtype 1 gives ((5*37+0)*37+0)*37+1 = 253266. Enum hashes come from
            // object identity, so a set type makes the value differ between runs.
            hashCode = this.id != null ? this.id.hashCode() : 0;
            hashCode = 37 * hashCode + (this.replytime != null ? this.replytime.hashCode() : 0);
            hashCode = 37 * hashCode + (this.type != null ? this.type.hashCode() : 0);
            hashCode = 37 * hashCode + (this.listtype != null ? this.listtype.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetNewMessgeListReq> {
        public Integer id;
        public Integer replytime;
        public PostOperate type;
        public Integer listtype;

        public Builder() {
            super();
        }

        public Builder(PostsGetNewMessgeListReq message) {
            // A Builder started from message copies its four fields; a null message leaves them
            // all null.
            super(message);
            if(message != null) {
                this.id = message.id;
                this.replytime = message.replytime;
                this.type = message.type;
                this.listtype = message.listtype;
            }
        }

        public final Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public final Builder replytime(Integer replytime) {
            this.replytime = replytime;
            return this;
        }

        public final Builder type(PostOperate type) {
            this.type = type;
            return this;
        }

        public final Builder listtype(Integer listtype) {
            this.listtype = listtype;
            return this;
        }

        /**
         * build() does not check for unset fields; any left null stay null in the message.
         */
        public final PostsGetNewMessgeListReq build() {
            return new PostsGetNewMessgeListReq(this);
        }
    }
}
