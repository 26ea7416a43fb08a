/*
 * Wire protobuf message holding one optional unsigned postid; the Builder fills it and build()
 * wraps it in an immutable message.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;

public final class PostsVoteReplyResp extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_POSTID = 0;

  /**
   * There is no REQUIRED label, so postid may be null, which is why build() skips
   * checkRequiredFields.
   */
  @ProtoField(tag = 1, type = UINT32)
  public final Integer postid;

  public PostsVoteReplyResp(Integer postid) {
    this.postid = postid;
  }

  private PostsVoteReplyResp(Builder builder) {
    this(builder.postid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsVoteReplyResp)) return false;
    PostsVoteReplyResp o2 = (PostsVoteReplyResp) o;
    return equals(postid, o2.postid);
  }

  @Override
  public int hashCode() {
    int hashCode = this.hashCode;
    // The cache sentinel is zero, so when postid is null or 0 the hash stays 0 and is recomputed
    // on each call; Integer's hash is its own value, so postid=7 gives 7.
    if (hashCode == 0) {
      hashCode = postid != null ? postid.hashCode() : 0;
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  public static final class Builder extends Message.Builder<PostsVoteReplyResp> {

    public Integer postid;

    public Builder() {
    }

    public Builder(PostsVoteReplyResp message) {
      super(message);
      // A null source leaves postid null after the superclass constructor has run.
      if (message == null) return;
      this.postid = message.postid;
    }

    public Builder postid(Integer postid) {
      this.postid = postid;
      return this;
    }

    @Override
    public PostsVoteReplyResp build() {
      return new PostsVoteReplyResp(this);
    }
  }
}
