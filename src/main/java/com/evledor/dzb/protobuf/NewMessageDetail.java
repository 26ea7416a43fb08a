/*
 * Immutable Wire protobuf message of seventeen fields, four of them required (id, origpid, rpid,
 * optype), built either through its mutable Builder or through the public constructor. It mixes
 * integer and string scalars, the enum replytype, two Booleans and a repeated list of UpUserInfo
 * messages. The list is the only field that passes through a helper at each step: immutableCopyOf
 * in the constructor, copyOf when a builder is seeded from a message, and checkForNulls in its
 * setter. Equality and the cached hash cover every field in declaration order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NewMessageDetail extends Message {
    public static final Integer DEFAULT_ID = 0;

    /**
     * Tags 1 to 4 are REQUIRED and are checked by build(). All four are UINT32 held in an Integer,
     * so wire values above 2147483647 read back negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer id;

    public static final Integer DEFAULT_ORIGPID = 0;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer origpid;

    public static final Integer DEFAULT_RPID = 0;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rpid;

    public static final Integer DEFAULT_OPTYPE = 0;

    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer optype;

    public static final Integer DEFAULT_REPLYUID = 0;

    /**
     * replyuid and replytime are signed INT32, unlike the UINT32 fields above and gender and
     * ruidcount below.
     */
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer replyuid;

    public static final String DEFAULT_REPLYNICK = "";

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String replynick;

    public static final String DEFAULT_REPLYMESSAGE = "";

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String replymessage;

    public static final Integer DEFAULT_REPLYTIME = 0;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer replytime;

    public static final String DEFAULT_IMGURL = "";

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String imgurl;

    public static final String DEFAULT_MESSAGE = "";

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String message;

    public static final Integer DEFAULT_GENDER = 0;

    @ProtoField(tag = 11, type = Datatype.UINT32)
    public final Integer gender;

    public static final String DEFAULT_FACEURL = "";

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String faceurl;

    public static final Boolean DEFAULT_ISBLOCK = false;

    @ProtoField(tag = 13, type = Datatype.BOOL)
    public final Boolean isblock;

    /**
     * An unset replytype stays null, because neither constructor applies DEFAULT_REPLYTYPE.
     */
    public static final PostsReplyType DEFAULT_REPLYTYPE = PostsReplyType.PRT_UNKOWN;

    @ProtoField(tag = 14, type = Datatype.ENUM)
    public final PostsReplyType replytype;

    public static final Boolean DEFAULT_ISSECRET = false;

    @ProtoField(tag = 15, type = Datatype.BOOL)
    public final Boolean issecret;

    /**
     * The default for this repeated field, declared just below it, is Collections.emptyList(), an
     * immutable empty list.
     */
    @ProtoField(tag = 16, messageType = UpUserInfo.class, label = Label.REPEATED)
    public final List<UpUserInfo> upusers;

    public static final List<UpUserInfo> DEFAULT_UPUSERS = Collections.emptyList();

    public static final Integer DEFAULT_RUIDCOUNT = 0;

    @ProtoField(tag = 17, type = Datatype.UINT32)
    public final Integer ruidcount;

    private static final long serialVersionUID = 0L;

    /**
     * The scalar fields are stored as passed, but upusers goes through immutableCopyOf. No
     * required-field check happens on this path.
     */
    public NewMessageDetail(Integer id, Integer origpid, Integer rpid, Integer optype, Integer replyuid, String replynick, String replymessage, Integer replytime, String imgurl, String message, Integer gender, String faceurl, Boolean isblock, PostsReplyType replytype, Boolean issecret, List<UpUserInfo> upusers, Integer ruidcount) {
        this.id = id;
        this.origpid = origpid;
        this.rpid = rpid;
        this.optype = optype;
        this.replyuid = replyuid;
        this.replynick = replynick;
        this.replymessage = replymessage;
        this.replytime = replytime;
        this.imgurl = imgurl;
        this.message = message;
        this.gender = gender;
        this.faceurl = faceurl;
        this.isblock = isblock;
        this.replytype = replytype;
        this.issecret = issecret;
        this.upusers = immutableCopyOf(upusers);
        this.ruidcount = ruidcount;
    }

    /**
     * Sends the builder's values, list included, through the public constructor, then passes the
     * builder to setBuilder.
     */
    private NewMessageDetail(Builder builder) {
        this(builder.id, builder.origpid, builder.rpid, builder.optype, builder.replyuid, builder.replynick, builder.replymessage, builder.replytime, builder.imgurl, builder.message, builder.gender, builder.faceurl, builder.isblock, builder.replytype, builder.issecret, builder.upusers, builder.ruidcount);
        setBuilder(builder);
    }

    /**
     * The instanceof test rejects null and, since the class is final, every other type. Fields are
     * compared in declaration order, and upusers is compared as a list, so the same elements in a
     * different order do not match.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NewMessageDetail)) return false;
        NewMessageDetail o = (NewMessageDetail) other;
        return equals(id, o.id)
                && equals(origpid, o.origpid)
                && equals(rpid, o.rpid)
                && equals(optype, o.optype)
                && equals(replyuid, o.replyuid)
                && equals(replynick, o.replynick)
                && equals(replymessage, o.replymessage)
                && equals(replytime, o.replytime)
                && equals(imgurl, o.imgurl)
                && equals(message, o.message)
                && equals(gender, o.gender)
                && equals(faceurl, o.faceurl)
                && equals(isblock, o.isblock)
                && equals(replytype, o.replytype)
                && equals(issecret, o.issecret)
                && equals(upusers, o.upusers)
                && equals(ruidcount, o.ruidcount);
    }

    /**
     * The hash is cached in the inherited hashCode field, where 0 means not yet computed, and each
     * field is folded in as result * 37 + h. Every null field adds 0 except upusers, which adds 1,
     * so a null list and an empty list (whose List.hashCode is 1) hash the same. For example, if
     * every field were null, result stays 0 through issecret, becomes 0 * 37 + 1 = 1 at upusers,
     * and ends as 1 * 37 + 0 = 37 after ruidcount.
     */
    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = id != null ? id.hashCode() : 0;
            result = result * 37 + (origpid != null ? origpid.hashCode() : 0);
            result = result * 37 + (rpid != null ? rpid.hashCode() : 0);
            result = result * 37 + (optype != null ? optype.hashCode() : 0);
            result = result * 37 + (replyuid != null ? replyuid.hashCode() : 0);
            result = result * 37 + (replynick != null ? replynick.hashCode() : 0);
            result = result * 37 + (replymessage != null ? replymessage.hashCode() : 0);
            result = result * 37 + (replytime != null ? replytime.hashCode() : 0);
            result = result * 37 + (imgurl != null ? imgurl.hashCode() : 0);
            result = result * 37 + (message != null ? message.hashCode() : 0);
            result = result * 37 + (gender != null ? gender.hashCode() : 0);
            result = result * 37 + (faceurl != null ? faceurl.hashCode() : 0);
            // Boolean.hashCode gives 1231 for true and 1237 for false, so a set isblock or
            // issecret never contributes 0.
            result = result * 37 + (isblock != null ? isblock.hashCode() : 0);
            // An enum's hashCode is its identity hash, so whenever replytype is set the message
            // hash differs between JVM runs; do not store it or compare it across processes.
            result = result * 37 + (replytype != null ? replytype.hashCode() : 0);
            result = result * 37 + (issecret != null ? issecret.hashCode() : 0);
            result = result * 37 + (upusers != null ? upusers.hashCode() : 1);
            result = result * 37 + (ruidcount != null ? ruidcount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Setting a public field directly skips the checkForNulls step that the upusers setter
     * applies.
     */
    public static final class Builder extends Message.Builder<NewMessageDetail> {
        public Integer id;

        public Integer origpid;

        public Integer rpid;

        public Integer optype;

        public Integer replyuid;

        public String replynick;

        public String replymessage;

        public Integer replytime;

        public String imgurl;

        public String message;

        public Integer gender;

        public String faceurl;

        public Boolean isblock;

        public PostsReplyType replytype;

        public Boolean issecret;

        public List<UpUserInfo> upusers;

        public Integer ruidcount;

        public Builder() {
        }

        /**
         * A null message leaves all fields null. Otherwise each field is copied by reference,
         * except upusers, which goes through NewMessageDetail.copyOf.
         */
        public Builder(NewMessageDetail message) {
            super(message);
            if (message == null) return;
            this.id = message.id;
            this.origpid = message.origpid;
            this.rpid = message.rpid;
            this.optype = message.optype;
            this.replyuid = message.replyuid;
            this.replynick = message.replynick;
            this.replymessage = message.replymessage;
            this.replytime = message.replytime;
            this.imgurl = message.imgurl;
            this.message = message.message;
            this.gender = message.gender;
            this.faceurl = message.faceurl;
            this.isblock = message.isblock;
            this.replytype = message.replytype;
            this.issecret = message.issecret;
            this.upusers = NewMessageDetail.copyOf(message.upusers);
            this.ruidcount = message.ruidcount;
        }

        public final Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public final Builder origpid(Integer origpid) {
            this.origpid = origpid;
            return this;
        }

        public final Builder rpid(Integer rpid) {
            this.rpid = rpid;
            return this;
        }

        public final Builder optype(Integer optype) {
            this.optype = optype;
            return this;
        }

        public final Builder replyuid(Integer replyuid) {
            this.replyuid = replyuid;
            return this;
        }

        public final Builder replynick(String replynick) {
            this.replynick = replynick;
            return this;
        }

        public final Builder replymessage(String replymessage) {
            this.replymessage = replymessage;
            return this;
        }

        public final Builder replytime(Integer replytime) {
            this.replytime = replytime;
            return this;
        }

        public final Builder imgurl(String imgurl) {
            this.imgurl = imgurl;
            return this;
        }

        public final Builder message(String message) {
            this.message = message;
            return this;
        }

        public final Builder gender(Integer gender) {
            this.gender = gender;
            return this;
        }

        public final Builder faceurl(String faceurl) {
            this.faceurl = faceurl;
            return this;
        }

        public final Builder isblock(Boolean isblock) {
            this.isblock = isblock;
            return this;
        }

        public final Builder replytype(PostsReplyType replytype) {
            this.replytype = replytype;
            return this;
        }

        public final Builder issecret(Boolean issecret) {
            this.issecret = issecret;
            return this;
        }

        /**
         * Passes the list through checkForNulls before storing it, whereas the other setters store
         * their argument unchanged.
         */
        public final Builder upusers(List<UpUserInfo> upusers) {
            this.upusers = checkForNulls(upusers);
            return this;
        }

        public final Builder ruidcount(Integer ruidcount) {
            this.ruidcount = ruidcount;
            return this;
        }

        /**
         * checkRequiredFields runs first, so the private constructor only sees builders that
         * passed the check on id, origpid, rpid and optype.
         */
        @Override
        public final NewMessageDetail build() {
            checkRequiredFields();
            return new NewMessageDetail(this);
        }
    }
}
