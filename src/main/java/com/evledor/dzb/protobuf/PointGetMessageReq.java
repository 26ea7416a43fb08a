/*
 * Request message with no fields, so any two instances are equal and every hash is 0. Its
 * Builder's build() only constructs the message, which passes the builder to setBuilder.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;

public final class PointGetMessageReq extends Message {
  private static final long serialVersionUID = 0L;

  public PointGetMessageReq() {
  }

  private PointGetMessageReq(Builder builder) {
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PointGetMessageReq)) return false;
    return true;
  }

  @Override public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<PointGetMessageReq> {

    public Builder() {
    }

    public Builder(PointGetMessageReq message) {
      super(message);
    }

    @Override public PointGetMessageReq build() {
      return new PointGetMessageReq(this);
    }
  }
}
