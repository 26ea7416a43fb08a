/*
 * Answers a reply request with the single required UINT32 rid under tag 1. Builder takes rid
 * through one setter, and build checks that it is set before the private constructor stores it.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PosterReplyResp extends Message {
  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RID = 0;

  @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
  public final Integer rid;

  public PosterReplyResp(Integer rid) {
    this.rid = rid;
  }

  private PosterReplyResp(Builder builder) {
    this(builder.rid);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PosterReplyResp)) return false;
    PosterReplyResp o1 = (PosterReplyResp) o;
    return equals(rid, o1.rid);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    // Returns the cached hash when nonzero, otherwise caches and returns rid's hash, which for an
    // Integer is its value: rid 42 gives 42, while rid 0 gives 0 and so is recomputed on each
    // call.
    return result != 0 ? result : (hashCode = rid != null ? rid.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<PosterReplyResp> {

    public Integer rid;

    public Builder() {
    }

    public Builder(PosterReplyResp message) {
      super(message);
      if (message == null) return;
      this.rid = message.rid;
    }

    public final Builder rid(Integer rid) {
      this.rid = rid;
      return this;
    }

    @Override
    public final PosterReplyResp build() {
      checkRequiredFields();
      return new PosterReplyResp(this);
    }
  }
}
