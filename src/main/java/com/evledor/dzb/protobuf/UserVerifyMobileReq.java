/*
 * Wire protobuf message for submitting a mobile number together with a verification code, both
 * marked REQUIRED. Builder.build() checks that both are set before construction. The public
 * constructor stores whatever it is given without that check.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserVerifyMobileReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MOBILE = "";
  public static final String DEFAULT_CODE = "";

  /**
   * REQUIRED makes checkRequiredFields in build() reject a builder whose mobile is still null.
   */
  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String mobile;

  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String code;

  public UserVerifyMobileReq(String mobile, String code) {
    this.mobile = mobile;
    this.code = code;
  }

  private UserVerifyMobileReq(Builder builder) {
    this(builder.mobile, builder.code);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof UserVerifyMobileReq)) return false;
    UserVerifyMobileReq o = (UserVerifyMobileReq) obj;
    return equals(mobile, o.mobile)
        && equals(code, o.code);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Mobile hash m and code hash c combine as m*37+c with int wrapping; a zero total is not
      // cached and is recomputed on each call.
      result = mobile != null ? mobile.hashCode() : 0;
      result = result * 37 + (code != null ? code.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserVerifyMobileReq> {

    public String mobile;

    public String code;

    public Builder() {
    }

    public Builder(UserVerifyMobileReq message) {
      super(message);
      if (message == null) return;
      this.mobile = message.mobile;
      this.code = message.code;
    }

    public Builder mobile(String mobile) {
      this.mobile = mobile;
      return this;
    }

    public Builder code(String code) {
      this.code = code;
      return this;
    }

    @Override
    public UserVerifyMobileReq build() {
      // Throws when mobile or code is still null, so the builder never produces a message missing
      // either field.
      checkRequiredFields();
      return new UserVerifyMobileReq(this);
    }
  }
}
