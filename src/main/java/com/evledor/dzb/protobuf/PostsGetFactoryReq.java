/*
 * Request message asking for one factory by its required unsigned id. Builder.build() enforces
 * that fid is set, while the public constructor does not. Equality and the cached hash depend only
 * on fid.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PostsGetFactoryReq extends Message {

  public static final Integer DEFAULT_FID = 0;

  private static final long serialVersionUID = 0L;

  /**
   * UINT32 held in an Integer; ids above 2147483647 show as negative in Java.
   */
  @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
  public final Integer fid;

  public PostsGetFactoryReq(Integer fid) {
    this.fid = fid;
  }

  private PostsGetFactoryReq(Builder builder) {
    this(builder.fid);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsGetFactoryReq)) return false;
    PostsGetFactoryReq o_ = (PostsGetFactoryReq) o;
    return equals(fid, o_.fid);
  }

  /**
   * The hash equals fid's value, so fid 7 hashes to 7; fid 0 or null gives 0 and is not cached.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = fid != null ? fid.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGetFactoryReq> {

    public Integer fid;

    public Builder() {
    }

    public Builder(PostsGetFactoryReq message) {
      super(message);
      if (message == null) return;
      this.fid = message.fid;
    }

    public final Builder fid(Integer fid) {
      this.fid = fid;
      return this;
    }

    /**
     * Rejects a builder whose fid is null before constructing the request.
     */
    @Override
    public final PostsGetFactoryReq build() {
      checkRequiredFields();
      return new PostsGetFactoryReq(this);
    }
  }
}
