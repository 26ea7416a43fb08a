/*
 * Wire protobuf message with no fields; any two instances are equal.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;

public final class UserVerifyMobileResp extends Message {

  private static final long serialVersionUID = 0L;

  public UserVerifyMobileResp() {
  }

  private UserVerifyMobileResp(Builder builder) {
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    // With no fields, every instance equals every other, so the constant hashCode of 0 keeps the
    // equals/hashCode contract.
    return obj == this || obj instanceof UserVerifyMobileResp;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<UserVerifyMobileResp> {

    public Builder() {
    }

    public Builder(UserVerifyMobileResp message) {
      super(message);
    }

    @Override
    public UserVerifyMobileResp build() {
      return new UserVerifyMobileResp(this);
    }
  }
}
