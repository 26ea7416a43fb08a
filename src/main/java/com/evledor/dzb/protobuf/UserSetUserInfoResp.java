/*
 * Wire protobuf message holding one optional face URL string, with a Builder for construction and
 * value-based equals and hashCode.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class UserSetUserInfoResp extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Value readers use when faceurl is unset; the field itself is then null.
   */
  public static final String DEFAULT_FACEURL = "";

  @ProtoField(tag = 1, type = STRING)
  public final String faceurl;

  public UserSetUserInfoResp(String faceurl) {
    this.faceurl = faceurl;
  }

  private UserSetUserInfoResp(Builder builder) {
    this(builder.faceurl);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof UserSetUserInfoResp)) return false;
    UserSetUserInfoResp o = (UserSetUserInfoResp) obj;
    return equals(faceurl, o.faceurl);
  }

  @Override
  public int hashCode() {
    // The hash is the string hash of faceurl, or 0 when it is null. A 0 result is not cached and
    // is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = faceurl != null ? faceurl.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserSetUserInfoResp> {

    public String faceurl;

    public Builder() {
    }

    /**
     * A null message yields an empty builder.
     */
    public Builder(UserSetUserInfoResp message) {
      super(message);
      if (message == null) return;
      this.faceurl = message.faceurl;
    }

    public Builder faceurl(String faceurl) {
      this.faceurl = faceurl;
      return this;
    }

    @Override
    public UserSetUserInfoResp build() {
      return new UserSetUserInfoResp(this);
    }
  }
}
