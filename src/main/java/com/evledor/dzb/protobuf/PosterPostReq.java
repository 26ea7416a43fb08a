/*
 * Wraps a single required PosterDetail under tag 1 as the body of a post request. The annotation
 * gives no type attribute, leaving the field's declared type to describe it. build runs
 * checkRequiredFields, so a builder with no poster fails before the private constructor is
 * reached.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PosterPostReq extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, label = Message.Label.REQUIRED)
  public final PosterDetail poster;

  public PosterPostReq(PosterDetail poster) {
    this.poster = poster;
  }

  private PosterPostReq(Builder builder) {
    this(builder.poster);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PosterPostReq)) return false;
    PosterPostReq o1 = (PosterPostReq) o;
    return equals(poster, o1.poster);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    // The hash is the poster's hash, or 0 when it is null, stored into the inherited cache in the
    // same expression that returns it.
    return result != 0 ? result : (hashCode = poster != null ? poster.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<PosterPostReq> {

    public PosterDetail poster;

    public Builder() {
    }

    public Builder(PosterPostReq message) {
      super(message);
      if (message == null) return;
      this.poster = message.poster;
    }

    public final Builder poster(PosterDetail poster) {
      this.poster = poster;
      return this;
    }

    @Override
    public final PosterPostReq build() {
      checkRequiredFields();
      return new PosterPostReq(this);
    }
  }
}
