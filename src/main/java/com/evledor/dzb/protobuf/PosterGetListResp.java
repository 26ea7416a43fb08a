/*
 * Holds one page of poster results as an immutable Wire protobuf message: a repeated list of
 * PosterDetail entries under tag 1 and an optional islast flag under tag 2. Instances come either
 * from the public constructor or from Builder, whose build calls the private constructor, which
 * reuses the public one and then passes the builder to setBuilder. No field is labeled REQUIRED,
 * so build never calls checkRequiredFields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PosterGetListResp extends Message {
  private static final long serialVersionUID = 0L;

  public static final List<PosterDetail> DEFAULT_POSTERS = Collections.emptyList();
  public static final Boolean DEFAULT_ISLAST = false;

  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = PosterDetail.class)
  public final List<PosterDetail> posters;

  @ProtoField(tag = 2, type = Message.Datatype.BOOL)
  public final Boolean islast;

  public PosterGetListResp(List<PosterDetail> posters, Boolean islast) {
    this.posters = immutableCopyOf(posters);
    this.islast = islast;
  }

  private PosterGetListResp(Builder builder) {
    this(builder.posters, builder.islast);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PosterGetListResp)) return false;
    PosterGetListResp o1 = (PosterGetListResp) o;
    return equals(posters, o1.posters)
        && equals(islast, o1.islast);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result != 0) return result;
    // A null list seeds the hash with 1, the same value an empty list's hashCode gives, so both
    // hash alike; with an empty list and islast false the result is 1 * 37 + 1237 = 1274.
    result = (posters != null ? posters.hashCode() : 1);
    result = result * 37 + (islast != null ? islast.hashCode() : 0);
    hashCode = result;
    return result;
  }

  public static final class Builder extends Message.Builder<PosterGetListResp> {

    public List<PosterDetail> posters;
    public Boolean islast;

    public Builder() {
    }

    public Builder(PosterGetListResp message) {
      super(message);
      if (message == null) return;
      this.posters = PosterGetListResp.copyOf(message.posters);
      this.islast = message.islast;
    }

    public final Builder posters(List<PosterDetail> posters) {
      this.posters = checkForNulls(posters);
      return this;
    }

    public final Builder islast(Boolean islast) {
      this.islast = islast;
      return this;
    }

    @Override
    public final PosterGetListResp build() {
      return new PosterGetListResp(this);
    }
  }
}
