/*
 * Response message with two optional strings, entryurl on tag 1 and desc on tag 2. It is built
 * through the nested Builder, whose setters return the builder for chaining. build() passes both
 * fields to the private constructor, which delegates to the public one and then calls setBuilder.
 * Unset fields stay null, because DEFAULT_ENTRYURL and DEFAULT_DESC are not applied here.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class PointGetEntryResp extends Message {
  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ENTRYURL = "";
  public static final String DEFAULT_DESC = "";

  @ProtoField(tag = 1, type = STRING)
  public final String entryurl;

  @ProtoField(tag = 2, type = STRING)
  public final String desc;

  public PointGetEntryResp(String entryurl, String desc) {
    this.entryurl = entryurl;
    this.desc = desc;
  }

  private PointGetEntryResp(Builder builder) {
    this(builder.entryurl, builder.desc);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PointGetEntryResp)) return false;
    PointGetEntryResp o = (PointGetEntryResp) other;
    return equals(entryurl, o.entryurl)
        && equals(desc, o.desc);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null string adds 0. With both fields null the result is 0, and a stored 0 looks
      // uncomputed, so the hash is recomputed on each call.
      result = entryurl != null ? entryurl.hashCode() : 0;
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PointGetEntryResp> {

    public String entryurl;

    public String desc;

    public Builder() {
    }

    public Builder(PointGetEntryResp message) {
      super(message);
      if (message == null) return;
      this.entryurl = message.entryurl;
      this.desc = message.desc;
    }

    public Builder entryurl(String entryurl) {
      this.entryurl = entryurl;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    @Override public PointGetEntryResp build() {
      return new PointGetEntryResp(this);
    }
  }
}
