/*
 * Immutable Wire protobuf response pairing an optional int id with an optional embedded Area
 * message. The nested Builder collects both, and build constructs the message with no
 * required-field check, so either field may be null. equals compares both fields with null-safe
 * equality, and hashCode folds them together.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetDistrictDetailResp extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_ID = 0;

  @ProtoField(tag = 1, type = Message.Datatype.INT32)
  public final Integer id;

  /**
   * Only the tag is given, so the field defaults to an optional embedded message of its declared
   * type.
   */
  @ProtoField(tag = 2)
  public final Area area;

  public UserGetDistrictDetailResp(Integer id, Area area) {
    this.id = id;
    this.area = area;
  }

  private UserGetDistrictDetailResp(Builder builder) {
    this(builder.id, builder.area);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserGetDistrictDetailResp)) return false;
    UserGetDistrictDetailResp o2 = (UserGetDistrictDetailResp) o;
    return equals(id, o2.id)
        && equals(area, o2.area);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = id != null ? id.hashCode() : 0;
      // Example: id 3 with a null area gives 3*37 + 0 = 111.
      result = result * 37 + (area != null ? area.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserGetDistrictDetailResp> {

    public Integer id;
    public Area area;

    public Builder() {
    }

    public Builder(UserGetDistrictDetailResp message) {
      super(message);
      if (message == null) return;
      this.id = message.id;
      this.area = message.area;
    }

    /**
     * 行政区ID
     */
    public final Builder id(Integer id) {
      this.id = id;
      return this;
    }

    public final Builder area(Area area) {
      this.area = area;
      return this;
    }

    @Override
    public UserGetDistrictDetailResp build() {
      // No required fields are checked, so an empty Builder yields a message whose id and area are
      // null.
      return new UserGetDistrictDetailResp(this);
    }
  }
}
