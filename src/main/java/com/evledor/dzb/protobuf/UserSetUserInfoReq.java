/*
 * Wire protobuf message for a user-profile update with six optional fields: a gender enum, nick,
 * face URL, an unsigned age, a nested HomeTown and a signature string. Any field left null is not
 * set on the message. Instances are immutable, the Builder collects values, and build() performs
 * no required-field check.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class UserSetUserInfoReq extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Fallback values readers use when a field is unset; GND_UNKNOW is the gender default, and the
   * fields themselves stay null.
   */
  public static final GENDER DEFAULT_GENDER = GENDER.GND_UNKNOW;
  public static final String DEFAULT_NICK = "";
  public static final String DEFAULT_FACEURL = "";
  public static final Integer DEFAULT_AGE = 0;
  public static final String DEFAULT_USERSIGN = "";

  @ProtoField(tag = 1, type = ENUM)
  public final GENDER gender;

  @ProtoField(tag = 2, type = STRING)
  public final String nick;

  @ProtoField(tag = 3, type = STRING)
  public final String faceurl;

  /**
   * UINT32 is held in a signed Integer, so values above Integer.MAX_VALUE read as negative.
   */
  @ProtoField(tag = 4, type = UINT32)
  public final Integer age;

  // 家乡
  @ProtoField(tag = 5)
  public final HomeTown home;

  // 个性签名
  @ProtoField(tag = 6, type = STRING)
  public final String usersign;

  public UserSetUserInfoReq(GENDER gender, String nick, String faceurl, Integer age, HomeTown home, String usersign) {
    this.gender = gender;
    this.nick = nick;
    this.faceurl = faceurl;
    this.age = age;
    this.home = home;
    this.usersign = usersign;
  }

  /**
   * setBuilder hands builder state held by the Message base class over to the new message.
   */
  private UserSetUserInfoReq(Builder builder) {
    this(builder.gender, builder.nick, builder.faceurl, builder.age, builder.home, builder.usersign);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof UserSetUserInfoReq)) return false;
    UserSetUserInfoReq o = (UserSetUserInfoReq) obj;
    return equals(gender, o.gender)
        && equals(nick, o.nick)
        && equals(faceurl, o.faceurl)
        && equals(age, o.age)
        && equals(home, o.home)
        && equals(usersign, o.usersign);
  }

  @Override
  public int hashCode() {
    // Fields fold in declaration order as result*37 plus the field hash, with null counting 0 and
    // int overflow wrapping. With gender hash g and all other fields null, this gives g*37^5. The
    // result is cached in hashCode unless it is 0.
    int result = hashCode;
    if (result == 0) {
      result = gender != null ? gender.hashCode() : 0;
      result = result * 37 + (nick != null ? nick.hashCode() : 0);
      result = result * 37 + (faceurl != null ? faceurl.hashCode() : 0);
      result = result * 37 + (age != null ? age.hashCode() : 0);
      result = result * 37 + (home != null ? home.hashCode() : 0);
      result = result * 37 + (usersign != null ? usersign.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserSetUserInfoReq> {

    public GENDER gender;

    public String nick;

    public String faceurl;

    public Integer age;

    public HomeTown home;

    public String usersign;

    public Builder() {
    }

    /**
     * Copies field references, so home refers to the same HomeTown object as the source message; a
     * null message yields an empty builder.
     */
    public Builder(UserSetUserInfoReq message) {
      super(message);
      if (message == null) return;
      this.gender = message.gender;
      this.nick = message.nick;
      this.faceurl = message.faceurl;
      this.age = message.age;
      this.home = message.home;
      this.usersign = message.usersign;
    }

    public Builder gender(GENDER gender) {
      this.gender = gender;
      return this;
    }

    public Builder nick(String nick) {
      this.nick = nick;
      return this;
    }

    public Builder faceurl(String faceurl) {
      this.faceurl = faceurl;
      return this;
    }

    public Builder age(Integer age) {
      this.age = age;
      return this;
    }

    public Builder home(HomeTown home) {
      this.home = home;
      return this;
    }

    public Builder usersign(String usersign) {
      this.usersign = usersign;
      return this;
    }

    @Override
    public UserSetUserInfoReq build() {
      return new UserSetUserInfoReq(this);
    }
  }
}
