/*
 * Immutable Wire protobuf message with six fields: one enum and five strings, three of which are
 * required (accounttype, account and verifycode). Builder.build() refuses the message while any of
 * those three is null; the public constructor does no such check. equals and hashCode combine all
 * six fields, and the hash is cached in the inherited hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserBindReq extends Message {

  /**
   * Defaults for absent fields; nothing here applies them, so a null field stays null.
   */
  public static final String DEFAULT_ACCOUNT = "";
  public static final String DEFAULT_VERIFYCODE = "";
  public static final String DEFAULT_IMGCODE = "";
  public static final String DEFAULT_INVITECODE = "";
  public static final String DEFAULT_PASSWD = "";
  public static final AccountType DEFAULT_ACCOUNTTYPE = AccountType.AT_MOBILE;

  private static final long serialVersionUID = 0L;

  /**
   * Required, together with account and verifycode: build() fails if any of the three is null.
   * Only presence is checked, not content.
   */
  @ProtoField(tag = 1, type = ENUM, label = REQUIRED)
  public final AccountType accounttype;

  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String account;

  @ProtoField(tag = 3, type = STRING, label = REQUIRED)
  public final String verifycode;

  /**
   * Optional fields; null here is encoded as absent rather than as an empty string.
   */
  @ProtoField(tag = 4, type = STRING)
  public final String imgcode;

  @ProtoField(tag = 5, type = STRING)
  public final String invitecode;

  @ProtoField(tag = 6, type = STRING)
  public final String passwd;

  /**
   * Assigns values as given, with no required-field check and no unknown fields attached.
   */
  public UserBindReq(AccountType accounttype, String account, String verifycode, String imgcode, String invitecode, String passwd) {
    this.accounttype = accounttype;
    this.account = account;
    this.verifycode = verifycode;
    this.imgcode = imgcode;
    this.invitecode = invitecode;
    this.passwd = passwd;
  }

  /**
   * Used by Builder.build(); setBuilder then copies the builder's unknown fields onto the message.
   */
  private UserBindReq(Builder builder) {
    this(builder.accounttype, builder.account, builder.verifycode, builder.imgcode, builder.invitecode, builder.passwd);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserBindReq)) return false;
    UserBindReq o_ = (UserBindReq) o;
    // Field-by-field comparison in which two nulls match, but null and a set value do not.
    return equals(accounttype, o_.accounttype)
        && equals(account, o_.account)
        && equals(verifycode, o_.verifycode)
        && equals(imgcode, o_.imgcode)
        && equals(invitecode, o_.invitecode)
        && equals(passwd, o_.passwd);
  }

  @Override
  public final int hashCode() {
    // The first term is the enum's hashCode, which is identity-based. The cached hash is therefore
    // stable within one JVM run but not across runs, while equality does not depend on it.
    int result = hashCode;
    if (result == 0) {
      result = accounttype != null ? accounttype.hashCode() : 0;
      result = result * 37 + (account != null ? account.hashCode() : 0);
      result = result * 37 + (verifycode != null ? verifycode.hashCode() : 0);
      result = result * 37 + (imgcode != null ? imgcode.hashCode() : 0);
      result = result * 37 + (invitecode != null ? invitecode.hashCode() : 0);
      result = result * 37 + (passwd != null ? passwd.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserBindReq> {

    public AccountType accounttype;

    public String account;

    public String verifycode;

    public String imgcode;

    public String invitecode;

    public String passwd;

    public Builder() {
    }

    /**
     * Copies every field of a non-null message by reference and takes its unknown fields through
     * super(message). A null message leaves all six fields null.
     */
    public Builder(UserBindReq message) {
      super(message);
      if (message == null) return;
      this.accounttype = message.accounttype;
      this.account = message.account;
      this.verifycode = message.verifycode;
      this.imgcode = message.imgcode;
      this.invitecode = message.invitecode;
      this.passwd = message.passwd;
    }

    public final Builder accounttype(AccountType accounttype) {
      this.accounttype = accounttype;
      return this;
    }

    public final Builder account(String account) {
      this.account = account;
      return this;
    }

    public final Builder verifycode(String verifycode) {
      this.verifycode = verifycode;
      return this;
    }

    public final Builder imgcode(String imgcode) {
      this.imgcode = imgcode;
      return this;
    }

    public final Builder invitecode(String invitecode) {
      this.invitecode = invitecode;
      return this;
    }

    public final Builder passwd(String passwd) {
      this.passwd = passwd;
      return this;
    }

    @Override
    public final UserBindReq build() {
      // Stops the build if accounttype, account or verifycode is still null, so an incomplete
      // message never exists through the builder.
      checkRequiredFields();
      return new UserBindReq(this);
    }
  }
}
