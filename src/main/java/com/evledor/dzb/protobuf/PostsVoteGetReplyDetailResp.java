/*
 * Wire protobuf response wrapping one optional VoteReplyDetail message; build() runs no
 * required-field check, so reply may be null.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsVoteGetReplyDetailResp extends Message {
  private static final long serialVersionUID = 0L;

  /**
   * The annotation leaves type at Wire's default, MESSAGE, so reply is encoded as a nested
   * message.
   */
  @ProtoField(tag = 1)
  public final VoteReplyDetail reply;

  public PostsVoteGetReplyDetailResp(VoteReplyDetail reply) {
    this.reply = reply;
  }

  private PostsVoteGetReplyDetailResp(Builder builder) {
    this(builder.reply);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsVoteGetReplyDetailResp)) return false;
    PostsVoteGetReplyDetailResp o = (PostsVoteGetReplyDetailResp) other;
    // Delegates to VoteReplyDetail's own equals, so equality depends on how that class compares
    // its fields.
    return equals(reply, o.reply);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is the nested message's hash; a null reply gives 0.
      result = reply != null ? reply.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsVoteGetReplyDetailResp> {
    public VoteReplyDetail reply;

    public Builder() {
    }

    public Builder(PostsVoteGetReplyDetailResp message) {
      super(message);
      if (message == null) return;
      // Copies the reference, so the builder and the source share the same VoteReplyDetail
      // instance.
      this.reply = message.reply;
    }

    public final PostsVoteGetReplyDetailResp.Builder reply(VoteReplyDetail reply) {
      this.reply = reply;
      return this;
    }

    @Override
    public final PostsVoteGetReplyDetailResp build() {
      return new PostsVoteGetReplyDetailResp(this);
    }
  }
}
