/*
 * Holds a user's home region as a Wire protocol message: numeric codes for province, city and
 * district together with their display names. All six fields are required, so build() refuses a
 * hometown unless every code and name is set, while the public constructor accepts anything. Built
 * messages are immutable, and equality and hash codes follow the six field values.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class HomeTown extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Fallbacks for readers; because all fields are required, a message that passed build() never
   * needs them, though one made by the public constructor might.
   */
  public static final Integer DEFAULT_PROVINCE = 0;
  public static final Integer DEFAULT_CITY = 0;
  public static final Integer DEFAULT_REGION = 0;
  public static final String DEFAULT_PROVINCENAME = "";
  public static final String DEFAULT_CITYNAME = "";
  public static final String DEFAULT_REGIONNAME = "";

  /**
   * 省编码
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
  public final Integer province;

  /**
   * 市编码
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
  public final Integer city;

  /**
   * 区编码
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
  public final Integer region;

  /**
   * 省名字
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.STRING)
  public final String provincename;

  /**
   * 市名字
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.STRING)
  public final String cityname;

  /**
   * 区名字
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.STRING)
  public final String regionname;

  /**
   * Stores the six values unchecked, so nulls pass straight through, unlike with build().
   */
  public HomeTown(Integer province, Integer city, Integer region, String provincename,
      String cityname, String regionname) {
    this.province = province;
    this.city = city;
    this.region = region;
    this.provincename = provincename;
    this.cityname = cityname;
    this.regionname = regionname;
  }

  private HomeTown(Builder builder) {
    this(builder.province, builder.city, builder.region, builder.provincename, builder.cityname,
        builder.regionname);
    // Lets the base class keep any unknown fields the builder collected.
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof HomeTown)) return false;
    HomeTown o2 = (HomeTown) o;
    // Codes and names are compared separately, so two hometowns with the same codes but a
    // differently spelled name are unequal.
    return equals(province, o2.province)
        && equals(city, o2.city)
        && equals(region, o2.region)
        && equals(provincename, o2.provincename)
        && equals(cityname, o2.cityname)
        && equals(regionname, o2.regionname);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Folds the fields in order as result*37 + hash, with nulls adding 0, and caches the result;
      // province 1, city 2, region 3 with null names give 1, 39, 1446, 53502, 1979574, then
      // 73244238.
      result = province != null ? province.hashCode() : 0;
      result = result * 37 + (city != null ? city.hashCode() : 0);
      result = result * 37 + (region != null ? region.hashCode() : 0);
      result = result * 37 + (provincename != null ? provincename.hashCode() : 0);
      result = result * 37 + (cityname != null ? cityname.hashCode() : 0);
      result = result * 37 + (regionname != null ? regionname.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<HomeTown> {

    public Integer province;
    public Integer city;
    public Integer region;
    public String provincename;
    public String cityname;
    public String regionname;

    public Builder() {
    }

    /**
     * Starts a builder from an existing hometown so part of it can be changed; a null argument
     * gives an empty builder.
     */
    public Builder(HomeTown message) {
      super(message);
      if (message == null) return;
      this.province = message.province;
      this.city = message.city;
      this.region = message.region;
      this.provincename = message.provincename;
      this.cityname = message.cityname;
      this.regionname = message.regionname;
    }

    /**
     * 省编码
     */
    public final Builder province(Integer province) {
      this.province = province;
      return this;
    }

    /**
     * 市编码
     */
    public final Builder city(Integer city) {
      this.city = city;
      return this;
    }

    /**
     * 区编码
     */
    public final Builder region(Integer region) {
      this.region = region;
      return this;
    }

    /**
     * 省名字
     */
    public final Builder provincename(String provincename) {
      this.provincename = provincename;
      return this;
    }

    /**
     * 市名字
     */
    public final Builder cityname(String cityname) {
      this.cityname = cityname;
      return this;
    }

    /**
     * 区名字
     */
    public final Builder regionname(String regionname) {
      this.regionname = regionname;
      return this;
    }

    @Override
    public final HomeTown build() {
      // Throws IllegalStateException if any of the six fields is null, so partial locations are
      // rejected here.
      checkRequiredFields();
      return new HomeTown(this);
    }
  }
}
