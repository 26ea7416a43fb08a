/*
 * Immutable Wire protobuf message of nine fields, four of them required, paired with a mutable
 * Builder that assembles it. Callers either fill the Builder through its chaining setters and call
 * build, which checks the required fields and then goes through the private constructor, or call
 * the public constructor, which checks nothing. Once built, equality and the cached hash cover all
 * nine fields in declaration order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NewFactoryDetail extends Message {
    public static final String DEFAULT_FNAME = "";

    /**
     * Neither constructor applies the DEFAULT_ constants, so a field left unset stays null in the
     * built message.
     */
    public static final Integer DEFAULT_FID = 0;

    /**
     * Tags 1 to 4 are marked REQUIRED, and these are the fields checkRequiredFields inspects in
     * build(); fid and fuidnum are signed INT32.
     */
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer fid;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String fname;

    public static final Double DEFAULT_DISTANCE = 0d;

    @ProtoField(tag = 3, type = Datatype.DOUBLE, label = Label.REQUIRED)
    public final Double distance;

    public static final Integer DEFAULT_FUIDNUM = 0;

    @ProtoField(tag = 4, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer fuidnum;

    public static final Integer DEFAULT_FPOSTNUM = 0;

    /**
     * UINT32 values are held in a Java Integer, so a wire value above 2147483647 reads back
     * negative; for example, 4294967295 appears as -1.
     */
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer fpostnum;

    public static final String DEFAULT_LOGO = "";

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String logo;

    public static final Integer DEFAULT_FTIME = 0;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer ftime;

    public static final Integer DEFAULT_BEGINTIME = 0;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer begintime;

    public static final Integer DEFAULT_ENDTIME = 0;

    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer endtime;

    private static final long serialVersionUID = 0L;

    /**
     * Stores each argument as given, nulls included, with no required-field check, because only
     * build() performs that check.
     */
    public NewFactoryDetail(Integer fid, String fname, Double distance, Integer fuidnum, Integer fpostnum, String logo, Integer ftime, Integer begintime, Integer endtime) {
        this.fid = fid;
        this.fname = fname;
        this.distance = distance;
        this.fuidnum = fuidnum;
        this.fpostnum = fpostnum;
        this.logo = logo;
        this.ftime = ftime;
        this.begintime = begintime;
        this.endtime = endtime;
    }

    /**
     * Assigns the Builder's current values through the public constructor first, then passes the
     * builder to the base class with setBuilder.
     */
    private NewFactoryDetail(Builder builder) {
        this(builder.fid, builder.fname, builder.distance, builder.fuidnum, builder.fpostnum, builder.logo, builder.ftime, builder.begintime, builder.endtime);
        setBuilder(builder);
    }

    /**
     * Because the class is final, the instanceof test rejects null and every other type. Fields
     * are then compared in declaration order with the base class's equals helper, and the && chain
     * stops at the first mismatch.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NewFactoryDetail)) return false;
        NewFactoryDetail o = (NewFactoryDetail) other;
        return equals(fid, o.fid)
                && equals(fname, o.fname)
                && equals(distance, o.distance)
                && equals(fuidnum, o.fuidnum)
                && equals(fpostnum, o.fpostnum)
                && equals(logo, o.logo)
                && equals(ftime, o.ftime)
                && equals(begintime, o.begintime)
                && equals(endtime, o.endtime);
    }

    /**
     * The hash is cached in the inherited hashCode field, where 0 means not yet computed. Each
     * field is folded in as result * 37 + h, with null counting as 0. For example, if every field
     * is null except endtime = 7, result stays 0 until the last step and then becomes 0 * 37 + 7 =
     * 7. A message whose hash really is 0 is recomputed on every call.
     */
    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = fid != null ? fid.hashCode() : 0;
            result = result * 37 + (fname != null ? fname.hashCode() : 0);
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            result = result * 37 + (fuidnum != null ? fuidnum.hashCode() : 0);
            result = result * 37 + (fpostnum != null ? fpostnum.hashCode() : 0);
            result = result * 37 + (logo != null ? logo.hashCode() : 0);
            result = result * 37 + (ftime != null ? ftime.hashCode() : 0);
            result = result * 37 + (begintime != null ? begintime.hashCode() : 0);
            result = result * 37 + (endtime != null ? endtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * The public fields can be set directly or through the chaining setters, and build() can be
     * called more than once, each call producing a new message from the current values.
     */
    public static final class Builder extends Message.Builder<NewFactoryDetail> {
        public Integer fid;

        public String fname;

        public Double distance;

        public Integer fuidnum;

        public Integer fpostnum;

        public String logo;

        public Integer ftime;

        public Integer begintime;

        public Integer endtime;

        public Builder() {
        }

        /**
         * A null message leaves every field null, as the no-argument constructor does; otherwise
         * each field reference is copied from the message.
         */
        public Builder(NewFactoryDetail message) {
            super(message);
            if (message == null) return;
            this.fid = message.fid;
            this.fname = message.fname;
            this.distance = message.distance;
            this.fuidnum = message.fuidnum;
            this.fpostnum = message.fpostnum;
            this.logo = message.logo;
            this.ftime = message.ftime;
            this.begintime = message.begintime;
            this.endtime = message.endtime;
        }

        public final Builder fid(Integer fid) {
            this.fid = fid;
            return this;
        }

        public final Builder fname(String fname) {
            this.fname = fname;
            return this;
        }

        public final Builder distance(Double distance) {
            this.distance = distance;
            return this;
        }

        public final Builder fuidnum(Integer fuidnum) {
            this.fuidnum = fuidnum;
            return this;
        }

        public final Builder fpostnum(Integer fpostnum) {
            this.fpostnum = fpostnum;
            return this;
        }

        public final Builder logo(String logo) {
            this.logo = logo;
            return this;
        }

        public final Builder ftime(Integer ftime) {
            this.ftime = ftime;
            return this;
        }

        public final Builder begintime(Integer begintime) {
            this.begintime = begintime;
            return this;
        }

        public final Builder endtime(Integer endtime) {
            this.endtime = endtime;
            return this;
        }

        /**
         * checkRequiredFields looks at the REQUIRED fields (fid, fname, distance and fuidnum)
         * before the private constructor runs.
         */
        @Override
        public final NewFactoryDetail build() {
            checkRequiredFields();
            return new NewFactoryDetail(this);
        }
    }
}
