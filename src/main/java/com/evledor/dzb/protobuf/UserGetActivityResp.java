/*
 * Immutable Wire protobuf message carrying three required fields: an unsigned 32-bit id and two
 * strings. Callers fill the nested Builder through its chained setters and then call build, which
 * rejects the message if any required field is still null. The private constructor then copies the
 * builder's fields and hands the builder to the base class. equals and hashCode compare and hash
 * all three fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetActivityResp extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Fallback values for absent fields; neither constructor applies them, so an unset field stays
   * null.
   */
  public static final Integer DEFAULT_ACTID = 0;
  public static final String DEFAULT_IMAGEURL = "";
  public static final String DEFAULT_ACTURL = "";

  /**
   * Declared UINT32 but held in a signed Integer, so wire values above 2147483647 appear negative.
   */
  @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer actid;

  @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String imageurl;

  @ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String acturl;

  public UserGetActivityResp(Integer actid, String imageurl, String acturl) {
    this.actid = actid;
    this.imageurl = imageurl;
    this.acturl = acturl;
  }

  private UserGetActivityResp(Builder builder) {
    this(builder.actid, builder.imageurl, builder.acturl);
    // Passes the builder to the base class, which takes over any unknown fields the builder
    // carried.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserGetActivityResp)) return false;
    UserGetActivityResp o2 = (UserGetActivityResp) o;
    return equals(actid, o2.actid)
        && equals(imageurl, o2.imageurl)
        && equals(acturl, o2.acturl);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose real hash is 0 is recomputed on every call. Example: actid 5 with both strings
    // null gives 5, then 185, then 6845.
    int result = hashCode;
    if (result == 0) {
      result = actid != null ? actid.hashCode() : 0;
      result = result * 37 + (imageurl != null ? imageurl.hashCode() : 0);
      result = result * 37 + (acturl != null ? acturl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserGetActivityResp> {

    public Integer actid;
    public String imageurl;
    public String acturl;

    public Builder() {
    }

    public Builder(UserGetActivityResp message) {
      super(message);
      if (message == null) return;
      this.actid = message.actid;
      this.imageurl = message.imageurl;
      this.acturl = message.acturl;
    }

    /**
     * 活动ID
     */
    public final Builder actid(Integer actid) {
      this.actid = actid;
      return this;
    }

    /**
     * 活动图片地址
     */
    public final Builder imageurl(String imageurl) {
      this.imageurl = imageurl;
      return this;
    }

    /**
     * 活动地址
     */
    public final Builder acturl(String acturl) {
      this.acturl = acturl;
      return this;
    }

    @Override
    public UserGetActivityResp build() {
      // Throws if actid, imageurl or acturl is null, so a Builder with a missing field never
      // yields a message.
      checkRequiredFields();
      return new UserGetActivityResp(this);
    }
  }
}
