/*
 * Wire protobuf message carrying a post's like count, reply count and deleted flag, keyed by pid.
 * All four fields are optional, so build() runs no required-field check and any of them may be
 * null. The Builder's copy constructor lets a caller start from an existing update and change
 * single fields before building a new immutable message.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsUpdate extends Message {
  /**
   * These defaults are not used by this class; a missing counter is null, and readers that need a
   * number fall back to these zeros.
   */
  public static final Integer DEFAULT_PID = 0;

  public static final Integer DEFAULT_UPNUM = 0;

  public static final Integer DEFAULT_REPLYNUM = 0;

  public static final Boolean DEFAULT_ISDELETED = false;

  private static final long serialVersionUID = 0L;

  /**
   * 主楼id 
   */
  @ProtoField(tag = 1, type = Datatype.UINT32)
  public final Integer pid;

  /**
   * 点赞数 
   */
  @ProtoField(tag = 2, type = Datatype.UINT32)
  public final Integer upnum;

  /**
   * 回复数 
   */
  @ProtoField(tag = 3, type = Datatype.UINT32)
  public final Integer replynum;

  /**
   * 是否删除 
   */
  @ProtoField(tag = 4, type = Datatype.BOOL)
  public final Boolean isdeleted;

  /**
   * Stores each value as given, nulls included.
   */
  public PostsUpdate(Integer pid, Integer upnum, Integer replynum, Boolean isdeleted) {
    this.pid = pid;
    this.upnum = upnum;
    this.replynum = replynum;
    this.isdeleted = isdeleted;
  }

  private PostsUpdate(Builder builder) {
    this(builder.pid, builder.upnum, builder.replynum, builder.isdeleted);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsUpdate)) return false;
    PostsUpdate o = (PostsUpdate) other;
    return equals(pid, o.pid)
        && equals(upnum, o.upnum)
        && equals(replynum, o.replynum)
        && equals(isdeleted, o.isdeleted);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: pid=7, upnum=3, replynum=0, isdeleted=false gives 7, 262, 9694, then 9694*37+1237
      // = 359915.
      result = pid != null ? pid.hashCode() : 0;
      result = result * 37 + (upnum != null ? upnum.hashCode() : 0);
      result = result * 37 + (replynum != null ? replynum.hashCode() : 0);
      result = result * 37 + (isdeleted != null ? isdeleted.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsUpdate> {
    public Integer pid;

    public Integer upnum;

    public Integer replynum;

    public Boolean isdeleted;

    public Builder() {
    }

    public Builder(PostsUpdate message) {
      // super(message) copies unknown fields; a null source is accepted and yields an empty
      // builder.
      super(message);
      if (message == null) return;
      this.pid = message.pid;
      this.upnum = message.upnum;
      this.replynum = message.replynum;
      this.isdeleted = message.isdeleted;
    }

    /**
     * 主楼id 
     */
    public final PostsUpdate.Builder pid(Integer pid) {
      this.pid = pid;
      return this;
    }

    /**
     * 点赞数 
     */
    public final PostsUpdate.Builder upnum(Integer upnum) {
      this.upnum = upnum;
      return this;
    }

    /**
     * 回复数 
     */
    public final PostsUpdate.Builder replynum(Integer replynum) {
      this.replynum = replynum;
      return this;
    }

    /**
     * 是否删除 
     */
    public final PostsUpdate.Builder isdeleted(Boolean isdeleted) {
      this.isdeleted = isdeleted;
      return this;
    }

    @Override
    public final PostsUpdate build() {
      // No checkRequiredFields(): with no required fields there is nothing to reject.
      return new PostsUpdate(this);
    }
  }
}
