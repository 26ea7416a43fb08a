/*
 * Carries a required pair of doubles, longtitude and latitude, for the Wire runtime. Builder
 * collects them, and build() refuses to create the message unless both are set, while the public
 * constructor takes them unchecked.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserLocReq extends Message {

  private static final long serialVersionUID = 0L;
  /**
   * Neither default is applied by this class, so an unset coordinate stays null.
   */
  public static final Double DEFAULT_LONGTITUDE = Double.valueOf(0.0D);
  public static final Double DEFAULT_LATITUDE = Double.valueOf(0.0D);

  @ProtoField(
      tag = 1,
      label = Label.REQUIRED,
      type = Datatype.DOUBLE
  )
  public final Double longtitude;

  @ProtoField(
      tag = 2,
      label = Label.REQUIRED,
      type = Datatype.DOUBLE
  )
  public final Double latitude;

  public UserLocReq(Double longtitude, Double latitude) {
    this.longtitude = longtitude;
    this.latitude = latitude;
  }

  private UserLocReq(Builder builder) {
    this(builder.longtitude, builder.latitude);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object obj) {
    if(obj == this) return true;
    if(!(obj instanceof UserLocReq)) return false;
    UserLocReq o = (UserLocReq)obj;
    // Both fields go through Double.equals, so NaN matches NaN and 0.0 differs from -0.0.
    return (equals(longtitude, o.longtitude))
        && (equals(latitude, o.latitude));
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if(result == 0) {
      // If longtitude hashes to 5 and latitude to 2, the result is 5*37+2 = 187, and swapping the
      // two values gives a different hash.
      result = longtitude != null ? longtitude.hashCode() : 0;
      result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserLocReq> {

    public Double longtitude;

    public Double latitude;

    public Builder() {
    }

    public Builder(UserLocReq message) {
      super(message);
      if (message == null) return;
      this.longtitude = message.longtitude;
      this.latitude = message.latitude;
    }

    public final Builder longtitude(Double longtitude) {
      this.longtitude = longtitude;
      return this;
    }

    public final Builder latitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }

    @Override
    public final UserLocReq build() {
      // Throws when either coordinate is null.
      checkRequiredFields();
      return new UserLocReq(this);
    }
  }
}
