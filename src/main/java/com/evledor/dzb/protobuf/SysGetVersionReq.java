/*
 * Carries two optional strings, channel (tag 1) and version (tag 2), as an immutable message. The
 * Builder collects them, and build passes them through the private constructor, which also
 * registers the builder with the base Message. The constructors store values as given and never
 * substitute the DEFAULT_ constants, so an unset field stays null.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SysGetVersionReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CHANNEL = "";
  public static final String DEFAULT_VERSION = "";

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String channel;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String version;

  public SysGetVersionReq(String channel, String version) {
    this.channel = channel;
    this.version = version;
  }

  private SysGetVersionReq(Builder builder) {
    this(builder.channel, builder.version);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SysGetVersionReq)) return false;
    SysGetVersionReq o = (SysGetVersionReq) other;
    return equals(channel, o.channel)
        && equals(version, o.version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = channel != null ? channel.hashCode() : 0;
      // Combines the two field hashes as channel*37 + version, with null counting as 0; when both
      // are null the result is 0, which is never cached and is recomputed on each call.
      result = result * 37 + (version != null ? version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SysGetVersionReq> {

    public String channel;
    public String version;

    public Builder() {
    }

    public Builder(SysGetVersionReq message) {
      super(message);
      if (message == null) return;
      this.channel = message.channel;
      this.version = message.version;
    }

    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder version(String version) {
      this.version = version;
      return this;
    }

    @Override
    public SysGetVersionReq build() {
      return new SysGetVersionReq(this);
    }
  }
}
