/*
 * Request message with one required unsigned 32-bit type field under tag 1. It is assembled
 * through the nested Builder, whose build() checks that type is present before constructing.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PostsChannelGetUserRightReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  /**
   * UINT32 values are held in a Java Integer, so a wire value above 2147483647 appears here as a
   * negative number.
   */
  @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
  public final Integer type;

  public PostsChannelGetUserRightReq(Integer type) {
    this.type = type;
  }

  private PostsChannelGetUserRightReq(Builder builder) {
    this(builder.type);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsChannelGetUserRightReq)) return false;
    PostsChannelGetUserRightReq o = (PostsChannelGetUserRightReq) other;
    return equals(type, o.type);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = type != null ? type.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsChannelGetUserRightReq> {

    public Integer type;

    public Builder() {
    }

    public Builder(PostsChannelGetUserRightReq message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    @Override public PostsChannelGetUserRightReq build() {
      // This check runs before the constructor, so a Builder left with type null fails here
      // instead of yielding an incomplete message. The public constructor does not run it.
      checkRequiredFields();
      return new PostsChannelGetUserRightReq(this);
    }
  }
}
