/*
 * Immutable Wire protobuf message with nineteen scalar fields. Tags 1 to 9 are REQUIRED, but only
 * Builder.build() enforces that; tags 10 to 18 and 37 are optional and may stay null. The Builder
 * collects values through chained setters or by copying an existing message, and the private
 * constructor then forwards them by position to the public one. equals and hashCode walk all
 * nineteen fields in declaration order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ReplyDetail extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * These are the defaults for absent fields; the constructors never substitute them, so an unset
   * field reads as null.
   */
  public static final Integer DEFAULT_REPLYID = 0;
  public static final Integer DEFAULT_UID = 0;
  public static final String DEFAULT_NICK = "";
  public static final Integer DEFAULT_REPLYPID = 0;
  public static final Integer DEFAULT_REPLYUID = 0;
  public static final Integer DEFAULT_PID = 0;
  public static final String DEFAULT_MESSAGE = "";
  public static final Integer DEFAULT_UPNUM = 0;
  public static final Integer DEFAULT_REPLYTIME = 0;
  public static final Integer DEFAULT_FLOOR = 0;
  public static final Integer DEFAULT_REPLYFLOOR = 0;
  /**
   * DEFAULT_ISUP is false, yet an unset isup field holds null rather than this value.
   */
  public static final Boolean DEFAULT_ISUP = false;
  public static final Integer DEFAULT_GENDER = 0;
  public static final String DEFAULT_FACEURL = "";
  public static final String DEFAULT_REPLYMESSAGE = "";
  public static final Integer DEFAULT_REPLYMESSAGETIME = 0;
  public static final String DEFAULT_REPLYNICK = "";
  public static final Integer DEFAULT_REPLYVALID = 0;
  public static final Integer DEFAULT_USERLEVEL = 0;

  /**
   * Tag numbers, not field names or order, identify each value in the encoded bytes; changing one
   * breaks compatibility with peers that use the existing numbering.
   */
  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer replyid;

  /**
   * UINT32 maps to Java Integer, so unsigned values above 2147483647 read back as negative
   * numbers.
   */
  @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
  public final Integer uid;

  @ProtoField(tag = 3, type = STRING, label = REQUIRED)
  public final String nick;

  @ProtoField(tag = 4, type = UINT32, label = REQUIRED)
  public final Integer replypid;

  @ProtoField(tag = 5, type = UINT32, label = REQUIRED)
  public final Integer replyuid;

  @ProtoField(tag = 6, type = UINT32, label = REQUIRED)
  public final Integer pid;

  @ProtoField(tag = 7, type = STRING, label = REQUIRED)
  public final String message;

  /**
   * upnum and replytime use signed INT32, unlike the UINT32 ids, so negative values are kept as
   * they are (protobuf encodes them as ten-byte varints).
   */
  @ProtoField(tag = 8, type = INT32, label = REQUIRED)
  public final Integer upnum;

  @ProtoField(tag = 9, type = INT32, label = REQUIRED)
  public final Integer replytime;

  /**
   * The fields from here on carry no REQUIRED label, so build() accepts them as null.
   */
  @ProtoField(tag = 10, type = INT32)
  public final Integer floor;

  @ProtoField(tag = 11, type = UINT32)
  public final Integer replyfloor;

  /**
   * This is a boxed Boolean: null means unset and differs from false, and equals treats null and
   * false as different values.
   */
  @ProtoField(tag = 12, type = BOOL)
  public final Boolean isup;

  @ProtoField(tag = 13, type = UINT32)
  public final Integer gender;

  @ProtoField(tag = 14, type = STRING)
  public final String faceurl;

  @ProtoField(tag = 15, type = STRING)
  public final String replymessage;

  /**
   * replymessagetime is UINT32 while replytime is INT32, so the two time fields differ in
   * signedness on the wire.
   */
  @ProtoField(tag = 16, type = UINT32)
  public final Integer replymessagetime;

  @ProtoField(tag = 17, type = STRING)
  public final String replynick;

  @ProtoField(tag = 18, type = INT32)
  public final Integer replyvalid;

  /**
   * The tag jumps from 18 to 37; nothing in this class uses tags 19 to 36.
   */
  @ProtoField(tag = 37, type = INT32)
  public final Integer userlevel;

  /**
   * This positional constructor has no null or range checks, and many adjacent Integer parameters
   * share a type, so swapping two of them still compiles without warning.
   */
  public ReplyDetail(Integer replyid, Integer uid, String nick, Integer replypid, Integer replyuid, Integer pid, String message, Integer upnum, Integer replytime, Integer floor, Integer replyfloor, Boolean isup, Integer gender, String faceurl, String replymessage, Integer replymessagetime, String replynick, Integer replyvalid, Integer userlevel) {
    this.replyid = replyid;
    this.uid = uid;
    this.nick = nick;
    this.replypid = replypid;
    this.replyuid = replyuid;
    this.pid = pid;
    this.message = message;
    this.upnum = upnum;
    this.replytime = replytime;
    this.floor = floor;
    this.replyfloor = replyfloor;
    this.isup = isup;
    this.gender = gender;
    this.faceurl = faceurl;
    this.replymessage = replymessage;
    this.replymessagetime = replymessagetime;
    this.replynick = replynick;
    this.replyvalid = replyvalid;
    this.userlevel = userlevel;
  }

  private ReplyDetail(Builder builder) {
    // The argument order must match the public constructor's parameter list exactly, because most
    // neighbouring parameters are Integers and the compiler would not catch a misordering.
    this(builder.replyid, builder.uid, builder.nick, builder.replypid, builder.replyuid, builder.pid, builder.message, builder.upnum, builder.replytime, builder.floor, builder.replyfloor, builder.isup, builder.gender, builder.faceurl, builder.replymessage, builder.replymessagetime, builder.replynick, builder.replyvalid, builder.userlevel);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ReplyDetail)) return false;
    ReplyDetail o2 = (ReplyDetail) o;
    // This short-circuits on the first differing field; all nineteen fields must match, with two
    // nulls counting as a match.
    return equals(replyid, o2.replyid)
        && equals(uid, o2.uid)
        && equals(nick, o2.nick)
        && equals(replypid, o2.replypid)
        && equals(replyuid, o2.replyuid)
        && equals(pid, o2.pid)
        && equals(message, o2.message)
        && equals(upnum, o2.upnum)
        && equals(replytime, o2.replytime)
        && equals(floor, o2.floor)
        && equals(replyfloor, o2.replyfloor)
        && equals(isup, o2.isup)
        && equals(gender, o2.gender)
        && equals(faceurl, o2.faceurl)
        && equals(replymessage, o2.replymessage)
        && equals(replymessagetime, o2.replymessagetime)
        && equals(replynick, o2.replynick)
        && equals(replyvalid, o2.replyvalid)
        && equals(userlevel, o2.userlevel);
  }

  @Override
  public int hashCode() {
    int hashCode = this.hashCode;
    // Zero means the hash has not been computed yet, so a message whose hash works out to zero is
    // recomputed on every call.
    if (hashCode == 0) {
      // Each step multiplies by 37 and adds the next field's hash, counting null as 0, and int
      // overflow wraps without error; for example, replyid=1, uid=2 and nick=null give 1, then
      // 1*37+2=39, then 39*37+0=1443, and each later null field multiplies by 37 again.
      hashCode = replyid != null ? replyid.hashCode() : 0;
      hashCode = hashCode * 37 + (uid != null ? uid.hashCode() : 0);
      hashCode = hashCode * 37 + (nick != null ? nick.hashCode() : 0);
      hashCode = hashCode * 37 + (replypid != null ? replypid.hashCode() : 0);
      hashCode = hashCode * 37 + (replyuid != null ? replyuid.hashCode() : 0);
      hashCode = hashCode * 37 + (pid != null ? pid.hashCode() : 0);
      hashCode = hashCode * 37 + (message != null ? message.hashCode() : 0);
      hashCode = hashCode * 37 + (upnum != null ? upnum.hashCode() : 0);
      hashCode = hashCode * 37 + (replytime != null ? replytime.hashCode() : 0);
      hashCode = hashCode * 37 + (floor != null ? floor.hashCode() : 0);
      hashCode = hashCode * 37 + (replyfloor != null ? replyfloor.hashCode() : 0);
      hashCode = hashCode * 37 + (isup != null ? isup.hashCode() : 0);
      hashCode = hashCode * 37 + (gender != null ? gender.hashCode() : 0);
      hashCode = hashCode * 37 + (faceurl != null ? faceurl.hashCode() : 0);
      hashCode = hashCode * 37 + (replymessage != null ? replymessage.hashCode() : 0);
      hashCode = hashCode * 37 + (replymessagetime != null ? replymessagetime.hashCode() : 0);
      hashCode = hashCode * 37 + (replynick != null ? replynick.hashCode() : 0);
      hashCode = hashCode * 37 + (replyvalid != null ? replyvalid.hashCode() : 0);
      hashCode = hashCode * 37 + (userlevel != null ? userlevel.hashCode() : 0);
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  /**
   * A mutable collector whose fields can be assigned directly or through setters that return this
   * for chaining; nothing is validated until build().
   */
  public static final class Builder extends Message.Builder<ReplyDetail> {

    public Integer replyid;
    public Integer uid;
    public String nick;
    public Integer replypid;
    public Integer replyuid;
    public Integer pid;
    public String message;
    public Integer upnum;
    public Integer replytime;
    public Integer floor;
    public Integer replyfloor;
    public Boolean isup;
    public Integer gender;
    public String faceurl;
    public String replymessage;
    public Integer replymessagetime;
    public String replynick;
    public Integer replyvalid;
    public Integer userlevel;

    public Builder() {
    }

    /**
     * This copies every field from an existing message so the values can be changed and rebuilt; a
     * null message leaves all fields null after the superclass constructor runs.
     */
    public Builder(ReplyDetail message) {
      super(message);
      if (message == null) return;
      this.replyid = message.replyid;
      this.uid = message.uid;
      this.nick = message.nick;
      this.replypid = message.replypid;
      this.replyuid = message.replyuid;
      this.pid = message.pid;
      this.message = message.message;
      this.upnum = message.upnum;
      this.replytime = message.replytime;
      this.floor = message.floor;
      this.replyfloor = message.replyfloor;
      this.isup = message.isup;
      this.gender = message.gender;
      this.faceurl = message.faceurl;
      this.replymessage = message.replymessage;
      this.replymessagetime = message.replymessagetime;
      this.replynick = message.replynick;
      this.replyvalid = message.replyvalid;
      this.userlevel = message.userlevel;
    }

    public Builder replyid(Integer replyid) {
      this.replyid = replyid;
      return this;
    }

    public Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    public Builder nick(String nick) {
      this.nick = nick;
      return this;
    }

    public Builder replypid(Integer replypid) {
      this.replypid = replypid;
      return this;
    }

    public Builder replyuid(Integer replyuid) {
      this.replyuid = replyuid;
      return this;
    }

    public Builder pid(Integer pid) {
      this.pid = pid;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    public Builder upnum(Integer upnum) {
      this.upnum = upnum;
      return this;
    }

    public Builder replytime(Integer replytime) {
      this.replytime = replytime;
      return this;
    }

    public Builder floor(Integer floor) {
      this.floor = floor;
      return this;
    }

    public Builder replyfloor(Integer replyfloor) {
      this.replyfloor = replyfloor;
      return this;
    }

    public Builder isup(Boolean isup) {
      this.isup = isup;
      return this;
    }

    public Builder gender(Integer gender) {
      this.gender = gender;
      return this;
    }

    public Builder faceurl(String faceurl) {
      this.faceurl = faceurl;
      return this;
    }

    public Builder replymessage(String replymessage) {
      this.replymessage = replymessage;
      return this;
    }

    public Builder replymessagetime(Integer replymessagetime) {
      this.replymessagetime = replymessagetime;
      return this;
    }

    public Builder replynick(String replynick) {
      this.replynick = replynick;
      return this;
    }

    public Builder replyvalid(Integer replyvalid) {
      this.replyvalid = replyvalid;
      return this;
    }

    public Builder userlevel(Integer userlevel) {
      this.userlevel = userlevel;
      return this;
    }

    /**
     * Only tags 1 to 9, replyid through replytime, are checked, so a null in any of them makes
     * build() fail before a message is created, while optional fields pass through as null.
     */
    @Override
    public ReplyDetail build() {
      checkRequiredFields();
      return new ReplyDetail(this);
    }
  }
}
