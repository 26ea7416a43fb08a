/*
 * Immutable Wire protobuf request carrying one required unsigned 32-bit rid, assembled through the
 * nested Builder, whose build rejects a null rid. equals and hashCode depend only on rid.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetBlackListReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RID = 0;

  /**
   * UINT32 is stored in a signed Integer, so values above 2147483647 read back negative, and no
   * range check happens here.
   */
  @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer rid;

  public UserGetBlackListReq(Integer rid) {
    this.rid = rid;
  }

  private UserGetBlackListReq(Builder builder) {
    this(builder.rid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserGetBlackListReq)) return false;
    UserGetBlackListReq o2 = (UserGetBlackListReq) o;
    return equals(rid, o2.rid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Integer.hashCode is the value itself, so rid 42 hashes to 42. A rid of 0 or null gives 0,
      // which the cache treats as not yet computed.
      result = rid != null ? rid.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserGetBlackListReq> {

    public Integer rid;

    public Builder() {
    }

    public Builder(UserGetBlackListReq message) {
      super(message);
      if (message == null) return;
      this.rid = message.rid;
    }

    public final Builder rid(Integer rid) {
      this.rid = rid;
      return this;
    }

    @Override
    public UserGetBlackListReq build() {
      // Throws while rid is null, so an empty Builder cannot produce a request.
      checkRequiredFields();
      return new UserGetBlackListReq(this);
    }
  }
}
