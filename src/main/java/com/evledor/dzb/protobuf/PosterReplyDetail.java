/*
 * Describes one reply as an immutable Wire protobuf message with ten fields under tags 1 to 10.
 * The first six (rid, uid, nick, pid, message, replytime) are required and the last four (floor,
 * gender, faceurl, userlevel) optional, so Builder's build rejects a reply missing any of the
 * first six while the public constructor accepts anything. Values flow from Builder's public
 * fields through the private constructor into the final fields, and equals and hashCode both walk
 * the ten fields in tag order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PosterReplyDetail extends Message {
  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RID = 0;
  public static final Integer DEFAULT_UID = 0;
  public static final String DEFAULT_NICK = "";
  public static final Integer DEFAULT_PID = 0;
  public static final String DEFAULT_MESSAGE = "";
  public static final Integer DEFAULT_REPLYTIME = 0;
  public static final Integer DEFAULT_FLOOR = 0;
  public static final Integer DEFAULT_GENDER = 0;
  public static final String DEFAULT_FACEURL = "";
  public static final Integer DEFAULT_USERLEVEL = 0;

  /**
   * rid, uid, pid and gender are UINT32 on the wire but held in a Java Integer, so a value above
   * 2147483647 shows up here as negative.
   */
  @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
  public final Integer rid;

  @ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
  public final Integer uid;

  @ProtoField(tag = 3, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
  public final String nick;

  @ProtoField(tag = 4, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
  public final Integer pid;

  @ProtoField(tag = 5, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
  public final String message;

  /**
   * replytime, floor and userlevel are signed INT32, unlike the unsigned identifiers.
   */
  @ProtoField(tag = 6, label = Message.Label.REQUIRED, type = Message.Datatype.INT32)
  public final Integer replytime;

  @ProtoField(tag = 7, type = Message.Datatype.INT32)
  public final Integer floor;

  @ProtoField(tag = 8, type = Message.Datatype.UINT32)
  public final Integer gender;

  @ProtoField(tag = 9, type = Message.Datatype.STRING)
  public final String faceurl;

  @ProtoField(tag = 10, type = Message.Datatype.INT32)
  public final Integer userlevel;

  public PosterReplyDetail(Integer rid, Integer uid, String nick, Integer pid, String message,
      Integer replytime, Integer floor, Integer gender, String faceurl, Integer userlevel) {
    this.rid = rid;
    this.uid = uid;
    this.nick = nick;
    this.pid = pid;
    this.message = message;
    this.replytime = replytime;
    this.floor = floor;
    this.gender = gender;
    this.faceurl = faceurl;
    this.userlevel = userlevel;
  }

  private PosterReplyDetail(Builder builder) {
    this(builder.rid, builder.uid, builder.nick, builder.pid, builder.message, builder.replytime,
        builder.floor, builder.gender, builder.faceurl, builder.userlevel);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PosterReplyDetail)) return false;
    PosterReplyDetail o1 = (PosterReplyDetail) o;
    // Fields are compared through the inherited equals helper in tag order, and the && chain stops
    // at the first mismatch.
    return equals(rid, o1.rid)
        && equals(uid, o1.uid)
        && equals(nick, o1.nick)
        && equals(pid, o1.pid)
        && equals(message, o1.message)
        && equals(replytime, o1.replytime)
        && equals(floor, o1.floor)
        && equals(gender, o1.gender)
        && equals(faceurl, o1.faceurl)
        && equals(userlevel, o1.userlevel);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    // A cached nonzero hash is returned as is; 0 means not yet computed.
    if (result != 0) return result;
    // Ten fields are folded in with multiplier 37 and null as 0, so the first field is multiplied
    // by 37 nine times and int overflow wraps the result; with every field null except userlevel 3
    // the hash is just 3.
    result = (rid != null ? rid.hashCode() : 0);
    result = result * 37 + (uid != null ? uid.hashCode() : 0);
    result = result * 37 + (nick != null ? nick.hashCode() : 0);
    result = result * 37 + (pid != null ? pid.hashCode() : 0);
    result = result * 37 + (message != null ? message.hashCode() : 0);
    result = result * 37 + (replytime != null ? replytime.hashCode() : 0);
    result = result * 37 + (floor != null ? floor.hashCode() : 0);
    result = result * 37 + (gender != null ? gender.hashCode() : 0);
    result = result * 37 + (faceurl != null ? faceurl.hashCode() : 0);
    result = result * 37 + (userlevel != null ? userlevel.hashCode() : 0);
    hashCode = result;
    return result;
  }

  public static final class Builder extends Message.Builder<PosterReplyDetail> {

    public Integer rid;
    public Integer uid;
    public String nick;
    public Integer pid;
    public String message;
    public Integer replytime;
    public Integer floor;
    public Integer gender;
    public String faceurl;
    public Integer userlevel;

    public Builder() {
    }

    public Builder(PosterReplyDetail message) {
      super(message);
      // A null source leaves every builder field null, the same state as the no-argument
      // constructor.
      if (message == null) return;
      this.rid = message.rid;
      this.uid = message.uid;
      this.nick = message.nick;
      this.pid = message.pid;
      // The parameter is itself named message, so message.message is the source reply's text and
      // this.message is the builder's field of that name.
      this.message = message.message;
      this.replytime = message.replytime;
      this.floor = message.floor;
      this.gender = message.gender;
      this.faceurl = message.faceurl;
      this.userlevel = message.userlevel;
    }

    public final Builder rid(Integer rid) {
      this.rid = rid;
      return this;
    }

    public final Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    public final Builder nick(String nick) {
      this.nick = nick;
      return this;
    }

    public final Builder pid(Integer pid) {
      this.pid = pid;
      return this;
    }

    public final Builder message(String message) {
      this.message = message;
      return this;
    }

    public final Builder replytime(Integer replytime) {
      this.replytime = replytime;
      return this;
    }

    public final Builder floor(Integer floor) {
      this.floor = floor;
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

    public final Builder userlevel(Integer userlevel) {
      this.userlevel = userlevel;
      return this;
    }

    @Override
    public final PosterReplyDetail build() {
      // Only the six REQUIRED fields are checked, so floor, gender, faceurl and userlevel may
      // still be null in the built reply.
      checkRequiredFields();
      return new PosterReplyDetail(this);
    }
  }
}
