/*
 * Immutable Wire protobuf request holding a required coordinate pair (longtitude, latitude), an
 * optional search text in raw bytes and optional paging values. A caller fills the nested Builder,
 * whose build insists only on the two coordinates. The private constructor copies the builder's
 * fields and registers the builder with the base class. equals compares all five fields, and
 * hashCode folds them in declaration order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserGetAreaListReq extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Fallback values for absent fields; the constructors never apply them, so an optional field
   * left unset stays null rather than 0 or empty.
   */
  public static final Double DEFAULT_LONGTITUDE = 0.0;
  public static final Double DEFAULT_LATITUDE = 0.0;
  public static final ByteString DEFAULT_SEARCHTXT = ByteString.EMPTY;
  public static final Integer DEFAULT_IPAGE = 0;
  public static final Integer DEFAULT_IPERPAGENUM = 0;

  @ProtoField(tag = 1, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
  public final Double longtitude;

  @ProtoField(tag = 2, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
  public final Double latitude;

  /**
   * Kept as bytes rather than a string, so the text's character encoding is left to whoever builds
   * and reads the message.
   */
  @ProtoField(tag = 3, type = Message.Datatype.BYTES)
  public final ByteString searchTxt;

  /**
   * iPage and iPerPageNum are optional INT32 fields with no check in this class, so zero, negative
   * or null values pass through unchanged.
   */
  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final Integer iPage;

  @ProtoField(tag = 5, type = Message.Datatype.INT32)
  public final Integer iPerPageNum;

  public UserGetAreaListReq(Double longtitude, Double latitude, ByteString searchTxt, Integer iPage, Integer iPerPageNum) {
    this.longtitude = longtitude;
    this.latitude = latitude;
    this.searchTxt = searchTxt;
    this.iPage = iPage;
    this.iPerPageNum = iPerPageNum;
  }

  private UserGetAreaListReq(Builder builder) {
    this(builder.longtitude, builder.latitude, builder.searchTxt, builder.iPage, builder.iPerPageNum);
    // Hands the builder to the base class so any unknown fields it carried are kept.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserGetAreaListReq)) return false;
    UserGetAreaListReq o2 = (UserGetAreaListReq) o;
    // The Double fields compare with Double.equals, so 0.0 and -0.0 count as different and NaN
    // equals NaN.
    return equals(longtitude, o2.longtitude)
        && equals(latitude, o2.latitude)
        && equals(searchTxt, o2.searchTxt)
        && equals(iPage, o2.iPage)
        && equals(iPerPageNum, o2.iPerPageNum);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed. Each step
    // multiplies by 37 and adds the next field's hash, or 0 for null. Five fields therefore give
    // h1*37^4 + h2*37^3 + h3*37^2 + h4*37 + h5 in int arithmetic, which may overflow and wrap.
    int result = hashCode;
    if (result == 0) {
      result = longtitude != null ? longtitude.hashCode() : 0;
      result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
      result = result * 37 + (searchTxt != null ? searchTxt.hashCode() : 0);
      result = result * 37 + (iPage != null ? iPage.hashCode() : 0);
      result = result * 37 + (iPerPageNum != null ? iPerPageNum.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserGetAreaListReq> {

    public Double longtitude;
    public Double latitude;
    public ByteString searchTxt;
    public Integer iPage;
    public Integer iPerPageNum;

    public Builder() {
    }

    public Builder(UserGetAreaListReq message) {
      super(message);
      if (message == null) return;
      this.longtitude = message.longtitude;
      this.latitude = message.latitude;
      this.searchTxt = message.searchTxt;
      this.iPage = message.iPage;
      this.iPerPageNum = message.iPerPageNum;
    }

    /**
     * 经度
     */
    public final Builder longtitude(Double longtitude) {
      this.longtitude = longtitude;
      return this;
    }

    /**
     * 纬度
     */
    public final Builder latitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }

    /**
     * 搜索关键词
     */
    public final Builder searchTxt(ByteString searchTxt) {
      this.searchTxt = searchTxt;
      return this;
    }

    /**
     * 页码
     */
    public final Builder iPage(Integer iPage) {
      this.iPage = iPage;
      return this;
    }

    /**
     * 每页请求数量
     */
    public final Builder iPerPageNum(Integer iPerPageNum) {
      this.iPerPageNum = iPerPageNum;
      return this;
    }

    @Override
    public UserGetAreaListReq build() {
      // Throws when longtitude or latitude is null; searchTxt, iPage and iPerPageNum may be left
      // unset.
      checkRequiredFields();
      return new UserGetAreaListReq(this);
    }
  }
}
