/*
 * Request message with two required enum fields, type (ShareType) and channel (ShareChannel), and
 * an optional uint32 pid. Only the Builder path enforces the required fields: build() calls
 * checkRequiredFields before constructing, while the public constructor stores whatever it is
 * given, nulls included. The private constructor delegates to the public one and then calls
 * setBuilder.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PointGetShareReq extends Message {
  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not placed into a builder. A fresh Builder still has a null type and
   * channel, which checkRequiredFields catches.
   */
  public static final ShareType DEFAULT_TYPE = ShareType.SHT_REG;
  public static final ShareChannel DEFAULT_CHANNEL = ShareChannel.SHC_QQ;
  public static final Integer DEFAULT_PID = 0;

  @ProtoField(tag = 1, label = REQUIRED, type = ENUM)
  public final ShareType type;

  @ProtoField(tag = 2, label = REQUIRED, type = ENUM)
  public final ShareChannel channel;

  @ProtoField(tag = 3, type = UINT32)
  public final Integer pid;

  public PointGetShareReq(ShareType type, ShareChannel channel, Integer pid) {
    this.type = type;
    this.channel = channel;
    this.pid = pid;
  }

  private PointGetShareReq(Builder builder) {
    this(builder.type, builder.channel, builder.pid);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PointGetShareReq)) return false;
    PointGetShareReq o = (PointGetShareReq) other;
    return equals(type, o.type)
        && equals(channel, o.channel)
        && equals(pid, o.pid);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Enum hash codes are identity-based, so this value can differ between runs. pid adds its
      // int value.
      result = type != null ? type.hashCode() : 0;
      result = result * 37 + (channel != null ? channel.hashCode() : 0);
      result = result * 37 + (pid != null ? pid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PointGetShareReq> {

    public ShareType type;

    public ShareChannel channel;

    public Integer pid;

    public Builder() {
    }

    public Builder(PointGetShareReq message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.channel = message.channel;
      this.pid = message.pid;
    }

    public Builder type(ShareType type) {
      this.type = type;
      return this;
    }

    public Builder channel(ShareChannel channel) {
      this.channel = channel;
      return this;
    }

    public Builder pid(Integer pid) {
      this.pid = pid;
      return this;
    }

    @Override public PointGetShareReq build() {
      // This check must run before the constructor, so that no message with an unset REQUIRED
      // field (type or channel) is created through the builder.
      checkRequiredFields();
      return new PointGetShareReq(this);
    }
  }
}
