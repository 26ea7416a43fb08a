/*
 * Wire protobuf request for one vote reply's details by its required voteid; the Builder sets it
 * and build() fails if it is missing.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsVoteGetReplyDetailReq extends Message {
  public static final Integer DEFAULT_VOTEID = 0;

  private static final long serialVersionUID = 0L;

  /**
   * 投票ID
   */
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer voteid;

  public PostsVoteGetReplyDetailReq(Integer voteid) {
    this.voteid = voteid;
  }

  private PostsVoteGetReplyDetailReq(Builder builder) {
    this(builder.voteid);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsVoteGetReplyDetailReq)) return false;
    PostsVoteGetReplyDetailReq o = (PostsVoteGetReplyDetailReq) other;
    return equals(voteid, o.voteid);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is just voteid's value, e.g. 42 for voteid 42; voteid 0 or null yields 0 and is
      // recomputed on each call.
      result = voteid != null ? voteid.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsVoteGetReplyDetailReq> {
    public Integer voteid;

    public Builder() {
    }

    /**
     * A null source leaves voteid null.
     */
    public Builder(PostsVoteGetReplyDetailReq message) {
      super(message);
      if (message == null) return;
      this.voteid = message.voteid;
    }

    /**
     * 投票ID
     */
    public final PostsVoteGetReplyDetailReq.Builder voteid(Integer voteid) {
      this.voteid = voteid;
      return this;
    }

    @Override
    public final PostsVoteGetReplyDetailReq build() {
      // checkRequiredFields() throws IllegalStateException when voteid is null; the public
      // constructor does no such check.
      checkRequiredFields();
      return new PostsVoteGetReplyDetailReq(this);
    }
  }
}
