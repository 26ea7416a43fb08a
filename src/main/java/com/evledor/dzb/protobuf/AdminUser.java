/*
 * Immutable message holding two optional signed 32-bit integers, type under tag 1 and level under
 * tag 2. Callers either pass both values to the public constructor or fill the nested Builder and
 * call build(). The Builder can also start from an existing message, so one field can be changed
 * while the other is kept.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

public final class AdminUser extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Neither constructor substitutes these defaults, so an unset field stays null rather than 0.
   */
  public static final Integer DEFAULT_TYPE = 0;
  public static final Integer DEFAULT_LEVEL = 0;

  @ProtoField(tag = 1, type = INT32)
  public final Integer type;

  @ProtoField(tag = 2, type = INT32)
  public final Integer level;

  public AdminUser(Integer type, Integer level) {
    this.type = type;
    this.level = level;
  }

  private AdminUser(Builder builder) {
    this(builder.type, builder.level);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdminUser)) return false;
    AdminUser o = (AdminUser) other;
    return equals(type, o.type)
        && equals(level, o.level);
  }

  @Override public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. For
    // example, type 2 and level 3 give 2*37+3 = 77, while two null fields give 0 and are
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = type != null ? type.hashCode() : 0;
      result = result * 37 + (level != null ? level.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AdminUser> {

    public Integer type;
    public Integer level;

    public Builder() {
    }

    public Builder(AdminUser message) {
      super(message);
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

    @Override public AdminUser build() {
      return new AdminUser(this);
    }
  }
}
