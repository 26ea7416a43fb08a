/*
 * Immutable Wire protobuf message with two required integers (type, adposition), three optional
 * nested messages (PostDetail, AdDetail, TopicDetail), an enum source and two further scalars. It
 * is assembled through its Builder, whose build checks the required fields, or through the public
 * constructor, which checks nothing. Nested messages are held by reference and take part in
 * equality and hashing through their own equals and hashCode.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class OpDetail extends Message {
    public static final Integer DEFAULT_TYPE = 0;

    /**
     * Tags 1 and 2 are REQUIRED and are checked by build(); both are signed INT32.
     */
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer type;

    public static final Integer DEFAULT_ADPOSITION = 0;

    @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer adposition;

    /**
     * The nested message fields give only a tag and have no DEFAULT_ constant. None of them is
     * REQUIRED, so each may be null in a built message.
     */
    @ProtoField(tag = 3)
    public final PostDetail post;

    @ProtoField(tag = 4)
    public final AdDetail ad;

    @ProtoField(tag = 5)
    public final TopicDetail topic;

    /**
     * The constructors do not apply the DEFAULT_ constants, DEFAULT_SOURCE included, so an unset
     * field stays null.
     */
    public static final GetPostSource DEFAULT_SOURCE = GetPostSource.GPS_UNKNOW;

    @ProtoField(tag = 6, type = Datatype.ENUM)
    public final GetPostSource source;

    public static final Integer DEFAULT_MODE = 0;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer mode;

    public static final Boolean DEFAULT_CANCLOSE = false;

    @ProtoField(tag = 8, type = Datatype.BOOL)
    public final Boolean canclose;

    private static final long serialVersionUID = 0L;

    public OpDetail(Integer type, Integer adposition, PostDetail post, AdDetail ad, TopicDetail topic, GetPostSource source, Integer mode, Boolean canclose) {
        this.type = type;
        this.adposition = adposition;
        this.post = post;
        this.ad = ad;
        this.topic = topic;
        this.source = source;
        this.mode = mode;
        this.canclose = canclose;
    }

    /**
     * Passes the builder's references, nested messages included, to the public constructor, then
     * passes the builder to setBuilder.
     */
    private OpDetail(Builder builder) {
        this(builder.type, builder.adposition, builder.post, builder.ad, builder.topic, builder.source, builder.mode, builder.canclose);
        setBuilder(builder);
    }

    /**
     * Nested messages are compared with their own equals, so two OpDetails match only when their
     * post, ad and topic values are equal all the way down.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OpDetail)) return false;
        OpDetail o = (OpDetail) other;
        return equals(type, o.type)
                && equals(adposition, o.adposition)
                && equals(post, o.post)
                && equals(ad, o.ad)
                && equals(topic, o.topic)
                && equals(source, o.source)
                && equals(mode, o.mode)
                && equals(canclose, o.canclose);
    }

    /**
     * The hash is cached in the inherited hashCode field, where 0 means not yet computed, and each
     * field is folded in as result * 37 + h, with null adding 0. Nested messages contribute their
     * own hashCode. Because source is an enum, it contributes an identity hash that varies between
     * JVM runs. For example, if every field is null except canclose = true, result stays 0 until
     * the last step and ends as 0 * 37 + 1231 = 1231.
     */
    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            result = result * 37 + (adposition != null ? adposition.hashCode() : 0);
            result = result * 37 + (post != null ? post.hashCode() : 0);
            result = result * 37 + (ad != null ? ad.hashCode() : 0);
            result = result * 37 + (topic != null ? topic.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (mode != null ? mode.hashCode() : 0);
            result = result * 37 + (canclose != null ? canclose.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OpDetail> {
        public Integer type;

        public Integer adposition;

        public PostDetail post;

        public AdDetail ad;

        public TopicDetail topic;

        public GetPostSource source;

        public Integer mode;

        public Boolean canclose;

        public Builder() {
        }

        /**
         * A null message leaves every field null. Otherwise the builder shares the nested messages
         * with the source message by reference.
         */
        public Builder(OpDetail message) {
            super(message);
            if (message == null) return;
            this.type = message.type;
            this.adposition = message.adposition;
            this.post = message.post;
            this.ad = message.ad;
            this.topic = message.topic;
            this.source = message.source;
            this.mode = message.mode;
            this.canclose = message.canclose;
        }

        public final Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public final Builder adposition(Integer adposition) {
            this.adposition = adposition;
            return this;
        }

        public final Builder post(PostDetail post) {
            this.post = post;
            return this;
        }

        public final Builder ad(AdDetail ad) {
            this.ad = ad;
            return this;
        }

        public final Builder topic(TopicDetail topic) {
            this.topic = topic;
            return this;
        }

        public final Builder source(GetPostSource source) {
            this.source = source;
            return this;
        }

        public final Builder mode(Integer mode) {
            this.mode = mode;
            return this;
        }

        public final Builder canclose(Boolean canclose) {
            this.canclose = canclose;
            return this;
        }

        /**
         * checkRequiredFields runs before construction and covers only type and adposition.
         */
        @Override
        public final OpDetail build() {
            checkRequiredFields();
            return new OpDetail(this);
        }
    }
}
