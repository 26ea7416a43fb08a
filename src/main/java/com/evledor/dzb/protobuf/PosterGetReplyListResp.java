/*
 * Returns one page of reply entries as an immutable Wire protobuf message: a repeated
 * PosterReplyDetail list under tag 1 and an optional islast flag under tag 2. Builder gathers the
 * list and flag, and build hands them to the private constructor, which delegates to the public
 * one and then calls setBuilder; nothing is labeled REQUIRED, so build skips checkRequiredFields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PosterGetReplyListResp extends Message {
  private static final long serialVersionUID = 0L;

  public static final List<PosterReplyDetail> DEFAULT_REPLIES = Collections.emptyList();
  public static final Boolean DEFAULT_ISLAST = false;

  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = PosterReplyDetail.class)
  public final List<PosterReplyDetail> replies;

  @ProtoField(tag = 2, type = Message.Datatype.BOOL)
  public final Boolean islast;

  public PosterGetReplyListResp(List<PosterReplyDetail> replies, Boolean islast) {
    this.replies = immutableCopyOf(replies);
    this.islast = islast;
  }

  private PosterGetReplyListResp(Builder builder) {
    this(builder.replies, builder.islast);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PosterGetReplyListResp)) return false;
    PosterGetReplyListResp o1 = (PosterGetReplyListResp) o;
    return equals(replies, o1.replies)
        && equals(islast, o1.islast);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result != 0) return result;
    // A null reply list starts the hash at 1, matching an empty list's hashCode; with an empty
    // list and islast true the result is 1 * 37 + 1231 = 1268.
    result = (replies != null ? replies.hashCode() : 1);
    result = result * 37 + (islast != null ? islast.hashCode() : 0);
    hashCode = result;
    return result;
  }

  public static final class Builder extends Message.Builder<PosterGetReplyListResp> {

    public List<PosterReplyDetail> replies;
    public Boolean islast;

    public Builder() {
    }

    public Builder(PosterGetReplyListResp message) {
      super(message);
      if (message == null) return;
      this.replies = PosterGetReplyListResp.copyOf(message.replies);
      this.islast = message.islast;
    }

    public final Builder replies(List<PosterReplyDetail> replies) {
      // The list goes through checkForNulls before it is stored, while islast is assigned as
      // given.
      this.replies = checkForNulls(replies);
      return this;
    }

    public final Builder islast(Boolean islast) {
      this.islast = islast;
      return this;
    }

    @Override
    public final PosterGetReplyListResp build() {
      return new PosterGetReplyListResp(this);
    }
  }
}
