/*
 * Holds a response carrying a repeated list of SensWord messages under tag 1, built through the
 * nested Builder whose build hands the builder to the private constructor. Equality and the hash
 * depend only on that list, and the hash is kept in the inherited hashCode field once it is
 * non-zero.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SysGetSensWordResp extends Message {

  private static final long serialVersionUID = 0L;

  public static final List<SensWord> DEFAULT_SENSWORDS = Collections.emptyList();

  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = SensWord.class)
  public final List<SensWord> senswords;

  public SysGetSensWordResp(List<SensWord> senswords) {
    this.senswords = immutableCopyOf(senswords);
  }

  private SysGetSensWordResp(Builder builder) {
    this(builder.senswords);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SysGetSensWordResp)) return false;
    SysGetSensWordResp o = (SysGetSensWordResp) other;
    return equals(senswords, o.senswords);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A null list hashes to 1 rather than 0, so even that case is cached; a list whose own hash is
    // 0 is recomputed on every call.
    return result != 0 ? result : (hashCode = senswords != null ? senswords.hashCode() : 1);
  }

  public static final class Builder extends Message.Builder<SysGetSensWordResp> {

    public List<SensWord> senswords;

    public Builder() {
    }

    public Builder(SysGetSensWordResp message) {
      super(message);
      if (message == null) return;
      this.senswords = copyOf(message.senswords);
    }

    public Builder senswords(List<SensWord> senswords) {
      // checkForNulls rejects a list holding a null element, so a bad list fails at this setter
      // rather than later during encoding.
      this.senswords = checkForNulls(senswords);
      return this;
    }

    @Override
    public SysGetSensWordResp build() {
      return new SysGetSensWordResp(this);
    }
  }
}
