/*
 * Request message naming a single channel by its required signed id. The id must be set before
 * Builder.build(), which runs checkRequiredFields; the public constructor accepts any value,
 * including null. Equality and the cached hash depend on that id alone.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PostsGetChannelReq extends Message {

  public static final Integer DEFAULT_CHANNEL = 0;

  private static final long serialVersionUID = 0L;

  /**
   * Required field: build() throws while channel is null.
   */
  @ProtoField(label = REQUIRED, tag = 1, type = INT32)
  public final Integer channel;

  public PostsGetChannelReq(Integer channel) {
    this.channel = channel;
  }

  private PostsGetChannelReq(Builder builder) {
    this(builder.channel);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsGetChannelReq)) return false;
    PostsGetChannelReq o_ = (PostsGetChannelReq) o;
    return equals(channel, o_.channel);
  }

  /**
   * Integer.hashCode is the value itself, so channel 42 hashes to 42; a channel of 0 or null
   * yields 0 and is recomputed on each call.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = channel != null ? channel.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGetChannelReq> {

    public Integer channel;

    public Builder() {
    }

    public Builder(PostsGetChannelReq message) {
      super(message);
      if (message == null) return;
      this.channel = message.channel;
    }

    public final Builder channel(Integer channel) {
      this.channel = channel;
      return this;
    }

    /**
     * The required check runs first, so a builder missing channel produces no message.
     */
    @Override
    public final PostsGetChannelReq build() {
      checkRequiredFields();
      return new PostsGetChannelReq(this);
    }
  }
}
