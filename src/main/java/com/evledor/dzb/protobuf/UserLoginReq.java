/*
 * Holds a six-field login request for the Wire runtime, in which accounttype, account and passwd
 * are required and the rest are optional. Callers fill a Builder and call build(), which checks
 * the three required fields and then passes every value in tag order to the public constructor
 * through the private one. That constructor performs no check on its own. equals compares all six
 * fields through a null-safe helper, and hashCode caches a base-37 combination of them.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserLoginReq extends Message {

  private static final long serialVersionUID = 0L;
  /**
   * DEFAULT_ACCOUNTTYPE is AT_MOBILE, but a null accounttype stays null here and is unequal to
   * AT_MOBILE in equals.
   */
  public static final AccountType DEFAULT_ACCOUNTTYPE = AccountType.AT_MOBILE;
  public static final String DEFAULT_ACCOUNT = "";
  public static final String DEFAULT_PASSWD = "";
  public static final String DEFAULT_IMGCODE = "";
  public static final String DEFAULT_IMGSESS = "";
  public static final Integer DEFAULT_ISNEWINSTALL = 0;

  @ProtoField(
      tag = 1,
      label = Label.REQUIRED,
      type = Datatype.ENUM
  )
  public final AccountType accounttype;

  @ProtoField(
      tag = 2,
      label = Label.REQUIRED,
      type = Datatype.STRING
  )
  public final String account;

  @ProtoField(
      tag = 3,
      label = Label.REQUIRED,
      type = Datatype.STRING
  )
  public final String passwd;

  /**
   * With no label given, the annotation default OPTIONAL applies, so imgcode and imgsess are
   * optional like isnewinstall.
   */
  @ProtoField(
      tag = 4,
      type = Datatype.STRING
  )
  public final String imgcode;

  @ProtoField(
      tag = 5,
      type = Datatype.STRING
  )
  public final String imgsess;

  /**
   * INT32 accepts a negative value, which protobuf encodes as a ten-byte varint.
   */
  @ProtoField(
      tag = 6,
      label = Label.OPTIONAL,
      type = Datatype.INT32
  )
  public final Integer isnewinstall;

  public UserLoginReq(AccountType accounttype, String account, String passwd, String imgcode, String imgsess, Integer isnewinstall) {
    this.accounttype = accounttype;
    this.account = account;
    this.passwd = passwd;
    this.imgcode = imgcode;
    this.imgsess = imgsess;
    this.isnewinstall = isnewinstall;
  }

  /**
   * setBuilder hands the builder to the base class so that any unknown fields it holds carry over
   * to the message.
   */
  private UserLoginReq(Builder builder) {
    this(builder.accounttype, builder.account, builder.passwd, builder.imgcode, builder.imgsess, builder.isnewinstall);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object obj) {
    if(obj == this) return true;
    if(!(obj instanceof UserLoginReq)) return false;
    UserLoginReq o = (UserLoginReq)obj;
    return (equals(accounttype, o.accounttype))
        && (equals(account, o.account))
        && (equals(passwd, o.passwd))
        && (equals(imgcode, o.imgcode))
        && (equals(imgsess, o.imgsess))
        && (equals(isnewinstall, o.isnewinstall));
  }

  @Override
  public final int hashCode() {
    // Zero marks the cache as empty. For example, with only isnewinstall = 1 set, the result is 1,
    // because every earlier field adds 0 and 0*37 stays 0.
    int result = hashCode;
    if(result == 0) {
      result = accounttype != null ? accounttype.hashCode() : 0;
      result = result * 37 + (account != null ? account.hashCode() : 0);
      result = result * 37 + (passwd != null ? passwd.hashCode() : 0);
      result = result * 37 + (imgcode != null ? imgcode.hashCode() : 0);
      result = result * 37 + (imgsess != null ? imgsess.hashCode() : 0);
      result = result * 37 + (isnewinstall != null ? isnewinstall.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserLoginReq> {

    public AccountType accounttype;

    public String account;

    public String passwd;

    public String imgcode;

    public String imgsess;

    public Integer isnewinstall;

    public Builder() {
    }

    /**
     * Copies all six fields, passwd included, into the new builder; a null message leaves them all
     * null.
     */
    public Builder(UserLoginReq message) {
      super(message);
      if (message == null) return;
      this.accounttype = message.accounttype;
      this.account = message.account;
      this.passwd = message.passwd;
      this.imgcode = message.imgcode;
      this.imgsess = message.imgsess;
      this.isnewinstall = message.isnewinstall;
    }

    public final Builder accounttype(AccountType accounttype) {
      this.accounttype = accounttype;
      return this;
    }

    public final Builder account(String account) {
      this.account = account;
      return this;
    }

    public final Builder passwd(String passwd) {
      this.passwd = passwd;
      return this;
    }

    public final Builder imgcode(String imgcode) {
      this.imgcode = imgcode;
      return this;
    }

    public final Builder imgsess(String imgsess) {
      this.imgsess = imgsess;
      return this;
    }

    public final Builder isnewinstall(Integer isnewinstall) {
      this.isnewinstall = isnewinstall;
      return this;
    }

    @Override
    public final UserLoginReq build() {
      // Throws if accounttype, account or passwd is null; imgcode, imgsess and isnewinstall may be
      // left null.
      checkRequiredFields();
      return new UserLoginReq(this);
    }
  }
}
