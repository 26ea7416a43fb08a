/*
 * Wire protobuf message carrying two optional int32 push settings, built through the nested
 * Builder or the public constructor. Fields are immutable once set. equals compares both fields,
 * and hashCode caches its result in the base-class hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

public final class UserSetPushReq extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Values readers fall back to when a field is unset; the fields themselves stay null in that
   * case.
   */
  public static final Integer DEFAULT_ISALLOWPUSH = 0;
  public static final Integer DEFAULT_ISNOTDISTURB = 0;

  @ProtoField(tag = 1, type = INT32)
  public final Integer isallowpush;

  @ProtoField(tag = 2, type = INT32)
  public final Integer isnotdisturb;

  public UserSetPushReq(Integer isallowpush, Integer isnotdisturb) {
    this.isallowpush = isallowpush;
    this.isnotdisturb = isnotdisturb;
  }

  /**
   * setBuilder hands builder state held by the Message base class over to the new message.
   */
  private UserSetPushReq(Builder builder) {
    this(builder.isallowpush, builder.isnotdisturb);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof UserSetPushReq)) return false;
    UserSetPushReq o = (UserSetPushReq) obj;
    return equals(isallowpush, o.isallowpush)
        && equals(isnotdisturb, o.isnotdisturb);
  }

  @Override
  public int hashCode() {
    // Zero marks the cache as empty, so a combination that comes out as 0 is recomputed on each
    // call. For example, isallowpush 1 and isnotdisturb 0 give 1*37+0 = 37.
    int result = hashCode;
    if (result == 0) {
      result = isallowpush != null ? isallowpush.hashCode() : 0;
      result = result * 37 + (isnotdisturb != null ? isnotdisturb.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserSetPushReq> {

    public Integer isallowpush;

    public Integer isnotdisturb;

    public Builder() {
    }

    /**
     * A null message leaves both fields null, giving an empty builder.
     */
    public Builder(UserSetPushReq message) {
      super(message);
      if (message == null) return;
      this.isallowpush = message.isallowpush;
      this.isnotdisturb = message.isnotdisturb;
    }

    public Builder isallowpush(Integer isallowpush) {
      this.isallowpush = isallowpush;
      return this;
    }

    public Builder isnotdisturb(Integer isnotdisturb) {
      this.isnotdisturb = isnotdisturb;
      return this;
    }

    @Override
    public UserSetPushReq build() {
      return new UserSetPushReq(this);
    }
  }
}
