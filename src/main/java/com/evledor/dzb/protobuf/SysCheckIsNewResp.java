/*
 * A Wire message that holds a single REQUIRED Boolean isnew; it is built through Builder and
 * immutable afterwards.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class SysCheckIsNewResp extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Not applied by the constructor, so an unset isnew is null, which build rejects.
   */
  public static final Boolean DEFAULT_ISNEW = false;

  @ProtoField(tag = 1, label = REQUIRED, type = BOOL)
  public final Boolean isnew;

  public SysCheckIsNewResp(Boolean isnew) {
    this.isnew = isnew;
  }

  private SysCheckIsNewResp(Builder builder) {
    this(builder.isnew);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SysCheckIsNewResp)) return false;
    return equals(isnew, ((SysCheckIsNewResp) other).isnew);
  }

  /**
   * Computes and caches the hash in one expression. Boolean.hashCode gives 1231 for true and 1237
   * for false, while a null isnew gives 0, which is never cached.
   */
  @Override public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = isnew != null ? isnew.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<SysCheckIsNewResp> {

    public Boolean isnew;

    public Builder() {
    }

    public Builder(SysCheckIsNewResp message) {
      super(message);
      if (message == null) return;
      this.isnew = message.isnew;
    }

    public Builder isnew(Boolean isnew) {
      this.isnew = isnew;
      return this;
    }

    /**
     * Fails if isnew was never set, even though a default exists.
     */
    @Override public SysCheckIsNewResp build() {
      checkRequiredFields();
      return new SysCheckIsNewResp(this);
    }
  }
}
