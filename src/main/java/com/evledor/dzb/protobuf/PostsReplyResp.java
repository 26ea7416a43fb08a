/*
 * Wire protobuf response carrying one optional postid; the Builder sets it, and build() creates
 * the message without a required-field check, so postid may be null.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsReplyResp extends Message {
  public static final Integer DEFAULT_POSTID = 0;

  private static final long serialVersionUID = 0L;

  /**
   * 回复的贴id
   */
  @ProtoField(tag = 1, type = Datatype.UINT32)
  public final Integer postid;

  public PostsReplyResp(Integer postid) {
    this.postid = postid;
  }

  private PostsReplyResp(Builder builder) {
    this(builder.postid);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsReplyResp)) return false;
    PostsReplyResp o = (PostsReplyResp) other;
    return equals(postid, o.postid);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // An unset postid hashes to 0, which leaves the cache looking empty, so the hash is
      // recomputed on every call.
      result = postid != null ? postid.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsReplyResp> {
    public Integer postid;

    public Builder() {
    }

    public Builder(PostsReplyResp message) {
      super(message);
      if (message == null) return;
      this.postid = message.postid;
    }

    /**
     * 回复的贴id
     */
    public final PostsReplyResp.Builder postid(Integer postid) {
      this.postid = postid;
      return this;
    }

    @Override
    public final PostsReplyResp build() {
      // No checkRequiredFields() call, because the only field is optional.
      return new PostsReplyResp(this);
    }
  }
}
