/*
 * Immutable Wire protobuf response carrying a repeated list of UserInfo messages and an optional
 * Boolean islast. The nested Builder collects both, and build skips any required-field check since
 * neither field is required. The constructor keeps an unmodifiable copy of the list, and equals
 * and hashCode cover both fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserGetBlackListResp extends Message {

  private static final long serialVersionUID = 0L;

  public static final List<UserInfo> DEFAULT_INFO = Collections.emptyList();
  public static final Boolean DEFAULT_ISLAST = false;

  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = UserInfo.class)
  public final List<UserInfo> info;

  @ProtoField(tag = 2, type = Message.Datatype.BOOL)
  public final Boolean islast;

  public UserGetBlackListResp(List<UserInfo> info, Boolean islast) {
    // Copied into an unmodifiable list, so changing the caller's list afterwards does not alter
    // the message.
    this.info = immutableCopyOf(info);
    this.islast = islast;
  }

  private UserGetBlackListResp(Builder builder) {
    this(builder.info, builder.islast);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserGetBlackListResp)) return false;
    UserGetBlackListResp o2 = (UserGetBlackListResp) o;
    return equals(info, o2.info)
        && equals(islast, o2.islast);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null list counts as 1. A list with a single element of hash h gives 31 + h, which is
      // then multiplied by 37 before adding 1231 for true or 1237 for false.
      result = info != null ? info.hashCode() : 1;
      result = result * 37 + (islast != null ? islast.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserGetBlackListResp> {

    public List<UserInfo> info;
    public Boolean islast;

    public Builder() {
    }

    public Builder(UserGetBlackListResp message) {
      super(message);
      if (message == null) return;
      // Gives the builder its own copy, so edits through it leave the source message unchanged.
      this.info = copyOf(message.info);
      this.islast = message.islast;
    }

    /**
     * 用户列表
     */
    public final Builder info(List<UserInfo> info) {
      // Rejects a list containing a null element; a null list itself is stored as null.
      this.info = checkForNulls(info);
      return this;
    }

    /**
     * 最后一页标识
     */
    public final Builder islast(Boolean islast) {
      this.islast = islast;
      return this;
    }

    @Override
    public UserGetBlackListResp build() {
      // No checkRequiredFields call: both fields are optional, so an empty Builder builds a
      // message with a null flag.
      return new UserGetBlackListResp(this);
    }
  }
}
