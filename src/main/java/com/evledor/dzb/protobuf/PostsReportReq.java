/*
 * Immutable Wire protobuf request that reports a post: type, postid and origpostid are required,
 * reason and remark are optional. A Builder collects the values, and build() enforces the three
 * required fields before the private constructor copies them. The public constructor skips that
 * check. Equality and the cached hash cover all five declared fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsReportReq extends Message {
  public static final PostType DEFAULT_TYPE = PostType.PT_POST;

  /**
   * postid and origpostid are uint32 on the wire but held in a signed Integer: a negative Java
   * value is written as its unsigned 32-bit counterpart, e.g. -1 goes out as 4294967295.
   */
  public static final Integer DEFAULT_POSTID = 0;

  public static final Integer DEFAULT_ORIGPOSTID = 0;

  public static final Integer DEFAULT_REASON = 0;

  public static final String DEFAULT_REMARK = "";

  private static final long serialVersionUID = 0L;

  /**
   * 举报的贴类型
   */
  @ProtoField(tag = 1, type = Datatype.ENUM, label = Label.REQUIRED)
  public final PostType type;

  /**
   * 回帖的主楼id
   */
  @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer postid;

  /**
   * 举报的楼id
   */
  @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer origpostid;

  /**
   * Optional int32; null when unset, with DEFAULT_REASON (0) as the value readers may fall back
   * to.
   */
  @ProtoField(tag = 4, type = Datatype.INT32)
  public final Integer reason;

  /**
   * Optional free-text field; stays null when not set.
   */
  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String remark;

  public PostsReportReq(PostType type, Integer postid, Integer origpostid, Integer reason,
                        String remark) {
    this.type = type;
    this.postid = postid;
    this.origpostid = origpostid;
    this.reason = reason;
    this.remark = remark;
  }

  private PostsReportReq(Builder builder) {
    this(builder.type, builder.postid, builder.origpostid, builder.reason, builder.remark);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsReportReq)) return false;
    PostsReportReq o = (PostsReportReq) other;
    return equals(type, o.type)
        && equals(postid, o.postid)
        && equals(origpostid, o.origpostid)
        && equals(reason, o.reason)
        && equals(remark, o.remark);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Starts from the enum's hash, which Enum takes from Object identity, so equal messages hash
      // alike within one JVM run but not across runs.
      result = type != null ? type.hashCode() : 0;
      result = result * 37 + (postid != null ? postid.hashCode() : 0);
      result = result * 37 + (origpostid != null ? origpostid.hashCode() : 0);
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + (remark != null ? remark.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsReportReq> {
    public PostType type;

    public Integer postid;

    public Integer origpostid;

    public Integer reason;

    public String remark;

    public Builder() {
    }

    /**
     * super(message) copies the source's unknown fields; a null source leaves every field null
     * instead of failing.
     */
    public Builder(PostsReportReq message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.postid = message.postid;
      this.origpostid = message.origpostid;
      this.reason = message.reason;
      this.remark = message.remark;
    }

    /**
     * 举报的贴类型
     */
    public final PostsReportReq.Builder type(PostType type) {
      this.type = type;
      return this;
    }

    /**
     * 回帖的主楼id
     */
    public final PostsReportReq.Builder postid(Integer postid) {
      this.postid = postid;
      return this;
    }

    /**
     * 举报的楼id
     */
    public final PostsReportReq.Builder origpostid(Integer origpostid) {
      this.origpostid = origpostid;
      return this;
    }

    public final PostsReportReq.Builder reason(Integer reason) {
      this.reason = reason;
      return this;
    }

    public final PostsReportReq.Builder remark(String remark) {
      this.remark = remark;
      return this;
    }

    @Override
    public final PostsReportReq build() {
      // Throws IllegalStateException when type, postid or origpostid is null; reason and remark
      // may stay unset.
      checkRequiredFields();
      return new PostsReportReq(this);
    }
  }
}
