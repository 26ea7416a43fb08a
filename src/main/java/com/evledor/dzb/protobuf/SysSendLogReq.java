/*
 * Wraps a single optional logmsg string (tag 1) in an immutable message built via its Builder;
 * equality and the cached hash depend on that one field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SysSendLogReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_LOGMSG = "";

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String logmsg;

  /**
   * Stores the string as given; DEFAULT_LOGMSG is never substituted for null.
   */
  public SysSendLogReq(String logmsg) {
    this.logmsg = logmsg;
  }

  private SysSendLogReq(Builder builder) {
    this(builder.logmsg);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SysSendLogReq)) return false;
    SysSendLogReq o = (SysSendLogReq) other;
    return equals(logmsg, o.logmsg);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A null logmsg yields 0, which leaves the cache unset, so that case recomputes on each call,
    // unlike SysGetSensWordResp, which maps a null list to 1.
    return result != 0 ? result : (hashCode = logmsg != null ? logmsg.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<SysSendLogReq> {

    public String logmsg;

    public Builder() {
    }

    public Builder(SysSendLogReq message) {
      super(message);
      if (message == null) return;
      this.logmsg = message.logmsg;
    }

    public Builder logmsg(String logmsg) {
      this.logmsg = logmsg;
      return this;
    }

    @Override
    public SysSendLogReq build() {
      return new SysSendLogReq(this);
    }
  }
}
