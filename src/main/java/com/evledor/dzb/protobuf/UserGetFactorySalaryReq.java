/*
 * Request message with one required unsigned 32-bit fid under tag 1. Calling build() on the nested
 * Builder checks that fid is set before the message is made.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserGetFactorySalaryReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_FID = 0;

  /**
   * factoryid  工厂id
   */
  @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
  public final Integer fid;

  /**
   * No check runs here, so a null fid is accepted. Only the Builder path enforces the REQUIRED
   * label.
   */
  public UserGetFactorySalaryReq(Integer fid) {
    this.fid = fid;
  }

  private UserGetFactorySalaryReq(Builder builder) {
    this(builder.fid);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserGetFactorySalaryReq)) return false;
    UserGetFactorySalaryReq o = (UserGetFactorySalaryReq) other;
    return equals(fid, o.fid);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A fid of 42 hashes to 42. Both 0 and null give 0, and because 0 marks the cache as empty,
      // that value is recomputed on each call.
      result = fid != null ? fid.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserGetFactorySalaryReq> {

    public Integer fid;

    public Builder() {
    }

    public Builder(UserGetFactorySalaryReq message) {
      super(message);
      if (message == null) return;
      this.fid = message.fid;
    }

    public Builder fid(Integer fid) {
      this.fid = fid;
      return this;
    }

    @Override public UserGetFactorySalaryReq build() {
      checkRequiredFields();
      return new UserGetFactorySalaryReq(this);
    }
  }
}
