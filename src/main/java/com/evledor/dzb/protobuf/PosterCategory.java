/*
 * Defines a Wire protobuf message for one category entry: a numeric id and a name that must be
 * present, plus three optional string fields, with a nested Builder. Callers fill the Builder
 * through its chained setters or its public fields, then call build, which checks the required
 * fields and hands the builder to the private constructor. The public constructor skips that
 * check. All fields are final, and equals and hashCode cover all five of them, with the hash
 * cached in the inherited hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PosterCategory extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The constructors never apply the DEFAULT_ constants: a field left unset stays null, so a
     * reader that wants the protobuf default must fall back to these itself.
     */
    public static final Integer DEFAULT_CID = Integer.valueOf(0);
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_COLOR = "";
    public static final String DEFAULT_ICONURL = "";
    public static final String DEFAULT_CLICKICONURL = "";

    /**
     * UINT32 is held in a Java Integer, so a wire value above 2147483647 reads back as a negative
     * number.
     */
    @ProtoField(tag = 1, label = REQUIRED, type = UINT32)
    public final Integer cid;

    @ProtoField(tag = 2, label = REQUIRED, type = STRING)
    public final String name;

    @ProtoField(tag = 3, type = STRING)
    public final String color;

    @ProtoField(tag = 4, type = STRING)
    public final String iconurl;

    @ProtoField(tag = 5, type = STRING)
    public final String clickiconurl;

    /**
     * Stores the values as given, with no required-field check, so cid or name can be null here,
     * which build does not allow.
     */
    public PosterCategory(Integer cid, String name, String color, String iconurl, String clickiconurl) {
        this.cid = cid;
        this.name = name;
        this.color = color;
        this.iconurl = iconurl;
        this.clickiconurl = clickiconurl;
    }

    private PosterCategory(Builder builder) {
        this(builder.cid, builder.name, builder.color, builder.iconurl, builder.clickiconurl);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PosterCategory)) return false;
        PosterCategory other = (PosterCategory) o;
        return equals(cid, other.cid)
                && equals(name, other.name)
                && equals(color, other.color)
                && equals(iconurl, other.iconurl)
                && equals(clickiconurl, other.clickiconurl);
    }

    /**
     * Caches the hash in the inherited hashCode field, where 0 means not yet computed. For
     * example, cid 7 with every string null gives 7*37^4 = 13119127. A message whose hash really
     * is 0 is recomputed on each call, which still returns the same value.
     */
    @Override public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = cid != null ? cid.hashCode() : 0;
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (color != null ? color.hashCode() : 0);
            result = result * 37 + (iconurl != null ? iconurl.hashCode() : 0);
            result = result * 37 + (clickiconurl != null ? clickiconurl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PosterCategory> {

        public Integer cid;
        public String name;
        public String color;
        public String iconurl;
        public String clickiconurl;

        public Builder() {
        }

        public Builder(PosterCategory message) {
            super(message);
            if (message == null) return;
            this.cid = message.cid;
            this.name = message.name;
            this.color = message.color;
            this.iconurl = message.iconurl;
            this.clickiconurl = message.clickiconurl;
        }

        public Builder cid(Integer cid) {
            this.cid = cid;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder color(String color) {
            this.color = color;
            return this;
        }

        public Builder iconurl(String iconurl) {
            this.iconurl = iconurl;
            return this;
        }

        public Builder clickiconurl(String clickiconurl) {
            this.clickiconurl = clickiconurl;
            return this;
        }

        @Override public PosterCategory build() {
            checkRequiredFields();
            return new PosterCategory(this);
        }
    }
}
