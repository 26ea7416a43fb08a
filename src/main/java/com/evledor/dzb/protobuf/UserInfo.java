/*
 * Holds one immutable protobuf record of 22 fields for the Wire runtime, whose annotations give
 * each field its tag, wire type and label. Instances come either from the public constructor,
 * which takes every field in tag order, or from Builder, whose build() checks the two required
 * fields before handing its values to that constructor through the private one. To make an edited
 * copy, seed a Builder from a message, change it through chained setters and build again. equals
 * and hashCode cover all 22 fields, and hashCode caches its result in a base-class field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserInfo extends Message {

  private static final long serialVersionUID = 0L;
  /**
   * These are defaults for 20 fields, every field except uid and home, but nothing in this class
   * substitutes them for a null field, so an unset field stays null on the message and the reader
   * must apply any default itself.
   */
  public static final String DEFAULT_NICK = "";
  /**
   * Although the default gender is GND_UNKNOW, a message with a null gender and one with
   * GND_UNKNOW compare unequal in equals and hash differently.
   */
  public static final GENDER DEFAULT_GENDER = GENDER.GND_UNKNOW;
  public static final String DEFAULT_FACEURL = "";
  public static final Integer DEFAULT_FID = 0;
  public static final String DEFAULT_FNAME = "";
  public static final Double DEFAULT_DISTANCE = Double.valueOf(0.0D);
  public static final Integer DEFAULT_VISITCOUNT = 0;
  public static final Integer DEFAULT_GETREPLYNUM = 0;
  public static final Integer DEFAULT_GETUPNUM = 0;
  public static final Integer DEFAULT_LEVEL = 0;
  public static final Integer DEFAULT_RID = 0;
  public static final Integer DEFAULT_FOLLOWNUM = 0;
  public static final Integer DEFAULT_FANSNUM = 0;
  public static final Integer DEFAULT_FOLLOWSTATE = 0;
  public static final Integer DEFAULT_USERLEVEL = 0;
  public static final Integer DEFAULT_POSTNUM = 0;
  public static final Integer DEFAULT_POINT = 0;
  public static final Integer DEFAULT_NEWFANSNUM = 0;
  public static final String DEFAULT_RECOMREASON = "";
  public static final String DEFAULT_USERSIGN = "";

  /**
   * Tags 1 and 2 are REQUIRED, so build() refuses a Builder where either is null. Wire maps UINT32
   * to a signed Integer, so a value above 2147483647 reads back negative; for example, 3000000000
   * on the wire becomes -1294967296 here.
   */
  @ProtoField(
      tag = 1,
      label = Label.REQUIRED,
      type = Datatype.UINT32
  )
  public final Integer uid;

  @ProtoField(
      tag = 2,
      label = Label.REQUIRED,
      type = Datatype.STRING
  )
  public final String nick;

  @ProtoField(
      tag = 3,
      label = Label.OPTIONAL,
      type = Datatype.ENUM
  )
  public final GENDER gender;

  @ProtoField(
      tag = 4,
      label = Label.OPTIONAL,
      type = Datatype.STRING
  )
  public final String faceurl;

  @ProtoField(
      tag = 5,
      label = Label.OPTIONAL,
      type = Datatype.UINT32
  )
  public final Integer fid;

  @ProtoField(
      tag = 6,
      label = Label.OPTIONAL,
      type = Datatype.STRING
  )
  public final String fname;

  /**
   * distance is compared with Double.equals, so NaN matches NaN but 0.0 and -0.0 differ, and
   * hashCode follows the same bit-level rule.
   */
  @ProtoField(
      tag = 7,
      label = Label.OPTIONAL,
      type = Datatype.DOUBLE
  )
  public final Double distance;

  /**
   * No label is given here, so the annotation's default applies; in Wire that default is OPTIONAL,
   * the same as for the fields that spell it out.
   */
  @ProtoField(
      tag = 8,
      type = Datatype.UINT32
  )
  public final Integer visitcount;

  @ProtoField(
      tag = 9,
      type = Datatype.UINT32
  )
  public final Integer getreplynum;

  @ProtoField(
      tag = 10,
      type = Datatype.UINT32
  )
  public final Integer getupnum;

  @ProtoField(
      tag = 11,
      type = Datatype.UINT32
  )
  public final Integer level;

  /**
   * No type is given here, so the annotation's default MESSAGE applies and the HomeTown value is
   * encoded as an embedded message under tag 12.
   */
  @ProtoField(
      tag = 12,
      label = Label.OPTIONAL
  )
  public final HomeTown home;

  @ProtoField(
      tag = 13,
      label = Label.OPTIONAL,
      type = Datatype.UINT32
  )
  public final Integer rid;

  @ProtoField(
      tag = 14,
      type = Datatype.UINT32
  )
  public final Integer follownum;

  @ProtoField(
      tag = 15,
      type = Datatype.UINT32
  )
  public final Integer fansnum;

  /**
   * This field is INT32, not UINT32, so a negative value is legal here; by protobuf varint rules a
   * negative int32 takes ten bytes on the wire, while a UINT32 field keeps the raw 32 bits in at
   * most five.
   */
  @ProtoField(
      tag = 16,
      type = Datatype.INT32
  )
  public final Integer followstate;

  @ProtoField(
      tag = 17,
      type = Datatype.INT32
  )
  public final Integer userlevel;

  @ProtoField(
      tag = 18,
      type = Datatype.UINT32
  )
  public final Integer postnum;

  @ProtoField(
      tag = 19,
      type = Datatype.UINT32
  )
  public final Integer point;

  @ProtoField(
      tag = 20,
      label = Label.OPTIONAL,
      type = Datatype.UINT32
  )
  public final Integer newfansnum;

  @ProtoField(
      tag = 21,
      label = Label.OPTIONAL,
      type = Datatype.STRING
  )
  public final String recomreason;

  @ProtoField(
      tag = 22,
      label = Label.OPTIONAL,
      type = Datatype.STRING
  )
  public final String usersign;

  /**
   * Stores each argument as given, with no null check and no default substitution; unlike build(),
   * it accepts a null uid or nick.
   */
  public UserInfo(Integer uid, String nick, GENDER gender, String faceurl, Integer fid, String fname, Double distance, Integer visitcount, Integer getreplynum, Integer getupnum, Integer level, HomeTown home, Integer rid, Integer follownum, Integer fansnum, Integer followstate, Integer userlevel, Integer postnum, Integer point, Integer newfansnum, String recomreason, String usersign) {
    this.uid = uid;
    this.nick = nick;
    this.gender = gender;
    this.faceurl = faceurl;
    this.fid = fid;
    this.fname = fname;
    this.distance = distance;
    this.visitcount = visitcount;
    this.getreplynum = getreplynum;
    this.getupnum = getupnum;
    this.level = level;
    this.home = home;
    this.rid = rid;
    this.follownum = follownum;
    this.fansnum = fansnum;
    this.followstate = followstate;
    this.userlevel = userlevel;
    this.postnum = postnum;
    this.point = point;
    this.newfansnum = newfansnum;
    this.recomreason = recomreason;
    this.usersign = usersign;
  }

  /**
   * Only Builder.build() calls this, after checkRequiredFields. setBuilder lets the base class
   * copy any unknown fields the builder holds onto the new message.
   */
  private UserInfo(Builder builder) {
    this(builder.uid, builder.nick, builder.gender, builder.faceurl, builder.fid, builder.fname, builder.distance, builder.visitcount, builder.getreplynum, builder.getupnum, builder.level, builder.home, builder.rid, builder.follownum, builder.fansnum, builder.followstate, builder.userlevel, builder.postnum, builder.point, builder.newfansnum, builder.recomreason, builder.usersign);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object obj) {
    // The identity test is a shortcut; after it, instanceof is an exact type test because the
    // class is final.
    if(obj == this) return true;
    if(!(obj instanceof UserInfo)) return false;
    UserInfo o = (UserInfo)obj;
    // The base-class equals(a, b) helper treats two nulls as equal, so a field left unset on both
    // sides matches. Fields are compared in tag order, and the first mismatch ends the chain.
    return (equals(uid, o.uid))
        && (equals(nick, o.nick))
        && (equals(gender, o.gender))
        && (equals(faceurl, o.faceurl))
        && (equals(fid, o.fid))
        && (equals(fname, o.fname))
        && (equals(distance, o.distance))
        && (equals(visitcount, o.visitcount))
        && (equals(getreplynum, o.getreplynum))
        && (equals(getupnum, o.getupnum))
        && (equals(level, o.level))
        && (equals(home, o.home))
        && (equals(rid, o.rid))
        && (equals(follownum, o.follownum))
        && (equals(fansnum, o.fansnum))
        && (equals(followstate, o.followstate))
        && (equals(userlevel, o.userlevel))
        && (equals(postnum, o.postnum))
        && (equals(point, o.point))
        && (equals(newfansnum, o.newfansnum))
        && (equals(recomreason, o.recomreason))
        && (equals(usersign, o.usersign));
  }

  @Override
  public final int hashCode() {
    // The cached hashCode field holds 0 until it is computed. A message whose real hash is 0, such
    // as one with every field null, is recomputed on each call but always yields the same value.
    int result = hashCode;
    if(result == 0) {
      result = uid != null ? uid.hashCode() : 0;
      // Each step multiplies the running value by 37 and adds the next field's hash, or 0 for
      // null, so field order matters; with only uid = 1 set, the result is 37^21 wrapped to 32
      // bits.
      result = result * 37 + (nick != null ? nick.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (faceurl != null ? faceurl.hashCode() : 0);
      result = result * 37 + (fid != null ? fid.hashCode() : 0);
      result = result * 37 + (fname != null ? fname.hashCode() : 0);
      result = result * 37 + (distance != null ? distance.hashCode() : 0);
      result = result * 37 + (visitcount != null ? visitcount.hashCode() : 0);
      result = result * 37 + (getreplynum != null ? getreplynum.hashCode() : 0);
      result = result * 37 + (getupnum != null ? getupnum.hashCode() : 0);
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (home != null ? home.hashCode() : 0);
      result = result * 37 + (rid != null ? rid.hashCode() : 0);
      result = result * 37 + (follownum != null ? follownum.hashCode() : 0);
      result = result * 37 + (fansnum != null ? fansnum.hashCode() : 0);
      result = result * 37 + (followstate != null ? followstate.hashCode() : 0);
      result = result * 37 + (userlevel != null ? userlevel.hashCode() : 0);
      result = result * 37 + (postnum != null ? postnum.hashCode() : 0);
      result = result * 37 + (point != null ? point.hashCode() : 0);
      result = result * 37 + (newfansnum != null ? newfansnum.hashCode() : 0);
      result = result * 37 + (recomreason != null ? recomreason.hashCode() : 0);
      result = result * 37 + (usersign != null ? usersign.hashCode() : 0);
      // Keeping the value is valid because every field is final, so the hash cannot change after
      // construction.
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable holder with one public field per message field, where writing a field directly and
   * calling its setter have the same effect. One Builder may call build() repeatedly, and each
   * call makes a new message from the current values.
   */
  public static final class Builder extends Message.Builder<UserInfo> {

    public Integer uid;

    public String nick;

    public GENDER gender;

    public String faceurl;

    public Integer fid;

    public String fname;

    public Double distance;

    public Integer visitcount;

    public Integer getreplynum;

    public Integer getupnum;

    public Integer level;

    public HomeTown home;

    public Integer rid;

    public Integer follownum;

    public Integer fansnum;

    public Integer followstate;

    public Integer userlevel;

    public Integer postnum;

    public Integer point;

    public Integer newfansnum;

    public String recomreason;

    public String usersign;

    public Builder() {
    }

    /**
     * The message goes to the base constructor before the null check; in Wire that constructor
     * copies its unknown fields. A null message leaves every field null, as the no-arg constructor
     * does.
     */
    public Builder(UserInfo message) {
      super(message);
      if (message == null) return;
      this.uid = message.uid;
      this.nick = message.nick;
      this.gender = message.gender;
      this.faceurl = message.faceurl;
      this.fid = message.fid;
      this.fname = message.fname;
      this.distance = message.distance;
      this.visitcount = message.visitcount;
      this.getreplynum = message.getreplynum;
      this.getupnum = message.getupnum;
      this.level = message.level;
      // home is copied by reference, so the builder and the source message share the same HomeTown
      // object.
      this.home = message.home;
      this.rid = message.rid;
      this.follownum = message.follownum;
      this.fansnum = message.fansnum;
      this.followstate = message.followstate;
      this.userlevel = message.userlevel;
      this.postnum = message.postnum;
      this.point = message.point;
      this.newfansnum = message.newfansnum;
      this.recomreason = message.recomreason;
      this.usersign = message.usersign;
    }

    /**
     * Each setter stores its argument, including null, and returns this so calls chain; setting
     * uid or nick to null makes build() throw.
     */
    public final Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    public final Builder nick(String nick) {
      this.nick = nick;
      return this;
    }

    public final Builder gender(GENDER gender) {
      this.gender = gender;
      return this;
    }

    public final Builder faceurl(String faceurl) {
      this.faceurl = faceurl;
      return this;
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

    public final Builder visitcount(Integer visitcount) {
      this.visitcount = visitcount;
      return this;
    }

    public final Builder getreplynum(Integer getreplynum) {
      this.getreplynum = getreplynum;
      return this;
    }

    public final Builder getupnum(Integer getupnum) {
      this.getupnum = getupnum;
      return this;
    }

    public final Builder level(Integer level) {
      this.level = level;
      return this;
    }

    public final Builder home(HomeTown home) {
      this.home = home;
      return this;
    }

    public final Builder rid(Integer rid) {
      this.rid = rid;
      return this;
    }

    public final Builder follownum(Integer follownum) {
      this.follownum = follownum;
      return this;
    }

    public final Builder fansnum(Integer fansnum) {
      this.fansnum = fansnum;
      return this;
    }

    public final Builder followstate(Integer followstate) {
      this.followstate = followstate;
      return this;
    }

    public final Builder userlevel(Integer userlevel) {
      this.userlevel = userlevel;
      return this;
    }

    public final Builder postnum(Integer postnum) {
      this.postnum = postnum;
      return this;
    }

    public final Builder point(Integer point) {
      this.point = point;
      return this;
    }

    public final Builder newfansnum(Integer newfansnum) {
      this.newfansnum = newfansnum;
      return this;
    }

    public final Builder recomreason(String recomreason) {
      this.recomreason = recomreason;
      return this;
    }

    public final Builder usersign(String usersign) {
      this.usersign = usersign;
      return this;
    }

    @Override
    public final UserInfo build() {
      // Throws when uid or nick is null, so every message built here has both; the other 20 fields
      // may stay null.
      checkRequiredFields();
      return new UserInfo(this);
    }
  }
}
