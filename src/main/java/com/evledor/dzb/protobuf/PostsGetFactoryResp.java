/*
 * Response message wrapping a single optional NewFactoryDetail. The nested message is stored by
 * reference, both by the constructor and by the Builder copy constructor. No field is required, so
 * build() never validates.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsGetFactoryResp extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Embedded message field; its Wire type comes from the NewFactoryDetail class.
   */
  @ProtoField(tag = 1)
  public final NewFactoryDetail factory;

  public PostsGetFactoryResp(NewFactoryDetail factory) {
    this.factory = factory;
  }

  private PostsGetFactoryResp(Builder builder) {
    this(builder.factory);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsGetFactoryResp)) return false;
    PostsGetFactoryResp o_ = (PostsGetFactoryResp) o;
    return equals(factory, o_.factory);
  }

  /**
   * With a null factory the hash is 0, so it is never cached and is recomputed each call.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = factory != null ? factory.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGetFactoryResp> {

    public NewFactoryDetail factory;

    public Builder() {
    }

    public Builder(PostsGetFactoryResp message) {
      super(message);
      if (message == null) return;
      this.factory = message.factory;
    }

    public final Builder factory(NewFactoryDetail factory) {
      this.factory = factory;
      return this;
    }

    /**
     * Builds without validation, so a response with no factory is allowed.
     */
    @Override
    public final PostsGetFactoryResp build() {
      return new PostsGetFactoryResp(this);
    }
  }
}
