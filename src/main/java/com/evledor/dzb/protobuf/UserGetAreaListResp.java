/*
 * Immutable Wire protobuf response holding a repeated list of Area messages and an optional flag.
 * The nested Builder gathers the list and the flag, and build constructs the message without a
 * required-field check because neither field is required. The constructor stores an immutable copy
 * of the list, so later changes to the caller's list or the builder's list do not reach the
 * message.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserGetAreaListResp extends Message {

  private static final long serialVersionUID = 0L;

  public static final List<Area> DEFAULT_PAREA = Collections.emptyList();
  public static final Boolean DEFAULT_ISSEARCH = false;

  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = Area.class)
  public final List<Area> pArea;

  @ProtoField(tag = 2, type = Message.Datatype.BOOL)
  public final Boolean isSearch;

  public UserGetAreaListResp(List<Area> pArea, Boolean isSearch) {
    // Wire's immutableCopyOf yields an unmodifiable copy, so the message's list cannot be changed
    // through pArea.
    this.pArea = immutableCopyOf(pArea);
    this.isSearch = isSearch;
  }

  private UserGetAreaListResp(Builder builder) {
    this(builder.pArea, builder.isSearch);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserGetAreaListResp)) return false;
    UserGetAreaListResp o2 = (UserGetAreaListResp) o;
    return equals(pArea, o2.pArea)
        && equals(isSearch, o2.isSearch);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null list contributes 1 rather than 0 before the flag is folded in. For example, an
      // empty list hashes to 1, and with isSearch false the result is 1*37 + 1237 = 1274.
      result = pArea != null ? pArea.hashCode() : 1;
      result = result * 37 + (isSearch != null ? isSearch.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserGetAreaListResp> {

    public List<Area> pArea;
    public Boolean isSearch;

    public Builder() {
    }

    public Builder(UserGetAreaListResp message) {
      super(message);
      if (message == null) return;
      // Copies the list so edits made through the builder leave the source message's list
      // untouched.
      this.pArea = copyOf(message.pArea);
      this.isSearch = message.isSearch;
    }

    /**
     * 区域列表
     */
    public final Builder pArea(List<Area> pArea) {
      // checkForNulls rejects a null element in the list, since a repeated field cannot encode
      // one.
      this.pArea = checkForNulls(pArea);
      return this;
    }

    /**
     * 是否是搜索返回
     */
    public final Builder isSearch(Boolean isSearch) {
      this.isSearch = isSearch;
      return this;
    }

    @Override
    public UserGetAreaListResp build() {
      return new UserGetAreaListResp(this);
    }
  }
}
