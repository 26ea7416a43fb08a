/*
 * Carries a request for replies under one vote topic, identified by tid, with reply id, reply time
 * and direction as optional inputs. The Builder gathers the values, build refuses to continue
 * until tid is set, and the private constructor stores the four values and attaches builder state.
 * equals and hashCode cover exactly these four fields, and the hash is cached in the inherited
 * field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PostsGetVoteReplyListReq extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The constructor never applies these defaults, so an unset optional field stays null.
   */
  public static final Integer DEFAULT_TID = Integer.valueOf(0);
  public static final Integer DEFAULT_REPLYID = Integer.valueOf(0);
  public static final Integer DEFAULT_REPLYTIME = Integer.valueOf(0);
  public static final Integer DEFAULT_DIRECTION = Integer.valueOf(0);

  /**
   * 投票贴ID
   */
  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer tid;

  /**
   * 留言id
   */
  @ProtoField(tag = 2, type = UINT32)
  public final Integer replyid;

  /**
   * 留言时间
   */
  @ProtoField(tag = 3, type = UINT32)
  public final Integer replytime;

  /**
   * 拉取方向
   */
  @ProtoField(tag = 4, type = UINT32)
  public final Integer direction;

  /**
   * The public constructor performs no required check and accepts a null tid; only Builder.build
   * enforces it.
   */
  public PostsGetVoteReplyListReq(Integer tid, Integer replyid, Integer replytime, Integer direction) {
    this.tid = tid;
    this.replyid = replyid;
    this.replytime = replytime;
    this.direction = direction;
  }

  private PostsGetVoteReplyListReq(Builder builder) {
    this(builder.tid, builder.replyid, builder.replytime, builder.direction);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsGetVoteReplyListReq)) return false;
    PostsGetVoteReplyListReq o = (PostsGetVoteReplyListReq) other;
    return equals(tid, o.tid)
        && equals(replyid, o.replyid)
        && equals(replytime, o.replytime)
        && equals(direction, o.direction);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: tid=5 with the other fields null gives 5, then 185, 6845 and 253265.
      result = tid != null ? tid.hashCode() : 0;
      result = result * 37 + (replyid != null ? replyid.hashCode() : 0);
      result = result * 37 + (replytime != null ? replytime.hashCode() : 0);
      result = result * 37 + (direction != null ? direction.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGetVoteReplyListReq> {

    /**
     * Every field is UINT32 on the wire but held as Integer, so values above Integer.MAX_VALUE
     * appear negative in Java.
     */
    public Integer tid;
    public Integer replyid;
    public Integer replytime;
    public Integer direction;

    public Builder() {
    }

    public Builder(PostsGetVoteReplyListReq message) {
      super(message);
      if (message == null) return;
      this.tid = message.tid;
      this.replyid = message.replyid;
      this.replytime = message.replytime;
      this.direction = message.direction;
    }

    /**
     * 投票贴ID
     */
    public Builder tid(Integer tid) {
      this.tid = tid;
      return this;
    }

    /**
     * 留言id
     */
    public Builder replyid(Integer replyid) {
      this.replyid = replyid;
      return this;
    }

    /**
     * 留言时间
     */
    public Builder replytime(Integer replytime) {
      this.replytime = replytime;
      return this;
    }

    /**
     * 拉取方向
     */
    public Builder direction(Integer direction) {
      this.direction = direction;
      return this;
    }

    @Override
    public PostsGetVoteReplyListReq build() {
      // Throws before construction if tid, the only REQUIRED field, is still null; the other
      // fields may stay null.
      checkRequiredFields();
      return new PostsGetVoteReplyListReq(this);
    }
  }
}
