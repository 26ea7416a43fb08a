/*
 * Immutable Wire protobuf response whose only field is a repeated list of District messages. The
 * nested Builder holds the list, and build constructs the message without a required-field check.
 * The constructor stores an unmodifiable copy, so neither the caller's list nor the builder's list
 * can alter the message afterwards.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserGetDistrictListResp extends Message {

  private static final long serialVersionUID = 0L;

  public static final List<District> DEFAULT_DIST = Collections.emptyList();

  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = District.class)
  public final List<District> dist;

  public UserGetDistrictListResp(List<District> dist) {
    this.dist = immutableCopyOf(dist);
  }

  private UserGetDistrictListResp(Builder builder) {
    this(builder.dist);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserGetDistrictListResp)) return false;
    UserGetDistrictListResp o2 = (UserGetDistrictListResp) o;
    return equals(dist, o2.dist);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null list maps to 1, matching the hash of an empty list, so both cases give the same
      // result.
      result = dist != null ? dist.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserGetDistrictListResp> {

    public List<District> dist;

    public Builder() {
    }

    public Builder(UserGetDistrictListResp message) {
      super(message);
      if (message == null) return;
      // Copies the list so later builder edits leave the source message unchanged.
      this.dist = copyOf(message.dist);
    }

    /**
     * 下级行政区列表
     */
    public final Builder dist(List<District> dist) {
      // Throws on any null element in the list before storing it.
      this.dist = checkForNulls(dist);
      return this;
    }

    @Override
    public UserGetDistrictListResp build() {
      return new UserGetDistrictListResp(this);
    }
  }
}
