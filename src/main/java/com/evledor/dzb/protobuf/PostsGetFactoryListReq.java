/*
 * Request message for a paged factory list, with a required condition, an optional page and an
 * optional unsigned optime value. Builder.build() validates that cond is set before constructing.
 * The public constructor does not validate. All three fields take part in equality and in the
 * cached hash.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PostsGetFactoryListReq extends Message {

  public static final Integer DEFAULT_COND = 0;
  public static final Integer DEFAULT_PAGE = 0;
  public static final Integer DEFAULT_OPTIME = 0;

  private static final long serialVersionUID = 0L;

  /**
   * Required: build() throws while cond is null.
   */
  @ProtoField(label = REQUIRED, tag = 1, type = INT32)
  public final Integer cond;

  @ProtoField(tag = 2, type = INT32)
  public final Integer page;

  /**
   * Unsigned on the wire but held in a signed Integer, so values above 2147483647 read as negative
   * in Java.
   */
  @ProtoField(tag = 3, type = UINT32)
  public final Integer optime;

  public PostsGetFactoryListReq(Integer cond, Integer page, Integer optime) {
    this.cond = cond;
    this.page = page;
    this.optime = optime;
  }

  private PostsGetFactoryListReq(Builder builder) {
    this(builder.cond, builder.page, builder.optime);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsGetFactoryListReq)) return false;
    PostsGetFactoryListReq o_ = (PostsGetFactoryListReq) o;
    return equals(cond, o_.cond)
        && equals(page, o_.page)
        && equals(optime, o_.optime);
  }

  /**
   * Fields fold in order cond, page, optime: cond 1, page 2, optime 3 give (1 * 37 + 2) * 37 + 3 =
   * 1446.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = cond != null ? cond.hashCode() : 0;
      result = result * 37 + (page != null ? page.hashCode() : 0);
      result = result * 37 + (optime != null ? optime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGetFactoryListReq> {

    public Integer cond;
    public Integer page;
    public Integer optime;

    public Builder() {
    }

    /**
     * Copies all three values so a request can be re-sent with only some of them changed.
     */
    public Builder(PostsGetFactoryListReq message) {
      super(message);
      if (message == null) return;
      this.cond = message.cond;
      this.page = message.page;
      this.optime = message.optime;
    }

    public final Builder cond(Integer cond) {
      this.cond = cond;
      return this;
    }

    public final Builder page(Integer page) {
      this.page = page;
      return this;
    }

    public final Builder optime(Integer optime) {
      this.optime = optime;
      return this;
    }

    /**
     * Missing cond makes checkRequiredFields throw IllegalStateException before any message
     * exists.
     */
    @Override
    public final PostsGetFactoryListReq build() {
      checkRequiredFields();
      return new PostsGetFactoryListReq(this);
    }
  }
}
