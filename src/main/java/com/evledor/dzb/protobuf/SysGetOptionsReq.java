/*
 * A Wire message with one optional string key; it is built through Builder, compared by key, and
 * its hash is cached after the first call.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class SysGetOptionsReq extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Documents the default only; a request built without a key carries null, not this constant.
   */
  public static final String DEFAULT_KEY = "";

  @ProtoField(tag = 1, type = STRING)
  public final String key;

  public SysGetOptionsReq(String key) {
    this.key = key;
  }

  private SysGetOptionsReq(Builder builder) {
    this(builder.key);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SysGetOptionsReq)) return false;
    return equals(key, ((SysGetOptionsReq) other).key);
  }

  /**
   * A null key hashes to 0, so its hash is recomputed on each call instead of being cached.
   */
  @Override public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = key != null ? key.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<SysGetOptionsReq> {

    public String key;

    public Builder() {
    }

    public Builder(SysGetOptionsReq message) {
      super(message);
      if (message == null) return;
      this.key = message.key;
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    /**
     * No field is REQUIRED, so build skips checkRequiredFields, and an empty Builder yields a
     * message whose key is null.
     */
    @Override public SysGetOptionsReq build() {
      return new SysGetOptionsReq(this);
    }
  }
}
