/*
 * Immutable Wire protobuf message for one ad: its id and text, the area and topic it belongs to,
 * an image URL with width and height, and a jump target and type. The nested Builder collects
 * values. Its build() first checks that the required fields adid and message are set, then passes
 * the builder to the private constructor, which also attaches unknown fields. equals compares all
 * nine fields pairwise, and hashCode combines them with multiplier 37 and caches the result in the
 * inherited hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** 广告详情 */
public final class AdDetail extends Message {

  /** 广告ID */
  public static final Integer DEFAULT_ADID = 0;

  /** 广告文案 */
  public static final String DEFAULT_MESSAGE = "";

  /** 广告块ID */
  public static final Integer DEFAULT_AREAID = 0;

  /** 广告话题ID */
  public static final Integer DEFAULT_TOPICID = 0;

  /** 广告图片URL */
  public static final String DEFAULT_IMGURL = "";

  /** 广告跳转网址 */
  public static final String DEFAULT_JUMPJURL = "";

  /** 广告跳转类型 */
  public static final Integer DEFAULT_JUMPTYPE = 0;

  /** 图片宽度 */
  public static final Integer DEFAULT_WIDTH = 0;

  /** 图片高度 */
  public static final Integer DEFAULT_HEIGHT = 0;

  private static final long serialVersionUID = 0L;

  /**
   * This REQUIRED label makes Builder.build() refuse to build while adid or message is null; the
   * public constructor below does no such check.
   */
  @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
  public final Integer adid;

  @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.STRING)
  public final String message;

  @ProtoField(tag = 3, type = Datatype.INT32)
  public final Integer areaid;

  @ProtoField(tag = 4, type = Datatype.INT32)
  public final Integer topicid;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String imgurl;

  @ProtoField(tag = 6, type = Datatype.STRING)
  public final String jumpjurl;

  @ProtoField(tag = 7, type = Datatype.INT32)
  public final Integer jumptype;

  /**
   * Width and height are UINT32 held in a signed Integer, so a value over 2147483647 reads back
   * negative.
   */
  @ProtoField(tag = 8, type = Datatype.UINT32)
  public final Integer width;

  @ProtoField(tag = 9, type = Datatype.UINT32)
  public final Integer height;

  /**
   * Skips the required-field check entirely: passing null for adid or message still produces a
   * message, and unset optional fields stay null instead of taking their DEFAULT_ values.
   */
  public AdDetail(Integer adid, String message, Integer areaid, Integer topicid, String imgurl, String jumpjurl, Integer jumptype, Integer width, Integer height) {
    this.adid = adid;
    this.message = message;
    this.areaid = areaid;
    this.topicid = topicid;
    this.imgurl = imgurl;
    this.jumpjurl = jumpjurl;
    this.jumptype = jumptype;
    this.width = width;
    this.height = height;
  }

  /**
   * setBuilder brings the builder's unknown fields along, which the public constructor does not.
   */
  private AdDetail(Builder builder) {
    this(builder.adid, builder.message, builder.areaid, builder.topicid, builder.imgurl, builder.jumpjurl, builder.jumptype, builder.width, builder.height);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdDetail)) return false;
    AdDetail o = (AdDetail) other;
    // Compares field by field and tolerates nulls: a null field equals only another null field,
    // not its default.
    return equals(adid, o.adid)
        && equals(message, o.message)
        && equals(areaid, o.areaid)
        && equals(topicid, o.topicid)
        && equals(imgurl, o.imgurl)
        && equals(jumpjurl, o.jumpjurl)
        && equals(jumptype, o.jumptype)
        && equals(width, o.width)
        && equals(height, o.height);
  }

  @Override
  public final int hashCode() {
    // A 0 in the cache means not computed. Example: with adid 2 and the rest null, the result is 2
    // multiplied by 37 eight times, wrapping on int overflow.
    int result = hashCode;
    if (result == 0) {
      result = adid != null ? adid.hashCode() : 0;
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (areaid != null ? areaid.hashCode() : 0);
      result = result * 37 + (topicid != null ? topicid.hashCode() : 0);
      result = result * 37 + (imgurl != null ? imgurl.hashCode() : 0);
      result = result * 37 + (jumpjurl != null ? jumpjurl.hashCode() : 0);
      result = result * 37 + (jumptype != null ? jumptype.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AdDetail> {

    public Integer adid;

    public String message;

    public Integer areaid;

    public Integer topicid;

    public String imgurl;

    public String jumpjurl;

    public Integer jumptype;

    public Integer width;

    public Integer height;

    public Builder() {
    }

    /**
     * Copies a message for editing. A null message leaves an empty builder, which build() then
     * rejects because adid and message are null.
     */
    public Builder(AdDetail message) {
      super(message);
      if (message == null) return;
      this.adid = message.adid;
      this.message = message.message;
      this.areaid = message.areaid;
      this.topicid = message.topicid;
      this.imgurl = message.imgurl;
      this.jumpjurl = message.jumpjurl;
      this.jumptype = message.jumptype;
      this.width = message.width;
      this.height = message.height;
    }

    /** 广告ID */
    public final Builder adid(Integer adid) {
      this.adid = adid;
      return this;
    }

    /** 广告文案 */
    public final Builder message(String message) {
      this.message = message;
      return this;
    }

    /** 广告块ID */
    public final Builder areaid(Integer areaid) {
      this.areaid = areaid;
      return this;
    }

    /** 广告话题ID */
    public final Builder topicid(Integer topicid) {
      this.topicid = topicid;
      return this;
    }

    /** 广告图片URL */
    public final Builder imgurl(String imgurl) {
      this.imgurl = imgurl;
      return this;
    }

    /** 广告跳转网址 */
    public final Builder jumpjurl(String jumpjurl) {
      this.jumpjurl = jumpjurl;
      return this;
    }

    /** 广告跳转类型 */
    public final Builder jumptype(Integer jumptype) {
      this.jumptype = jumptype;
      return this;
    }

    /** 图片宽度 */
    public final Builder width(Integer width) {
      this.width = width;
      return this;
    }

    /** 图片高度 */
    public final Builder height(Integer height) {
      this.height = height;
      return this;
    }

    @Override
    public final AdDetail build() {
      // Runs before construction: checkRequiredFields inspects the REQUIRED-labelled fields and
      // fails if adid or message is still null, so build() never returns a message missing them.
      checkRequiredFields();
      return new AdDetail(this);
    }
  }
}
