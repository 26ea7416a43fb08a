/*
 * Represents one key/value pair of strings, both tagged REQUIRED. The Builder fills key and value,
 * and build checks that both are present before handing the builder to the private constructor.
 * Equality and the cached hash cover exactly these two fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SysOptions extends Message {

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_KEY = "";
  public static final String DEFAULT_VALUE = "";

  @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String key;

  @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String value;

  /**
   * No required check happens here, so this path can create a pair with a null key or value that
   * build would refuse.
   */
  public SysOptions(String key, String value) {
    this.key = key;
    this.value = value;
  }

  private SysOptions(Builder builder) {
    this(builder.key, builder.value);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SysOptions)) return false;
    SysOptions o = (SysOptions) other;
    return equals(key, o.key)
        && equals(value, o.value);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = key != null ? key.hashCode() : 0;
      // The hash is key hash*37 + value hash, with nulls as 0, so swapping key and value usually
      // changes the hash; with both null it stays 0 and is never cached.
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SysOptions> {

    public String key;
    public String value;

    public Builder() {
    }

    public Builder(SysOptions message) {
      super(message);
      if (message == null) return;
      this.key = message.key;
      this.value = message.value;
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public SysOptions build() {
      checkRequiredFields();
      return new SysOptions(this);
    }
  }
}
