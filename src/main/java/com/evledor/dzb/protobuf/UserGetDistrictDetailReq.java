/*
 * Immutable Wire protobuf request carrying one required signed 32-bit id, assembled through the
 * nested Builder, whose build throws while id is null. equals and hashCode depend on id alone.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetDistrictDetailReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_ID = 0;

  /**
   * Signed INT32, so negative ids are accepted; no range check is made here.
   */
  @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
  public final Integer id;

  public UserGetDistrictDetailReq(Integer id) {
    this.id = id;
  }

  private UserGetDistrictDetailReq(Builder builder) {
    this(builder.id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserGetDistrictDetailReq)) return false;
    UserGetDistrictDetailReq o2 = (UserGetDistrictDetailReq) o;
    return equals(id, o2.id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Integer.hashCode returns the value, so id 7 hashes to 7. A zero or null id yields 0, which
      // the cached-hash check treats as uncomputed, so the hash is recomputed on each call.
      result = id != null ? id.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserGetDistrictDetailReq> {

    public Integer id;

    public Builder() {
    }

    public Builder(UserGetDistrictDetailReq message) {
      super(message);
      if (message == null) return;
      this.id = message.id;
    }

    /**
     * 行政区ID
     */
    public final Builder id(Integer id) {
      this.id = id;
      return this;
    }

    @Override
    public UserGetDistrictDetailReq build() {
      // Fails on a null id before the private constructor runs.
      checkRequiredFields();
      return new UserGetDistrictDetailReq(this);
    }
  }
}
