/*
 * A Wire message that carries only a repeated list of SysOptions entries; no field is REQUIRED, so
 * build never validates.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class SysGetOptionsResp extends Message {

  private static final long serialVersionUID = 0L;

  public static final List<SysOptions> DEFAULT_OPT = Collections.emptyList();

  @ProtoField(tag = 1, label = REPEATED, messageType = SysOptions.class)
  public final List<SysOptions> opt;

  public SysGetOptionsResp(List<SysOptions> opt) {
    // The list is stored through immutableCopyOf rather than by assigning the caller's list
    // reference directly.
    this.opt = immutableCopyOf(opt);
  }

  private SysGetOptionsResp(Builder builder) {
    this(builder.opt);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SysGetOptionsResp)) return false;
    return equals(opt, ((SysGetOptionsResp) other).opt);
  }

  /**
   * A null or empty opt list hashes to 1, because the List contract gives an empty list a hash of
   * 1; this result is nonzero, so it is cached even when there are no options.
   */
  @Override public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = opt != null ? opt.hashCode() : 1);
  }

  public static final class Builder extends Message.Builder<SysGetOptionsResp> {

    public List<SysOptions> opt;

    public Builder() {
    }

    public Builder(SysGetOptionsResp message) {
      super(message);
      if (message == null) return;
      this.opt = copyOf(message.opt);
    }

    /**
     * checkForNulls rejects a list with a null element as it is set, before build is reached.
     */
    public Builder opt(List<SysOptions> opt) {
      this.opt = checkForNulls(opt);
      return this;
    }

    /**
     * Performs no REQUIRED check, so a builder whose opt was never set still builds.
     */
    @Override public SysGetOptionsResp build() {
      return new SysGetOptionsResp(this);
    }
  }
}
