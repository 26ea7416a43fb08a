/*
 * Response message with a single required unsigned 32-bit limit under tag 1. The nested Builder
 * must have limit set before build() succeeds.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PostsGetFreqResp extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_LIMIT = 0;

  @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
  public final Integer limit;

  public PostsGetFreqResp(Integer limit) {
    this.limit = limit;
  }

  private PostsGetFreqResp(Builder builder) {
    this(builder.limit);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsGetFreqResp)) return false;
    PostsGetFreqResp o = (PostsGetFreqResp) other;
    return equals(limit, o.limit);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is the Integer hash of limit itself, so limit 10 hashes to 10. Limit 0 and a null
      // limit both produce 0, which the cache treats as unset and recomputes on each call.
      result = limit != null ? limit.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGetFreqResp> {

    public Integer limit;

    public Builder() {
    }

    public Builder(PostsGetFreqResp message) {
      super(message);
      // A null message leaves limit null, so build() on this builder fails the required-field
      // check until limit is set.
      if (message == null) return;
      this.limit = message.limit;
    }

    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override public PostsGetFreqResp build() {
      checkRequiredFields();
      return new PostsGetFreqResp(this);
    }
  }
}
