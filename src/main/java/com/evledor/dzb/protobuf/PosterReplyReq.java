/*
 * Carries a reply to post: a required UINT32 pid under tag 1 and a required string message under
 * tag 2. Builder fills the two fields through chained setters, build checks that both are present,
 * and the private constructor copies them into the final fields and calls setBuilder.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PosterReplyReq extends Message {
  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_PID = 0;
  public static final String DEFAULT_MESSAGE = "";

  @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
  public final Integer pid;

  @ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
  public final String message;

  public PosterReplyReq(Integer pid, String message) {
    this.pid = pid;
    this.message = message;
  }

  private PosterReplyReq(Builder builder) {
    this(builder.pid, builder.message);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PosterReplyReq)) return false;
    PosterReplyReq o1 = (PosterReplyReq) o;
    return equals(pid, o1.pid)
        && equals(message, o1.message);
  }

  @Override
  public final int hashCode() {
    // The cached hash in the inherited field is reused when nonzero; otherwise pid and message are
    // folded with multiplier 37, null counting as 0, so pid 2 with a null message gives 2 * 37 =
    // 74.
    int result = hashCode;
    if (result != 0) return result;
    result = (pid != null ? pid.hashCode() : 0);
    result = result * 37 + (message != null ? message.hashCode() : 0);
    hashCode = result;
    return result;
  }

  public static final class Builder extends Message.Builder<PosterReplyReq> {

    public Integer pid;
    public String message;

    public Builder() {
    }

    public Builder(PosterReplyReq message) {
      super(message);
      if (message == null) return;
      this.pid = message.pid;
      this.message = message.message;
    }

    public final Builder pid(Integer pid) {
      this.pid = pid;
      return this;
    }

    public final Builder message(String message) {
      this.message = message;
      return this;
    }

    @Override
    public final PosterReplyReq build() {
      // A missing pid or message stops the build here, before any message object exists.
      checkRequiredFields();
      return new PosterReplyReq(this);
    }
  }
}
