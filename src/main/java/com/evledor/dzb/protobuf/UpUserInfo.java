/*
 * Immutable Wire protobuf message of eight user fields, of which only uid is required. It is built
 * either through the public constructor, which takes values as given, or through Builder, whose
 * build() checks that uid is non-null before calling the private constructor. The private
 * constructor also attaches the builder's unknown fields. Null means absent for every field, and
 * equals and hashCode compare and mix all eight fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UpUserInfo extends Message {

  /**
   * Defaults for absent fields. No shown code applies them, so callers must fall back to them when
   * a field is null.
   */
  public static final Integer DEFAULT_UID = 0;
  public static final String DEFAULT_NICK = "";
  public static final String DEFAULT_FACEURL = "";
  public static final Integer DEFAULT_UPTIME = 0;
  public static final Integer DEFAULT_GENDER = 0;
  public static final Integer DEFAULT_VISITCOUNT = 0;
  public static final Integer DEFAULT_FOLLOWSTATE = 0;
  public static final String DEFAULT_USERSIGN = "";

  private static final long serialVersionUID = 0L;

  /**
   * uid is UINT32 in a signed Integer, so wire values above 2147483647 read as negative, for
   * example 4294967295 reads as -1. The same holds for uptime, gender and visitcount.
   */
  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer uid;

  @ProtoField(tag = 2, type = STRING)
  public final String nick;

  @ProtoField(tag = 3, type = STRING)
  public final String faceurl;

  @ProtoField(tag = 4, type = UINT32)
  public final Integer uptime;

  @ProtoField(tag = 5, type = UINT32)
  public final Integer gender;

  @ProtoField(tag = 6, type = UINT32)
  public final Integer visitcount;

  /**
   * Unlike the UINT32 fields around it, this INT32 field accepts negative values, and protobuf
   * encodes a negative int32 in ten bytes.
   */
  @ProtoField(tag = 7, type = INT32)
  public final Integer followstate;

  @ProtoField(tag = 8, type = STRING)
  public final String usersign;

  /**
   * Runs no required-field check, so uid may be null here, and it attaches no unknown fields.
   */
  public UpUserInfo(Integer uid, String nick, String faceurl, Integer uptime, Integer gender, Integer visitcount, Integer followstate, String usersign) {
    this.uid = uid;
    this.nick = nick;
    this.faceurl = faceurl;
    this.uptime = uptime;
    this.gender = gender;
    this.visitcount = visitcount;
    this.followstate = followstate;
    this.usersign = usersign;
  }

  /**
   * Reached only from Builder.build(). After the fields are set, setBuilder copies the builder's
   * unknown fields.
   */
  private UpUserInfo(Builder builder) {
    this(builder.uid, builder.nick, builder.faceurl, builder.uptime, builder.gender, builder.visitcount, builder.followstate, builder.usersign);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UpUserInfo)) return false;
    UpUserInfo o_ = (UpUserInfo) o;
    // The inherited equals helper matches two nulls, but treats null as different from a default
    // such as 0 or "".
    return equals(uid, o_.uid)
        && equals(nick, o_.nick)
        && equals(faceurl, o_.faceurl)
        && equals(uptime, o_.uptime)
        && equals(gender, o_.gender)
        && equals(visitcount, o_.visitcount)
        && equals(followstate, o_.followstate)
        && equals(usersign, o_.usersign);
  }

  @Override
  public final int hashCode() {
    // The cache uses 0 as "not computed". Worked example: with uid 2 and nick "a" (hash 97), the
    // sum after two steps is 2*37+97 = 171, and each later field multiplies by 37 again with int
    // wraparound.
    int result = hashCode;
    if (result == 0) {
      result = uid != null ? uid.hashCode() : 0;
      result = result * 37 + (nick != null ? nick.hashCode() : 0);
      result = result * 37 + (faceurl != null ? faceurl.hashCode() : 0);
      result = result * 37 + (uptime != null ? uptime.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (visitcount != null ? visitcount.hashCode() : 0);
      result = result * 37 + (followstate != null ? followstate.hashCode() : 0);
      result = result * 37 + (usersign != null ? usersign.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Setters return this for chaining. build() copies the current values, so the builder can keep
   * changing without affecting messages already built.
   */
  public static final class Builder extends Message.Builder<UpUserInfo> {

    public Integer uid;

    public String nick;

    public String faceurl;

    public Integer uptime;

    public Integer gender;

    public Integer visitcount;

    public Integer followstate;

    public String usersign;

    public Builder() {
    }

    /**
     * A null message leaves all fields null. Otherwise the field values are shared by reference,
     * and super(message) carries over the message's unknown fields.
     */
    public Builder(UpUserInfo message) {
      super(message);
      if (message == null) return;
      this.uid = message.uid;
      this.nick = message.nick;
      this.faceurl = message.faceurl;
      this.uptime = message.uptime;
      this.gender = message.gender;
      this.visitcount = message.visitcount;
      this.followstate = message.followstate;
      this.usersign = message.usersign;
    }

    public final Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    public final Builder nick(String nick) {
      this.nick = nick;
      return this;
    }

    public final Builder faceurl(String faceurl) {
      this.faceurl = faceurl;
      return this;
    }

    public final Builder uptime(Integer uptime) {
      this.uptime = uptime;
      return this;
    }

    public final Builder gender(Integer gender) {
      this.gender = gender;
      return this;
    }

    public final Builder visitcount(Integer visitcount) {
      this.visitcount = visitcount;
      return this;
    }

    public final Builder followstate(Integer followstate) {
      this.followstate = followstate;
      return this;
    }

    public final Builder usersign(String usersign) {
      this.usersign = usersign;
      return this;
    }

    @Override
    public final UpUserInfo build() {
      // Fails when uid is null, before any message is created.
      checkRequiredFields();
      return new UpUserInfo(this);
    }
  }
}
