/*
 * Request message asking for a paged channel list, with a required condition code and an optional
 * page number. Builder.build() checks required fields before creating the message, so a missing
 * cond is rejected there. The public constructor skips that check and accepts a null cond.
 * Equality and the cached hash use both fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PostsGetChannelListReq extends Message {

  public static final Integer DEFAULT_COND = 0;
  public static final Integer DEFAULT_PAGE = 0;

  private static final long serialVersionUID = 0L;

  /**
   * Required: build() fails if cond is still null, and the message is not valid protobuf without
   * it.
   */
  @ProtoField(label = REQUIRED, tag = 1, type = INT32)
  public final Integer cond;

  @ProtoField(tag = 2, type = INT32)
  public final Integer page;

  /**
   * No validation here; a null cond passes silently, unlike the Builder path.
   */
  public PostsGetChannelListReq(Integer cond, Integer page) {
    this.cond = cond;
    this.page = page;
  }

  private PostsGetChannelListReq(Builder builder) {
    this(builder.cond, builder.page);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsGetChannelListReq)) return false;
    PostsGetChannelListReq o_ = (PostsGetChannelListReq) o;
    return equals(cond, o_.cond)
        && equals(page, o_.page);
  }

  /**
   * Cond is hashed first, then page is folded in as result * 37 + page; cond 2 and page 3 give 2 *
   * 37 + 3 = 77.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = cond != null ? cond.hashCode() : 0;
      result = result * 37 + (page != null ? page.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGetChannelListReq> {

    public Integer cond;
    public Integer page;

    public Builder() {
    }

    public Builder(PostsGetChannelListReq message) {
      super(message);
      if (message == null) return;
      this.cond = message.cond;
      this.page = message.page;
    }

    public final Builder cond(Integer cond) {
      this.cond = cond;
      return this;
    }

    public final Builder page(Integer page) {
      this.page = page;
      return this;
    }

    /**
     * checkRequiredFields throws IllegalStateException naming any required field left null, so it
     * must come before construction.
     */
    @Override
    public final PostsGetChannelListReq build() {
      checkRequiredFields();
      return new PostsGetChannelListReq(this);
    }
  }
}
