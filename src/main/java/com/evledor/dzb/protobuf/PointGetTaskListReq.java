/*
 * Request message carrying a single required signed 32-bit page number under tag 1. It is normally
 * built through the nested Builder, whose build() will not produce a message until page is set.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PointGetTaskListReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_PAGE = 0;

  @ProtoField(label = REQUIRED, tag = 1, type = INT32)
  public final Integer page;

  /**
   * This constructor skips the required-field check, so it can create a message with a null page
   * that build() would reject.
   */
  public PointGetTaskListReq(Integer page) {
    this.page = page;
  }

  private PointGetTaskListReq(Builder builder) {
    this(builder.page);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PointGetTaskListReq)) return false;
    PointGetTaskListReq o = (PointGetTaskListReq) other;
    return equals(page, o.page);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // With one field, the hash is simply page's own Integer hash, so page 7 hashes to 7. A page
      // of 0 or null yields 0, which is never cached.
      result = page != null ? page.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PointGetTaskListReq> {

    public Integer page;

    public Builder() {
    }

    public Builder(PointGetTaskListReq message) {
      super(message);
      if (message == null) return;
      this.page = message.page;
    }

    public Builder page(Integer page) {
      this.page = page;
      return this;
    }

    @Override public PointGetTaskListReq build() {
      checkRequiredFields();
      return new PointGetTaskListReq(this);
    }
  }
}
