/*
 * Immutable message with two optional signed 32-bit fields, type (tag 1) and level (tag 2). It is
 * assembled through the nested Builder or the public constructor, and both paths store the values
 * unchanged. Equality and hashing cover both fields in tag order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

public final class AdminUserInfo extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;
  public static final Integer DEFAULT_LEVEL = 0;

  @ProtoField(tag = 1, type = INT32)
  public final Integer type;

  @ProtoField(tag = 2, type = INT32)
  public final Integer level;

  /**
   * The values are stored as given, nulls included, and nothing here checks their range or
   * presence.
   */
  public AdminUserInfo(Integer type, Integer level) {
    this.type = type;
    this.level = level;
  }

  private AdminUserInfo(Builder builder) {
    this(builder.type, builder.level);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdminUserInfo)) return false;
    AdminUserInfo o = (AdminUserInfo) other;
    return equals(type, o.type)
        && equals(level, o.level);
  }

  /**
   * Type is folded first, then level, so type 1 and level 0 hash to 37 while type 0 and level 1
   * hash to 1. A result of 0 is never kept as cached.
   */
  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = type != null ? type.hashCode() : 0;
      result = result * 37 + (level != null ? level.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AdminUserInfo> {

    public Integer type;
    public Integer level;

    public Builder() {
    }

    public Builder(AdminUserInfo message) {
      super(message);
      // A null message leaves both type and level null on the new builder.
      if (message == null) return;
      this.type = message.type;
      this.level = message.level;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder level(Integer level) {
      this.level = level;
      return this;
    }

    @Override public AdminUserInfo build() {
      return new AdminUserInfo(this);
    }
  }
}
