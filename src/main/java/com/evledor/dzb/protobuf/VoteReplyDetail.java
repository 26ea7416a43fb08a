/*
 * Wire protobuf message describing one reply under a vote, with ten optional fields: uid, vote id,
 * gender, face URL, nick, reply text, up count, support colour, post time and an is-up flag. The
 * public constructor and the nested Builder are the two ways to create one. build() does no
 * required-field check, so any field may be null. equals compares all ten fields, and hashCode
 * folds them into a cached value.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class VoteReplyDetail extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Fallback values readers use for unset fields; the fields themselves stay null. gender defaults
   * to a plain integer 0, spcolor to SC_UNKOWN and isup to false.
   */
  public static final Integer DEFAULT_UID = 0;
  public static final Integer DEFAULT_VOTEID = 0;
  public static final Integer DEFAULT_GENDER = 0;
  public static final String DEFAULT_FACEURL = "";
  public static final String DEFAULT_NICK = "";
  public static final String DEFAULT_REPLYMESSAGE = "";
  public static final Integer DEFAULT_UPNUM = 0;
  public static final SupportColor DEFAULT_SPCOLOR = SupportColor.SC_UNKOWN;
  public static final Integer DEFAULT_POSTTIME = 0;
  public static final Boolean DEFAULT_ISUP = false;

  /**
   * UINT32 maps to a signed Integer, so values over Integer.MAX_VALUE arrive negative; for
   * example, 4,294,967,295 reads as -1.
   */
  @ProtoField(tag = 1, type = UINT32)
  public final Integer uid;

  @ProtoField(tag = 2, type = UINT32)
  public final Integer voteid;

  /**
   * Held as a raw INT32 rather than the GENDER enum used in UserSetUserInfoReq, so any integer is
   * accepted.
   */
  @ProtoField(tag = 3, type = INT32)
  public final Integer gender;

  @ProtoField(tag = 4, type = STRING)
  public final String faceurl;

  @ProtoField(tag = 5, type = STRING)
  public final String nick;

  @ProtoField(tag = 6, type = STRING)
  public final String replymessage;

  /**
   * Signed INT32, so unlike the UINT32 fields it carries negative values as they are.
   */
  @ProtoField(tag = 7, type = INT32)
  public final Integer upnum;

  @ProtoField(tag = 8, type = ENUM)
  public final SupportColor spcolor;

  /**
   * Same UINT32-in-Integer mapping as uid, so large values read as negative.
   */
  @ProtoField(tag = 9, type = UINT32)
  public final Integer posttime;

  @ProtoField(tag = 10, type = BOOL)
  public final Boolean isup;

  public VoteReplyDetail(Integer uid, Integer voteid, Integer gender, String faceurl, String nick, String replymessage, Integer upnum, SupportColor spcolor, Integer posttime, Boolean isup) {
    this.uid = uid;
    this.voteid = voteid;
    this.gender = gender;
    this.faceurl = faceurl;
    this.nick = nick;
    this.replymessage = replymessage;
    this.upnum = upnum;
    this.spcolor = spcolor;
    this.posttime = posttime;
    this.isup = isup;
  }

  /**
   * setBuilder hands builder state held by the Message base class over to the new message.
   */
  private VoteReplyDetail(Builder builder) {
    this(builder.uid, builder.voteid, builder.gender, builder.faceurl, builder.nick, builder.replymessage, builder.upnum, builder.spcolor, builder.posttime, builder.isup);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof VoteReplyDetail)) return false;
    VoteReplyDetail o = (VoteReplyDetail) obj;
    return equals(uid, o.uid)
        && equals(voteid, o.voteid)
        && equals(gender, o.gender)
        && equals(faceurl, o.faceurl)
        && equals(nick, o.nick)
        && equals(replymessage, o.replymessage)
        && equals(upnum, o.upnum)
        && equals(spcolor, o.spcolor)
        && equals(posttime, o.posttime)
        && equals(isup, o.isup);
  }

  @Override
  public int hashCode() {
    // Ten fields fold in declaration order as result*37 plus the field hash, with null counting 0
    // and int overflow wrapping. For example, uid 1 with all other fields null gives 37^9, which
    // wraps to 324,385,413. A 0 result is not cached and is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = uid != null ? uid.hashCode() : 0;
      result = result * 37 + (voteid != null ? voteid.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (faceurl != null ? faceurl.hashCode() : 0);
      result = result * 37 + (nick != null ? nick.hashCode() : 0);
      result = result * 37 + (replymessage != null ? replymessage.hashCode() : 0);
      result = result * 37 + (upnum != null ? upnum.hashCode() : 0);
      result = result * 37 + (spcolor != null ? spcolor.hashCode() : 0);
      result = result * 37 + (posttime != null ? posttime.hashCode() : 0);
      result = result * 37 + (isup != null ? isup.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<VoteReplyDetail> {

    public Integer uid;

    public Integer voteid;

    public Integer gender;

    public String faceurl;

    public String nick;

    public String replymessage;

    public Integer upnum;

    public SupportColor spcolor;

    public Integer posttime;

    public Boolean isup;

    public Builder() {
    }

    /**
     * A null message gives an empty builder; otherwise all ten field references are copied, so
     * building again yields an equal message.
     */
    public Builder(VoteReplyDetail message) {
      super(message);
      if (message == null) return;
      this.uid = message.uid;
      this.voteid = message.voteid;
      this.gender = message.gender;
      this.faceurl = message.faceurl;
      this.nick = message.nick;
      this.replymessage = message.replymessage;
      this.upnum = message.upnum;
      this.spcolor = message.spcolor;
      this.posttime = message.posttime;
      this.isup = message.isup;
    }

    public Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    public Builder voteid(Integer voteid) {
      this.voteid = voteid;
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

    public Builder nick(String nick) {
      this.nick = nick;
      return this;
    }

    public Builder replymessage(String replymessage) {
      this.replymessage = replymessage;
      return this;
    }

    public Builder upnum(Integer upnum) {
      this.upnum = upnum;
      return this;
    }

    public Builder spcolor(SupportColor spcolor) {
      this.spcolor = spcolor;
      return this;
    }

    public Builder posttime(Integer posttime) {
      this.posttime = posttime;
      return this;
    }

    public Builder isup(Boolean isup) {
      this.isup = isup;
      return this;
    }

    /**
     * No checkRequiredFields call, because every field is optional and may stay null.
     */
    @Override
    public VoteReplyDetail build() {
      return new VoteReplyDetail(this);
    }
  }
}
