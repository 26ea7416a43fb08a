/*
 * Immutable Wire protobuf request for a like (赞) action on a post. postid, type and origpostid are
 * required, and optype is an optional boolean. Values go through the Builder, whose build() checks
 * the three required fields before they are copied into the message. Equality and the cached hash
 * use all four fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsUpReq extends Message {
  public static final Integer DEFAULT_POSTID = 0;

  public static final PostType DEFAULT_TYPE = PostType.PT_POST;

  public static final Integer DEFAULT_ORIGPOSTID = 0;

  /**
   * An unset optype is null, not false; DEFAULT_OPTYPE is the false value readers may substitute.
   */
  public static final Boolean DEFAULT_OPTYPE = false;

  private static final long serialVersionUID = 0L;

  /**
   * 归属id,评论post Id ,贴子Id
   */
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer postid;

  /**
   * 贴类型
   */
  @ProtoField(tag = 2, type = Datatype.ENUM, label = Label.REQUIRED)
  public final PostType type;

  /**
   * 赞id
   */
  @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer origpostid;

  /**
   * 操作类型
   */
  @ProtoField(tag = 4, type = Datatype.BOOL)
  public final Boolean optype;

  public PostsUpReq(Integer postid, PostType type, Integer origpostid, Boolean optype) {
    this.postid = postid;
    this.type = type;
    this.origpostid = origpostid;
    this.optype = optype;
  }

  /**
   * Copies the builder's four values through the public constructor.
   */
  private PostsUpReq(Builder builder) {
    this(builder.postid, builder.type, builder.origpostid, builder.optype);
    // Passes the builder to the base class so that any unknown fields it collected go with the
    // built message.
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsUpReq)) return false;
    PostsUpReq o = (PostsUpReq) other;
    return equals(postid, o.postid)
        && equals(type, o.type)
        && equals(origpostid, o.origpostid)
        && equals(optype, o.optype);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = postid != null ? postid.hashCode() : 0;
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (origpostid != null ? origpostid.hashCode() : 0);
      // Boolean.hashCode gives 1231 for true and 1237 for false. Example: postid=1, type null,
      // origpostid=2, optype=true gives 1, 37, 1371, then 1371*37+1231 = 51958.
      result = result * 37 + (optype != null ? optype.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsUpReq> {
    public Integer postid;

    public PostType type;

    public Integer origpostid;

    public Boolean optype;

    public Builder() {
    }

    /**
     * A null source leaves all four fields null; otherwise the values and the source's unknown
     * fields are copied.
     */
    public Builder(PostsUpReq message) {
      super(message);
      if (message == null) return;
      this.postid = message.postid;
      this.type = message.type;
      this.origpostid = message.origpostid;
      this.optype = message.optype;
    }

    /**
     * 归属id,评论post Id ,贴子Id
     */
    public final PostsUpReq.Builder postid(Integer postid) {
      this.postid = postid;
      return this;
    }

    /**
     * 贴类型
     */
    public final PostsUpReq.Builder type(PostType type) {
      this.type = type;
      return this;
    }

    /**
     * 赞id
     */
    public final PostsUpReq.Builder origpostid(Integer origpostid) {
      this.origpostid = origpostid;
      return this;
    }

    /**
     * 操作类型
     */
    public final PostsUpReq.Builder optype(Boolean optype) {
      this.optype = optype;
      return this;
    }

    @Override
    public final PostsUpReq build() {
      // Throws IllegalStateException if postid, type or origpostid is null; optype may be absent.
      checkRequiredFields();
      return new PostsUpReq(this);
    }
  }
}
