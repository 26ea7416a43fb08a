/*
 * Wire protobuf request that names a vote reply to delete by tid and voteid, both required uint32
 * values. The Builder collects them, and build() refuses to create the message unless both are
 * set; the public constructor accepts nulls. Equality and the cached hash use the two ids.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsVoteDeleteReplyReq extends Message {
  public static final Integer DEFAULT_TID = 0;

  public static final Integer DEFAULT_VOTEID = 0;

  private static final long serialVersionUID = 0L;

  /**
   * 回帖的doc id
   */
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer tid;

  /**
   * 投票ID
   */
  @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer voteid;

  public PostsVoteDeleteReplyReq(Integer tid, Integer voteid) {
    this.tid = tid;
    this.voteid = voteid;
  }

  private PostsVoteDeleteReplyReq(Builder builder) {
    this(builder.tid, builder.voteid);
    // Lets the base class keep any unknown fields the builder carries.
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsVoteDeleteReplyReq)) return false;
    PostsVoteDeleteReplyReq o = (PostsVoteDeleteReplyReq) other;
    return equals(tid, o.tid)
        && equals(voteid, o.voteid);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: tid=4, voteid=9 gives 4*37+9 = 157; tid null with voteid 0 gives 0, which the
      // cache treats as not yet computed.
      result = tid != null ? tid.hashCode() : 0;
      result = result * 37 + (voteid != null ? voteid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsVoteDeleteReplyReq> {
    public Integer tid;

    public Integer voteid;

    public Builder() {
    }

    public Builder(PostsVoteDeleteReplyReq message) {
      super(message);
      if (message == null) return;
      this.tid = message.tid;
      this.voteid = message.voteid;
    }

    /**
     * 回帖的doc id
     */
    public final PostsVoteDeleteReplyReq.Builder tid(Integer tid) {
      this.tid = tid;
      return this;
    }

    /**
     * 投票ID
     */
    public final PostsVoteDeleteReplyReq.Builder voteid(Integer voteid) {
      this.voteid = voteid;
      return this;
    }

    @Override
    public final PostsVoteDeleteReplyReq build() {
      // Throws IllegalStateException when tid or voteid is null, before the private constructor
      // copies them.
      checkRequiredFields();
      return new PostsVoteDeleteReplyReq(this);
    }
  }
}
