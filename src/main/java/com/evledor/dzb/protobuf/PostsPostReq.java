/*
 * Carries a request to publish a new post, with two REQUIRED fields (anonymity flag and text) and
 * six optional ones, including a nested image message. The Builder collects values, and build
 * checks the two required fields. The private constructor then stores all eight as given and
 * attaches builder state. equals and hashCode walk the same eight fields in declaration order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PostsPostReq extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * These are plain constants that the constructor never substitutes, so unset optional fields
   * remain null.
   */
  public static final Integer DEFAULT_ISSECRET = 0;
  public static final String DEFAULT_MESSAGE = "";
  public static final Integer DEFAULT_TOPICID = 0;
  public static final Integer DEFAULT_COLORCODE = 0;
  public static final Integer DEFAULT_FID = 0;
  public static final Integer DEFAULT_CHANNELID = 0;
  public static final String DEFAULT_IMGLIST = "";

  /**
   * 是否匿名
   */
  @ProtoField(tag = 1, type = INT32, label = REQUIRED)
  public final Integer issecret;

  /**
   * 主题内容
   */
  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String message;

  /**
   * 主题 id
   */
  @ProtoField(tag = 3, type = INT32)
  public final Integer topicid;

  /**
   * 颜色编码
   */
  @ProtoField(tag = 4, type = INT32)
  public final Integer colorcode;

  /**
   * 图片
   */
  @ProtoField(tag = 5)
  public final Img image;

  /**
   * 关注账号 id
   */
  @ProtoField(tag = 6, type = UINT32)
  public final Integer fid;

  /**
   * 社区id
   */
  @ProtoField(tag = 7, type = UINT32)
  public final Integer channelid;

  /**
   * 图片列表
   */
  @ProtoField(tag = 8, type = STRING)
  public final String imglist;

  /**
   * There are no list fields, so every value, including the nested image, is stored as given; this
   * constructor accepts null for issecret and message, which only Builder.build rejects.
   */
  public PostsPostReq(Integer issecret, String message, Integer topicid, Integer colorcode, Img image, Integer fid, Integer channelid, String imglist) {
    this.issecret = issecret;
    this.message = message;
    this.topicid = topicid;
    this.colorcode = colorcode;
    this.image = image;
    // fid and channelid are UINT32 held as Integer, so values above Integer.MAX_VALUE appear
    // negative in Java; topicid and colorcode are signed INT32.
    this.fid = fid;
    this.channelid = channelid;
    this.imglist = imglist;
  }

  private PostsPostReq(Builder builder) {
    this(builder.issecret, builder.message, builder.topicid, builder.colorcode, builder.image, builder.fid, builder.channelid, builder.imglist);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsPostReq)) return false;
    PostsPostReq o = (PostsPostReq) other;
    // The field order matches hashCode; a field added to one must be added to the other so that
    // equal messages keep hashing equally.
    return equals(issecret, o.issecret)
        && equals(message, o.message)
        && equals(topicid, o.topicid)
        && equals(colorcode, o.colorcode)
        && equals(image, o.image)
        && equals(fid, o.fid)
        && equals(channelid, o.channelid)
        && equals(imglist, o.imglist);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Multiplying by 37 across eight fields can exceed int range; Java int arithmetic wraps
      // around, so the cached result may be negative.
      result = issecret != null ? issecret.hashCode() : 0;
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (topicid != null ? topicid.hashCode() : 0);
      result = result * 37 + (colorcode != null ? colorcode.hashCode() : 0);
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (fid != null ? fid.hashCode() : 0);
      result = result * 37 + (channelid != null ? channelid.hashCode() : 0);
      result = result * 37 + (imglist != null ? imglist.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsPostReq> {

    public Integer issecret;
    public String message;
    public Integer topicid;
    public Integer colorcode;
    public Img image;
    public Integer fid;
    public Integer channelid;
    public String imglist;

    public Builder() {
    }

    /**
     * Inside this constructor the parameter named message shadows the field, so message.message
     * reads the source message's text, while this.message is the builder's own field.
     */
    public Builder(PostsPostReq message) {
      super(message);
      if (message == null) return;
      this.issecret = message.issecret;
      this.message = message.message;
      this.topicid = message.topicid;
      this.colorcode = message.colorcode;
      this.image = message.image;
      this.fid = message.fid;
      this.channelid = message.channelid;
      this.imglist = message.imglist;
    }

    /**
     * 是否匿名
     */
    public Builder issecret(Integer issecret) {
      this.issecret = issecret;
      return this;
    }

    /**
     * 主题内容
     */
    public Builder message(String message) {
      this.message = message;
      return this;
    }

    /**
     * 主题 id
     */
    public Builder topicid(Integer topicid) {
      this.topicid = topicid;
      return this;
    }

    /**
     * 颜色编码
     */
    public Builder colorcode(Integer colorcode) {
      this.colorcode = colorcode;
      return this;
    }

    /**
     * 图片
     */
    public Builder image(Img image) {
      this.image = image;
      return this;
    }

    /**
     * 关注账号 id
     */
    public Builder fid(Integer fid) {
      this.fid = fid;
      return this;
    }

    /**
     * 社区id
     */
    public Builder channelid(Integer channelid) {
      this.channelid = channelid;
      return this;
    }

    /**
     * 图片列表
     */
    public Builder imglist(String imglist) {
      this.imglist = imglist;
      return this;
    }

    @Override
    public PostsPostReq build() {
      // Throws before construction if issecret or message, the two REQUIRED fields, is null;
      // optional fields may stay null.
      checkRequiredFields();
      return new PostsPostReq(this);
    }
  }
}
