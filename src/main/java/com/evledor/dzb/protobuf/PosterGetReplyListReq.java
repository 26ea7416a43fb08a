/*
 * Carries the four required UINT32 inputs of a reply-list query: pid, rid, reverse and direction
 * under tags 1 to 4. Builder collects them through chained setters that each return the same
 * builder, and build checks the required fields before the private constructor copies them into
 * the final fields. The public constructor skips that check and stores whatever it is given, nulls
 * included.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PosterGetReplyListReq extends Message {
  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_PID = 0;
  public static final Integer DEFAULT_RID = 0;
  public static final Integer DEFAULT_REVERSE = 0;
  public static final Integer DEFAULT_DIRECTION = 0;

  @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
  public final Integer pid;

  @ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
  public final Integer rid;

  @ProtoField(tag = 3, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
  public final Integer reverse;

  @ProtoField(tag = 4, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
  public final Integer direction;

  public PosterGetReplyListReq(Integer pid, Integer rid, Integer reverse, Integer direction) {
    this.pid = pid;
    this.rid = rid;
    this.reverse = reverse;
    this.direction = direction;
  }

  private PosterGetReplyListReq(Builder builder) {
    this(builder.pid, builder.rid, builder.reverse, builder.direction);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PosterGetReplyListReq)) return false;
    PosterGetReplyListReq o1 = (PosterGetReplyListReq) o;
    return equals(pid, o1.pid)
        && equals(rid, o1.rid)
        && equals(reverse, o1.reverse)
        && equals(direction, o1.direction);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    // The result is cached in the inherited hashCode field and 0 marks it as not yet computed, so
    // a message whose fields are all 0 or null hashes to 0 and is recomputed on every call.
    if (result != 0) return result;
    // Each field is folded in with a multiplier of 37, a null counting as 0; for pid 5 and the
    // other three fields 0 the result is 5 * 37 * 37 * 37 = 253265.
    result = (pid != null ? pid.hashCode() : 0);
    result = result * 37 + (rid != null ? rid.hashCode() : 0);
    result = result * 37 + (reverse != null ? reverse.hashCode() : 0);
    result = result * 37 + (direction != null ? direction.hashCode() : 0);
    hashCode = result;
    return result;
  }

  public static final class Builder extends Message.Builder<PosterGetReplyListReq> {

    public Integer pid;
    public Integer rid;
    public Integer reverse;
    public Integer direction;

    public Builder() {
    }

    public Builder(PosterGetReplyListReq message) {
      super(message);
      if (message == null) return;
      this.pid = message.pid;
      this.rid = message.rid;
      this.reverse = message.reverse;
      this.direction = message.direction;
    }

    public final Builder pid(Integer pid) {
      this.pid = pid;
      return this;
    }

    public final Builder rid(Integer rid) {
      this.rid = rid;
      return this;
    }

    public final Builder reverse(Integer reverse) {
      this.reverse = reverse;
      return this;
    }

    public final Builder direction(Integer direction) {
      this.direction = direction;
      return this;
    }

    @Override
    public final PosterGetReplyListReq build() {
      // Runs before the private constructor so that a missing required field stops the build
      // instead of yielding a message with nulls.
      checkRequiredFields();
      return new PosterGetReplyListReq(this);
    }
  }
}
