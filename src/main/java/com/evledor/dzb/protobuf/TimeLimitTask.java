/*
 * Carries a time-limited task as fifteen optional fields. These are header, middle and footer
 * tips, title, description and detail URL, begin and done flags, UINT32 start and end times, INT32
 * task and jump types, and a jump URL, button name and image URL. The Builder sets any subset
 * through chained setters, and build passes them straight to the private constructor, since no
 * field is REQUIRED. Equality compares every field, and the hash folds all fifteen in declaration
 * order into the inherited cache.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TimeLimitTask extends Message {

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_HEADERTIPS = "";
  public static final String DEFAULT_MIDDLETIPS = "";
  public static final String DEFAULT_FOOTERTIPS = "";
  public static final String DEFAULT_TASKTITLE = "";
  public static final String DEFAULT_TASKDESC = "";
  public static final String DEFAULT_TASKDETAILURL = "";
  public static final Boolean DEFAULT_ISTASKBEGIN = false;
  public static final Boolean DEFAULT_ISDONE = false;
  /**
   * The numeric defaults are 0 and the flag defaults false, but neither constructor applies them,
   * so code reading an unset field sees null, not these constants.
   */
  public static final Integer DEFAULT_STARTTIME = 0;
  public static final Integer DEFAULT_ENDTIME = 0;
  public static final Integer DEFAULT_TASKTYPE = 0;
  public static final Integer DEFAULT_JUMPTYPE = 0;
  public static final String DEFAULT_JUMPURL = "";
  public static final String DEFAULT_BUTTONNAME = "";
  public static final String DEFAULT_IMGURL = "";

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String headertips;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String middletips;

  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String footertips;

  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String tasktitle;

  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String taskdesc;

  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String taskdetailurl;

  @ProtoField(tag = 7, type = Message.Datatype.BOOL)
  public final Boolean istaskbegin;

  @ProtoField(tag = 8, type = Message.Datatype.BOOL)
  public final Boolean isdone;

  /**
   * Declared UINT32 but held in a signed Integer, so a wire value above Integer.MAX_VALUE reads as
   * negative: 3000000000 arrives as -1294967296. Use Integer.toUnsignedLong before comparing or
   * subtracting.
   */
  @ProtoField(tag = 9, type = Message.Datatype.UINT32)
  public final Integer starttime;

  /**
   * Same unsigned range rule as starttime; comparing endtime with starttime as plain ints gives
   * the wrong order once either exceeds Integer.MAX_VALUE.
   */
  @ProtoField(tag = 10, type = Message.Datatype.UINT32)
  public final Integer endtime;

  @ProtoField(tag = 11, type = Message.Datatype.INT32)
  public final Integer tasktype;

  @ProtoField(tag = 12, type = Message.Datatype.INT32)
  public final Integer jumptype;

  @ProtoField(tag = 13, type = Message.Datatype.STRING)
  public final String jumpurl;

  @ProtoField(tag = 14, type = Message.Datatype.STRING)
  public final String buttonname;

  @ProtoField(tag = 15, type = Message.Datatype.STRING)
  public final String imgurl;

  /**
   * Parameter order follows tags 1 through 15. Runs of adjacent parameters share a type (six
   * Strings, two Booleans, four Integers, three Strings), so swapped arguments compile silently;
   * the Builder avoids that risk.
   */
  public TimeLimitTask(String headertips, String middletips, String footertips, String tasktitle, String taskdesc, String taskdetailurl, Boolean istaskbegin, Boolean isdone, Integer starttime, Integer endtime, Integer tasktype, Integer jumptype, String jumpurl, String buttonname, String imgurl) {
    this.headertips = headertips;
    this.middletips = middletips;
    this.footertips = footertips;
    this.tasktitle = tasktitle;
    this.taskdesc = taskdesc;
    this.taskdetailurl = taskdetailurl;
    this.istaskbegin = istaskbegin;
    this.isdone = isdone;
    this.starttime = starttime;
    this.endtime = endtime;
    this.tasktype = tasktype;
    this.jumptype = jumptype;
    this.jumpurl = jumpurl;
    this.buttonname = buttonname;
    this.imgurl = imgurl;
  }

  /**
   * Reads all fifteen builder fields in constructor order and passes the builder to setBuilder
   * only after every field is assigned.
   */
  private TimeLimitTask(Builder builder) {
    this(builder.headertips, builder.middletips, builder.footertips, builder.tasktitle, builder.taskdesc, builder.taskdetailurl, builder.istaskbegin, builder.isdone, builder.starttime, builder.endtime, builder.tasktype, builder.jumptype, builder.jumpurl, builder.buttonname, builder.imgurl);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TimeLimitTask)) return false;
    TimeLimitTask o = (TimeLimitTask) other;
    // A null field matches only another null, so a task with isdone left null differs from one
    // with isdone set to false.
    return equals(headertips, o.headertips)
        && equals(middletips, o.middletips)
        && equals(footertips, o.footertips)
        && equals(tasktitle, o.tasktitle)
        && equals(taskdesc, o.taskdesc)
        && equals(taskdetailurl, o.taskdetailurl)
        && equals(istaskbegin, o.istaskbegin)
        && equals(isdone, o.isdone)
        && equals(starttime, o.starttime)
        && equals(endtime, o.endtime)
        && equals(tasktype, o.tasktype)
        && equals(jumptype, o.jumptype)
        && equals(jumpurl, o.jumpurl)
        && equals(buttonname, o.buttonname)
        && equals(imgurl, o.imgurl);
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed; a task whose fields are all null folds to 0 and is recomputed
    // on every call.
    int result = hashCode;
    if (result == 0) {
      result = headertips != null ? headertips.hashCode() : 0;
      result = result * 37 + (middletips != null ? middletips.hashCode() : 0);
      result = result * 37 + (footertips != null ? footertips.hashCode() : 0);
      result = result * 37 + (tasktitle != null ? tasktitle.hashCode() : 0);
      result = result * 37 + (taskdesc != null ? taskdesc.hashCode() : 0);
      result = result * 37 + (taskdetailurl != null ? taskdetailurl.hashCode() : 0);
      result = result * 37 + (istaskbegin != null ? istaskbegin.hashCode() : 0);
      result = result * 37 + (isdone != null ? isdone.hashCode() : 0);
      result = result * 37 + (starttime != null ? starttime.hashCode() : 0);
      result = result * 37 + (endtime != null ? endtime.hashCode() : 0);
      // Each line is result*37 + field hash, with nulls as 0. With only tasktype = 2 set, the
      // value stays 0 until tasktype makes it 2, then jumptype, jumpurl, buttonname and imgurl
      // raise it to 74, 2738, 101306 and 3748322.
      result = result * 37 + (tasktype != null ? tasktype.hashCode() : 0);
      result = result * 37 + (jumptype != null ? jumptype.hashCode() : 0);
      result = result * 37 + (jumpurl != null ? jumpurl.hashCode() : 0);
      result = result * 37 + (buttonname != null ? buttonname.hashCode() : 0);
      result = result * 37 + (imgurl != null ? imgurl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TimeLimitTask> {

    public String headertips;
    public String middletips;
    public String footertips;
    public String tasktitle;
    public String taskdesc;
    public String taskdetailurl;
    public Boolean istaskbegin;
    public Boolean isdone;
    public Integer starttime;
    public Integer endtime;
    public Integer tasktype;
    public Integer jumptype;
    public String jumpurl;
    public String buttonname;
    public String imgurl;

    public Builder() {
    }

    /**
     * Copies a message's fields into a fresh builder for editing; a null message returns early and
     * leaves all fifteen fields null.
     */
    public Builder(TimeLimitTask message) {
      super(message);
      if (message == null) return;
      this.headertips = message.headertips;
      this.middletips = message.middletips;
      this.footertips = message.footertips;
      this.tasktitle = message.tasktitle;
      this.taskdesc = message.taskdesc;
      this.taskdetailurl = message.taskdetailurl;
      this.istaskbegin = message.istaskbegin;
      this.isdone = message.isdone;
      this.starttime = message.starttime;
      this.endtime = message.endtime;
      this.tasktype = message.tasktype;
      this.jumptype = message.jumptype;
      this.jumpurl = message.jumpurl;
      this.buttonname = message.buttonname;
      this.imgurl = message.imgurl;
    }

    public Builder headertips(String headertips) {
      this.headertips = headertips;
      return this;
    }

    public Builder middletips(String middletips) {
      this.middletips = middletips;
      return this;
    }

    public Builder footertips(String footertips) {
      this.footertips = footertips;
      return this;
    }

    public Builder tasktitle(String tasktitle) {
      this.tasktitle = tasktitle;
      return this;
    }

    public Builder taskdesc(String taskdesc) {
      this.taskdesc = taskdesc;
      return this;
    }

    public Builder taskdetailurl(String taskdetailurl) {
      this.taskdetailurl = taskdetailurl;
      return this;
    }

    public Builder istaskbegin(Boolean istaskbegin) {
      this.istaskbegin = istaskbegin;
      return this;
    }

    public Builder isdone(Boolean isdone) {
      this.isdone = isdone;
      return this;
    }

    /**
     * Takes the raw signed Integer; to send a value above Integer.MAX_VALUE, pass its
     * two's-complement int, e.g. (int) 3000000000L, which is -1294967296.
     */
    public Builder starttime(Integer starttime) {
      this.starttime = starttime;
      return this;
    }

    public Builder endtime(Integer endtime) {
      this.endtime = endtime;
      return this;
    }

    public Builder tasktype(Integer tasktype) {
      this.tasktype = tasktype;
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

    public Builder buttonname(String buttonname) {
      this.buttonname = buttonname;
      return this;
    }

    public Builder imgurl(String imgurl) {
      this.imgurl = imgurl;
      return this;
    }

    @Override
    public TimeLimitTask build() {
      // An empty builder still builds, giving a message whose fifteen fields are all null and
      // whose hash is 0.
      return new TimeLimitTask(this);
    }
  }
}
