/*
 * Request message with two optional int32 fields, type on tag 1 and page on tag 2. The nested
 * Builder collects them, and build() hands them to the private constructor. Fields left unset stay
 * null, because the constructor does not put DEFAULT_TYPE or DEFAULT_PAGE in their place.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

public final class PointGetAwardFlowNewReq extends Message {
  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;
  public static final Integer DEFAULT_PAGE = 0;

  @ProtoField(tag = 1, type = INT32)
  public final Integer type;

  @ProtoField(tag = 2, type = INT32)
  public final Integer page;

  public PointGetAwardFlowNewReq(Integer type, Integer page) {
    this.type = type;
    this.page = page;
  }

  private PointGetAwardFlowNewReq(Builder builder) {
    this(builder.type, builder.page);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PointGetAwardFlowNewReq)) return false;
    PointGetAwardFlowNewReq o = (PointGetAwardFlowNewReq) other;
    return equals(type, o.type)
        && equals(page, o.page);
  }

  @Override public int hashCode() {
    int result = hashCode;
    // The result is cached in the inherited hashCode field, where 0 means not computed, and a null
    // field counts as 0. Example: type=2 and page=3 give 2*37+3 = 77. With both fields null the
    // result is 0, so it is recomputed on every call.
    if (result == 0) {
      result = type != null ? type.hashCode() : 0;
      result = result * 37 + (page != null ? page.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PointGetAwardFlowNewReq> {

    public Integer type;

    public Integer page;

    public Builder() {
    }

    public Builder(PointGetAwardFlowNewReq message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.page = message.page;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder page(Integer page) {
      this.page = page;
      return this;
    }

    @Override public PointGetAwardFlowNewReq build() {
      return new PointGetAwardFlowNewReq(this);
    }
  }
}
