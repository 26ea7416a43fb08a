/*
 * Immutable Wire protobuf request with two required signed 32-bit values, type and parentid. The
 * nested Builder gathers them, and build throws unless both are set. The private constructor then
 * copies them and passes the builder to the base class. equals compares both fields, and hashCode
 * combines them in declaration order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetDistrictListReq extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Fallbacks for absent fields; the constructors do not apply them, so an unset field remains
   * null.
   */
  public static final Integer DEFAULT_TYPE = 0;
  public static final Integer DEFAULT_PARENTID = 0;

  @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
  public final Integer type;

  @ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
  public final Integer parentid;

  public UserGetDistrictListReq(Integer type, Integer parentid) {
    this.type = type;
    this.parentid = parentid;
  }

  private UserGetDistrictListReq(Builder builder) {
    this(builder.type, builder.parentid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserGetDistrictListReq)) return false;
    UserGetDistrictListReq o2 = (UserGetDistrictListReq) o;
    return equals(type, o2.type)
        && equals(parentid, o2.parentid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = type != null ? type.hashCode() : 0;
      // Order matters: type 1 with parentid 2 gives 1*37 + 2 = 39, while type 2 with parentid 1
      // gives 75, so swapped values hash differently.
      result = result * 37 + (parentid != null ? parentid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserGetDistrictListReq> {

    public Integer type;
    public Integer parentid;

    public Builder() {
    }

    public Builder(UserGetDistrictListReq message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.parentid = message.parentid;
    }

    /**
     * 行政区类型
     */
    public final Builder type(Integer type) {
      this.type = type;
      return this;
    }

    /**
     * 上级行政区ID
     */
    public final Builder parentid(Integer parentid) {
      this.parentid = parentid;
      return this;
    }

    @Override
    public UserGetDistrictListReq build() {
      // Throws if either type or parentid is null; a parentid of 0 passes because only presence is
      // checked.
      checkRequiredFields();
      return new UserGetDistrictListReq(this);
    }
  }
}
