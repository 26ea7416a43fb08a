/*
 * Immutable Wire protobuf response wrapping a single required Area message, built through the
 * nested Builder, whose build refuses to proceed while area is null. equals and hashCode delegate
 * to the Area value.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetAreaResp extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * No type attribute is given, so the field's type defaults to an embedded message.
   */
  @ProtoField(tag = 1, label = Message.Label.REQUIRED)
  public final Area area;

  public UserGetAreaResp(Area area) {
    this.area = area;
  }

  private UserGetAreaResp(Builder builder) {
    this(builder.area);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserGetAreaResp)) return false;
    UserGetAreaResp o2 = (UserGetAreaResp) o;
    return equals(area, o2.area);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is just the Area's own hash, cached in the inherited field. A null area gives 0,
      // which is also the marker for not yet computed.
      result = area != null ? area.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserGetAreaResp> {

    public Area area;

    public Builder() {
    }

    public Builder(UserGetAreaResp message) {
      super(message);
      if (message == null) return;
      this.area = message.area;
    }

    /**
     * 区域
     */
    public final Builder area(Area area) {
      this.area = area;
      return this;
    }

    @Override
    public UserGetAreaResp build() {
      // Throws if area was never set.
      checkRequiredFields();
      return new UserGetAreaResp(this);
    }
  }
}
