/*
 * Response message for a factory list: a repeated list of NewFactoryDetail entries and an islast
 * flag. Construction copies the list into an unmodifiable list. Builder holds a mutable list and
 * rejects lists containing null elements. Equality and the lazily cached hash use both fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class PostsGetFactoryListResp extends Message {

  public static final List<NewFactoryDetail> DEFAULT_FACTORIES = Collections.emptyList();
  public static final Integer DEFAULT_ISLAST = 0;

  private static final long serialVersionUID = 0L;

  @ProtoField(label = REPEATED, messageType = NewFactoryDetail.class, tag = 1)
  public final List<NewFactoryDetail> factories;

  @ProtoField(tag = 2, type = INT32)
  public final Integer islast;

  /**
   * Copying here means the caller may reuse or modify its list after construction without
   * affecting the message.
   */
  public PostsGetFactoryListResp(List<NewFactoryDetail> factories, Integer islast) {
    this.factories = immutableCopyOf(factories);
    this.islast = islast;
  }

  private PostsGetFactoryListResp(Builder builder) {
    this(builder.factories, builder.islast);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsGetFactoryListResp)) return false;
    PostsGetFactoryListResp o_ = (PostsGetFactoryListResp) o;
    return equals(factories, o_.factories)
        && equals(islast, o_.islast);
  }

  /**
   * A null factories list contributes 1, equal to an empty list's hash, so the two hash the same.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = factories != null ? factories.hashCode() : 1;
      result = result * 37 + (islast != null ? islast.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGetFactoryListResp> {

    public List<NewFactoryDetail> factories;
    public Integer islast;

    public Builder() {
    }

    /**
     * copyOf detaches the builder's list from the message's unmodifiable one, so the builder can
     * modify its list.
     */
    public Builder(PostsGetFactoryListResp message) {
      super(message);
      if (message == null) return;
      this.factories = copyOf(message.factories);
      this.islast = message.islast;
    }

    /**
     * checkForNulls throws if any element is null; a null list itself is stored as given.
     */
    public final Builder factories(List<NewFactoryDetail> factories) {
      this.factories = checkForNulls(factories);
      return this;
    }

    public final Builder islast(Integer islast) {
      this.islast = islast;
      return this;
    }

    @Override
    public final PostsGetFactoryListResp build() {
      return new PostsGetFactoryListResp(this);
    }
  }
}
