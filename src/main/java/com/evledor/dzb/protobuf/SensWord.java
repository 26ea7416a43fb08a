/*
 * A Wire message that pairs a REQUIRED integer rid with a REQUIRED string sensword; instances are
 * immutable once built through Builder, compared field by field and hashed once with the result
 * cached.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class SensWord extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are documentation only: the constructor stores whatever it receives, so an
   * unset field is null.
   */
  public static final Integer DEFAULT_RID = 0;

  public static final String DEFAULT_SENSWORD = "";

  @ProtoField(tag = 1, label = REQUIRED, type = INT32)
  public final Integer rid;

  @ProtoField(tag = 2, label = REQUIRED, type = STRING)
  public final String sensword;

  public SensWord(Integer rid, String sensword) {
    this.rid = rid;
    this.sensword = sensword;
  }

  private SensWord(Builder builder) {
    this(builder.rid, builder.sensword);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SensWord)) return false;
    SensWord o = (SensWord) other;
    return equals(rid, o.rid)
        && equals(sensword, o.sensword);
  }

  /**
   * Example: rid 2 and sensword null give 2 * 37 + 0 = 74; a computed hash of 0 is not cached and
   * is recomputed on each call.
   */
  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = rid != null ? rid.hashCode() : 0;
      result = result * 37 + (sensword != null ? sensword.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SensWord> {

    public Integer rid;
    public String sensword;

    public Builder() {
    }

    public Builder(SensWord message) {
      super(message);
      if (message == null) return;
      this.rid = message.rid;
      this.sensword = message.sensword;
    }

    public Builder rid(Integer rid) {
      this.rid = rid;
      return this;
    }

    public Builder sensword(String sensword) {
      this.sensword = sensword;
      return this;
    }

    /**
     * checkRequiredFields fails if either rid or sensword is null, so both setters must run before
     * build.
     */
    @Override public SensWord build() {
      checkRequiredFields();
      return new SensWord(this);
    }
  }
}
