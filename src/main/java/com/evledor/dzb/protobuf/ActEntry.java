/*
 * Immutable Wire protobuf message for an activity entry: where it jumps, its label and icon,
 * whether it is time-limited, started or finished, its start and end times, and an unread flag.
 * Values are collected in the nested Builder, and build() hands them to the private constructor,
 * which also attaches the builder's unknown fields through setBuilder. No field is labelled
 * required, so any field may be null. equals compares the fields pairwise, and hashCode folds them
 * with multiplier 37 and caches the result in the inherited hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

//活动入口结构体
public final class ActEntry extends Message {

  /** 活动的跳转类型 */
  public static final Integer DEFAULT_JUMPTYPE = 0;

  /** 跳转目标 */
  public static final String DEFAULT_JUMPURL = "";

  /** 跳转前的描述文字 */
  public static final String DEFAULT_NAME = "";

  /** 跳转前的图片URL */
  public static final String DEFAULT_ICONURL = "";

  /** 任务是否是限时任务 */
  public static final Boolean DEFAULT_ISTIMELIMITTASK = false;

  /** 任务是否已经开始了进行 */
  public static final Boolean DEFAULT_ISTASKBEGIN = false;

  /** 标志这个活动是否已经截至了 */
  public static final Boolean DEFAULT_ISDONE = false;

  /** 活动的开始时间 */
  public static final Integer DEFAULT_STARTTIME = 0;

  /** 活动的截止时间 */
  public static final Integer DEFAULT_ENDTIME = 0;

  /** 限时任务的时间描述 */
  public static final String DEFAULT_TIMEDESC = "";

  /** 是否未读 */
  public static final Boolean DEFAULT_ISUNREAD = false;

  private static final long serialVersionUID = 0L;

  /**
   * Tag numbers, not declaration order, identify values on the wire, so renumbering a tag breaks
   * decoding of data written with the old number.
   */
  @ProtoField(tag = 1, type = Datatype.INT32)
  public final Integer jumptype;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String jumpurl;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String name;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String iconurl;

  @ProtoField(tag = 5, type = Datatype.BOOL)
  public final Boolean istimelimittask;

  @ProtoField(tag = 6, type = Datatype.BOOL)
  public final Boolean istaskbegin;

  @ProtoField(tag = 7, type = Datatype.BOOL)
  public final Boolean isdone;

  /**
   * Declared UINT32 but held in a signed Integer, so a wire value above 2147483647 reads back
   * negative; a time of 3000000000 arrives as -1294967296.
   */
  @ProtoField(tag = 8, type = Datatype.UINT32)
  public final Integer starttime;

  @ProtoField(tag = 9, type = Datatype.UINT32)
  public final Integer endtime;

  @ProtoField(tag = 10, type = Datatype.STRING)
  public final String timedesc;

  @ProtoField(tag = 11, type = Datatype.BOOL)
  public final Boolean isunread;

  /**
   * Stores each argument as given, with no copying, checking or defaulting, so a null argument
   * leaves the field null instead of taking its DEFAULT_ constant. This path does not call
   * setBuilder, so it carries no unknown fields.
   */
  public ActEntry(Integer jumptype, String jumpurl, String name, String iconurl, Boolean istimelimittask, Boolean istaskbegin, Boolean isdone, Integer starttime, Integer endtime, String timedesc, Boolean isunread) {
    this.jumptype = jumptype;
    this.jumpurl = jumpurl;
    this.name = name;
    this.iconurl = iconurl;
    this.istimelimittask = istimelimittask;
    this.istaskbegin = istaskbegin;
    this.isdone = isdone;
    this.starttime = starttime;
    this.endtime = endtime;
    this.timedesc = timedesc;
    this.isunread = isunread;
  }

  /**
   * Delegates to the public constructor, then uses setBuilder to attach the unknown fields the
   * builder held, so they survive a decode and rebuild.
   */
  private ActEntry(Builder builder) {
    this(builder.jumptype, builder.jumpurl, builder.name, builder.iconurl, builder.istimelimittask, builder.istaskbegin, builder.isdone, builder.starttime, builder.endtime, builder.timedesc, builder.isunread);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    // instanceof also rejects null, so equals(null) returns false.
    if (!(other instanceof ActEntry)) return false;
    ActEntry o = (ActEntry) other;
    // The static Message.equals helper treats two nulls as equal, so an unset field matches only
    // another unset field, not its DEFAULT_ value; unknown fields are not compared.
    return equals(jumptype, o.jumptype)
        && equals(jumpurl, o.jumpurl)
        && equals(name, o.name)
        && equals(iconurl, o.iconurl)
        && equals(istimelimittask, o.istimelimittask)
        && equals(istaskbegin, o.istaskbegin)
        && equals(isdone, o.isdone)
        && equals(starttime, o.starttime)
        && equals(endtime, o.endtime)
        && equals(timedesc, o.timedesc)
        && equals(isunread, o.isunread);
  }

  @Override
  public final int hashCode() {
    // A 0 in the inherited cache means not yet computed, so a message whose real hash is 0 is
    // recomputed on each call; this is harmless because the fields are final.
    int result = hashCode;
    if (result == 0) {
      // Example: with jumptype 1, isunread true and the rest null, the result is 1 times 37 ten
      // times, plus 1231 (Boolean.TRUE's hash) at the last step, wrapping in int arithmetic.
      result = jumptype != null ? jumptype.hashCode() : 0;
      result = result * 37 + (jumpurl != null ? jumpurl.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (iconurl != null ? iconurl.hashCode() : 0);
      result = result * 37 + (istimelimittask != null ? istimelimittask.hashCode() : 0);
      result = result * 37 + (istaskbegin != null ? istaskbegin.hashCode() : 0);
      result = result * 37 + (isdone != null ? isdone.hashCode() : 0);
      result = result * 37 + (starttime != null ? starttime.hashCode() : 0);
      result = result * 37 + (endtime != null ? endtime.hashCode() : 0);
      result = result * 37 + (timedesc != null ? timedesc.hashCode() : 0);
      result = result * 37 + (isunread != null ? isunread.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ActEntry> {

    public Integer jumptype;

    public String jumpurl;

    public String name;

    public String iconurl;

    public Boolean istimelimittask;

    public Boolean istaskbegin;

    public Boolean isdone;

    public Integer starttime;

    public Integer endtime;

    public String timedesc;

    public Boolean isunread;

    public Builder() {
    }

    /**
     * Copy constructor for editing a message: super(message) takes its unknown fields, then each
     * declared field is copied by reference, and a null message leaves every field null.
     */
    public Builder(ActEntry message) {
      super(message);
      if (message == null) return;
      this.jumptype = message.jumptype;
      this.jumpurl = message.jumpurl;
      this.name = message.name;
      this.iconurl = message.iconurl;
      this.istimelimittask = message.istimelimittask;
      this.istaskbegin = message.istaskbegin;
      this.isdone = message.isdone;
      this.starttime = message.starttime;
      this.endtime = message.endtime;
      this.timedesc = message.timedesc;
      this.isunread = message.isunread;
    }

    /** 活动的跳转类型 */
    public final Builder jumptype(Integer jumptype) {
      this.jumptype = jumptype;
      return this;
    }

    /** 跳转目标 */
    public final Builder jumpurl(String jumpurl) {
      this.jumpurl = jumpurl;
      return this;
    }

    /** 跳转前的描述文字 */
    public final Builder name(String name) {
      this.name = name;
      return this;
    }

    /** 跳转前的图片URL */
    public final Builder iconurl(String iconurl) {
      this.iconurl = iconurl;
      return this;
    }

    /** 任务是否是限时任务 */
    public final Builder istimelimittask(Boolean istimelimittask) {
      this.istimelimittask = istimelimittask;
      return this;
    }

    /** 任务是否已经开始了进行 */
    public final Builder istaskbegin(Boolean istaskbegin) {
      this.istaskbegin = istaskbegin;
      return this;
    }

    /** 标志这个活动是否已经截至了 */
    public final Builder isdone(Boolean isdone) {
      this.isdone = isdone;
      return this;
    }

    /** 活动的开始时间 */
    public final Builder starttime(Integer starttime) {
      this.starttime = starttime;
      return this;
    }

    /** 活动的截止时间 */
    public final Builder endtime(Integer endtime) {
      this.endtime = endtime;
      return this;
    }

    /** 限时任务的时间描述 */
    public final Builder timedesc(String timedesc) {
      this.timedesc = timedesc;
      return this;
    }

    /** 是否未读 */
    public final Builder isunread(Boolean isunread) {
      this.isunread = isunread;
      return this;
    }

    @Override
    public final ActEntry build() {
      return new ActEntry(this);
    }
  }
}
