/*
 * Defines the Wire protobuf message for one poster's full detail: five required fields (pid,
 * catname, cid, title, imgurl), thirteen optional scalar fields, a repeated string list and an
 * optional nested UpUserInfo message. It is built either through the twenty-argument public
 * constructor or through the nested Builder, whose build runs the required-field check before
 * handing itself to the private constructor. Both paths end in the public constructor, where
 * imglist is the only field passed through immutableCopyOf. equals and hashCode cover all twenty
 * fields in declaration order, and the hash is cached in the inherited hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PosterDetail extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * None of these defaults is applied by the constructors, so an unset field stays null rather
     * than taking 0, "" or the empty list. Readers decide when to fall back to them.
     */
    public static final Integer DEFAULT_PID = Integer.valueOf(0);
    public static final String DEFAULT_CATNAME = "";
    public static final Integer DEFAULT_CID = Integer.valueOf(0);
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_IMGURL = "";
    public static final String DEFAULT_MESSAGE = "";
    public static final List<String> DEFAULT_IMGLIST = Collections.emptyList();
    public static final Integer DEFAULT_STARTTIME = Integer.valueOf(0);
    public static final Integer DEFAULT_ENDTIME = Integer.valueOf(0);
    public static final String DEFAULT_AREA = "";
    public static final String DEFAULT_ADDRESS = "";
    public static final Integer DEFAULT_REPLYNUM = Integer.valueOf(0);
    public static final Integer DEFAULT_FAVNUM = Integer.valueOf(0);
    public static final String DEFAULT_CONTACT = "";
    public static final Integer DEFAULT_ISFAV = Integer.valueOf(0);
    public static final Integer DEFAULT_JUMPTYPE = Integer.valueOf(0);
    public static final String DEFAULT_JUMPURL = "";
    public static final Boolean DEFAULT_EXPIRE = false;
    public static final String DEFAULT_BUTTONDESC = "";

    /**
     * Tags 1 through 5 carry the REQUIRED label, so Builder.build refuses a builder that is
     * missing any of pid, catname, cid, title or imgurl.
     */
    @ProtoField(tag = 1, label = REQUIRED, type = UINT32)
    public final Integer pid;

    @ProtoField(tag = 2, label = REQUIRED, type = STRING)
    public final String catname;

    @ProtoField(tag = 3, label = REQUIRED, type = UINT32)
    public final Integer cid;

    @ProtoField(tag = 4, label = REQUIRED, type = STRING)
    public final String title;

    @ProtoField(tag = 5, label = REQUIRED, type = STRING)
    public final String imgurl;

    @ProtoField(tag = 6, type = STRING)
    public final String message;

    /**
     * A repeated string field. Its element order counts, since equals and hashCode use the list's
     * own equals and hashCode.
     */
    @ProtoField(tag = 7, label = REPEATED, type = STRING)
    public final List<String> imglist;

    /**
     * starttime and endtime are UINT32 values held in Integer, so values above 2147483647 read as
     * negative. Nothing here checks that starttime comes before endtime.
     */
    @ProtoField(tag = 8, type = UINT32)
    public final Integer starttime;

    @ProtoField(tag = 9, type = UINT32)
    public final Integer endtime;

    @ProtoField(tag = 10, type = STRING)
    public final String area;

    @ProtoField(tag = 11, type = STRING)
    public final String address;

    @ProtoField(tag = 12, type = UINT32)
    public final Integer replynum;

    @ProtoField(tag = 13, type = UINT32)
    public final Integer favnum;

    @ProtoField(tag = 14, type = STRING)
    public final String contact;

    /**
     * No type is given because this field is a nested message. Equality and hashing of this
     * message defer to UpUserInfo's own equals and hashCode.
     */
    @ProtoField(tag = 15)
    public final UpUserInfo user;

    @ProtoField(tag = 16, type = UINT32)
    public final Integer isfav;

    /**
     * jumptype is the only signed INT32 numeric field here, so negative values are legal for it on
     * the wire, unlike the UINT32 fields.
     */
    @ProtoField(tag = 17, type = INT32)
    public final Integer jumptype;

    @ProtoField(tag = 18, type = STRING)
    public final String jumpurl;

    /**
     * As a Boolean, expire has three states: null when unset, true or false. hashCode tells them
     * apart as 0, 1231 and 1237.
     */
    @ProtoField(tag = 19, type = BOOL)
    public final Boolean expire;

    @ProtoField(tag = 20, type = STRING)
    public final String buttondesc;

    /**
     * Takes all twenty fields by position, so swapping two arguments of the same type, such as pid
     * and cid or starttime and endtime, still compiles; the Builder's named setters avoid that. No
     * required-field check runs on this path.
     */
    public PosterDetail(Integer pid, String catname, Integer cid, String title, String imgurl, String message, List<String> imglist, Integer starttime, Integer endtime, String area, String address, Integer replynum, Integer favnum, String contact, UpUserInfo user, Integer isfav, Integer jumptype, String jumpurl, Boolean expire, String buttondesc) {
        this.pid = pid;
        this.catname = catname;
        this.cid = cid;
        this.title = title;
        this.imgurl = imgurl;
        this.message = message;
        // Only imglist goes through immutableCopyOf. Every other field, including user, is stored
        // as the same reference that was passed in.
        this.imglist = immutableCopyOf(imglist);
        this.starttime = starttime;
        this.endtime = endtime;
        this.area = area;
        this.address = address;
        this.replynum = replynum;
        this.favnum = favnum;
        this.contact = contact;
        this.user = user;
        this.isfav = isfav;
        this.jumptype = jumptype;
        this.jumpurl = jumpurl;
        this.expire = expire;
        this.buttondesc = buttondesc;
    }

    /**
     * Reached only from Builder.build, after its required-field check. setBuilder then hands the
     * builder to the Message base so it can take whatever state it keeps beyond the declared
     * fields.
     */
    private PosterDetail(Builder builder) {
        this(builder.pid, builder.catname, builder.cid, builder.title, builder.imgurl, builder.message, builder.imglist, builder.starttime, builder.endtime, builder.area, builder.address, builder.replynum, builder.favnum, builder.contact, builder.user, builder.isfav, builder.jumptype, builder.jumpurl, builder.expire, builder.buttondesc);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PosterDetail)) return false;
        PosterDetail other = (PosterDetail) o;
        return equals(pid, other.pid)
                && equals(catname, other.catname)
                && equals(cid, other.cid)
                && equals(title, other.title)
                && equals(imgurl, other.imgurl)
                && equals(message, other.message)
                && equals(imglist, other.imglist)
                && equals(starttime, other.starttime)
                && equals(endtime, other.endtime)
                && equals(area, other.area)
                && equals(address, other.address)
                && equals(replynum, other.replynum)
                && equals(favnum, other.favnum)
                && equals(contact, other.contact)
                && equals(user, other.user)
                && equals(isfav, other.isfav)
                && equals(jumptype, other.jumptype)
                && equals(jumpurl, other.jumpurl)
                && equals(expire, other.expire)
                && equals(buttondesc, other.buttondesc);
    }

    /**
     * Uses the same cached 37-multiplier scheme as the other messages. A null imglist contributes
     * 1 rather than 0, and expire contributes Boolean's fixed hashes. With twenty terms the int
     * arithmetic overflows and wraps, and the result only has to agree with equals.
     */
    @Override public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = pid != null ? pid.hashCode() : 0;
            result = result * 37 + (catname != null ? catname.hashCode() : 0);
            result = result * 37 + (cid != null ? cid.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (imgurl != null ? imgurl.hashCode() : 0);
            result = result * 37 + (message != null ? message.hashCode() : 0);
            result = result * 37 + (imglist != null ? imglist.hashCode() : 1);
            result = result * 37 + (starttime != null ? starttime.hashCode() : 0);
            result = result * 37 + (endtime != null ? endtime.hashCode() : 0);
            result = result * 37 + (area != null ? area.hashCode() : 0);
            result = result * 37 + (address != null ? address.hashCode() : 0);
            result = result * 37 + (replynum != null ? replynum.hashCode() : 0);
            result = result * 37 + (favnum != null ? favnum.hashCode() : 0);
            result = result * 37 + (contact != null ? contact.hashCode() : 0);
            result = result * 37 + (user != null ? user.hashCode() : 0);
            result = result * 37 + (isfav != null ? isfav.hashCode() : 0);
            result = result * 37 + (jumptype != null ? jumptype.hashCode() : 0);
            result = result * 37 + (jumpurl != null ? jumpurl.hashCode() : 0);
            result = result * 37 + (expire != null ? expire.hashCode() : 0);
            result = result * 37 + (buttondesc != null ? buttondesc.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PosterDetail> {

        /**
         * The builder fields are public and mutable, so they can be set without the chained
         * setters; build reads whatever they hold when it is called.
         */
        public Integer pid;
        public String catname;
        public Integer cid;
        public String title;
        public String imgurl;
        public String message;
        public List<String> imglist;
        public Integer starttime;
        public Integer endtime;
        public String area;
        public String address;
        public Integer replynum;
        public Integer favnum;
        public String contact;
        public UpUserInfo user;
        public Integer isfav;
        public Integer jumptype;
        public String jumpurl;
        public Boolean expire;
        public String buttondesc;

        public Builder() {
        }

        /**
         * Loads an existing message into an editable builder. imglist goes through copyOf, while
         * user and every other field are assigned directly, so the builder holds the same
         * UpUserInfo instance as the message. A null message leaves every field null, after super
         * has still been called.
         */
        public Builder(PosterDetail message) {
            super(message);
            if (message == null) return;
            this.pid = message.pid;
            this.catname = message.catname;
            this.cid = message.cid;
            this.title = message.title;
            this.imgurl = message.imgurl;
            this.message = message.message;
            this.imglist = copyOf(message.imglist);
            this.starttime = message.starttime;
            this.endtime = message.endtime;
            this.area = message.area;
            this.address = message.address;
            this.replynum = message.replynum;
            this.favnum = message.favnum;
            this.contact = message.contact;
            this.user = message.user;
            this.isfav = message.isfav;
            this.jumptype = message.jumptype;
            this.jumpurl = message.jumpurl;
            this.expire = message.expire;
            this.buttondesc = message.buttondesc;
        }

        public Builder pid(Integer pid) {
            this.pid = pid;
            return this;
        }

        public Builder catname(String catname) {
            this.catname = catname;
            return this;
        }

        public Builder cid(Integer cid) {
            this.cid = cid;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder imgurl(String imgurl) {
            this.imgurl = imgurl;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Unlike the other setters, this one passes the list through checkForNulls; assigning the
         * public imglist field directly bypasses that call.
         */
        public Builder imglist(List<String> imglist) {
            this.imglist = checkForNulls(imglist);
            return this;
        }

        public Builder starttime(Integer starttime) {
            this.starttime = starttime;
            return this;
        }

        public Builder endtime(Integer endtime) {
            this.endtime = endtime;
            return this;
        }

        public Builder area(String area) {
            this.area = area;
            return this;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder replynum(Integer replynum) {
            this.replynum = replynum;
            return this;
        }

        public Builder favnum(Integer favnum) {
            this.favnum = favnum;
            return this;
        }

        public Builder contact(String contact) {
            this.contact = contact;
            return this;
        }

        public Builder user(UpUserInfo user) {
            this.user = user;
            return this;
        }

        public Builder isfav(Integer isfav) {
            this.isfav = isfav;
            return this;
        }

        public Builder jumptype(Integer jumptype) {
            this.jumptype = jumptype;
            return this;
        }

        public Builder jumpurl(String jumpurl) {
            this.jumpurl = jumpurl;
            return this;
        }

        public Builder expire(Boolean expire) {
            this.expire = expire;
            return this;
        }

        public Builder buttondesc(String buttondesc) {
            this.buttondesc = buttondesc;
            return this;
        }

        /**
         * checkRequiredFields runs before construction, so a builder missing any tag 1 to 5 field
         * fails here instead of producing a message with a null required field.
         */
        @Override public PosterDetail build() {
            checkRequiredFields();
            return new PosterDetail(this);
        }
    }
}
