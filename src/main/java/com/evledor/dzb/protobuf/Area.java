/*
 * Immutable Wire protobuf message for an area: its coordinates and map id, its name and address
 * parts, distance, logo, member and post counts, an access flag and a sort value. Values are
 * gathered in the nested Builder. Its build() first checks the three required fields longtitude,
 * latitude and mapid, then passes the builder to the private constructor, which copies the sixteen
 * fields and attaches unknown fields through setBuilder. equals compares every declared field
 * pairwise, and hashCode folds them with multiplier 37 and caches the result in the inherited
 * hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

//块 用用户的角度区分每个块
public final class Area extends Message {

  /** 块的经度 */
  public static final Double DEFAULT_LONGTITUDE = 0.0D;

  /** 块的纬度 */
  public static final Double DEFAULT_LATITUDE = 0.0D;

  /** 块的位置ID */
  public static final String DEFAULT_MAPID = "";

  /** 块的常用名 */
  public static final String DEFAULT_AREANAME = "";

  /** 块的详细地址 */
  public static final String DEFAULT_ADDRESS = "";

  /** 块ID */
  public static final Integer DEFAULT_FID = 0;

  /** 省 */
  public static final String DEFAULT_PROVINCE = "";

  /** 市 */
  public static final String DEFAULT_CITY = "";

  /** 区 */
  public static final String DEFAULT_REGION = "";

  /** 街道 */
  public static final String DEFAULT_STREET = "";

  /** 距离 */
  public static final Double DEFAULT_DISTANCE = 0.0D;

  /** LOGO */
  public static final String DEFAULT_LOGO = "";

  /** 在这个块里的用户数量 */
  public static final Integer DEFAULT_FUIDNUM = 0;

  /** 在这个块里的帖子数量 */
  public static final Integer DEFAULT_FPOSTNUM = 0;

  /** 标志是否有权限访问 */
  public static final Boolean DEFAULT_ISACCESS = false;

  /** 排序使用的顺序值 */
  public static final Integer DEFAULT_SORTVALUE = 0;

  private static final long serialVersionUID = 0L;

  /**
   * Fields with tags 1 to 3 are required, so build() rejects a builder in which longtitude,
   * latitude or mapid is null.
   */
  @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.DOUBLE)
  public final Double longtitude;

  @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.DOUBLE)
  public final Double latitude;

  @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.STRING)
  public final String mapid;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String areaname;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String address;

  /**
   * fid, fuidnum and fpostnum are UINT32 held in a signed Integer, so a value above 2147483647
   * reads back negative.
   */
  @ProtoField(tag = 6, type = Datatype.UINT32)
  public final Integer fid;

  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String province;

  @ProtoField(tag = 8, type = Datatype.STRING)
  public final String city;

  @ProtoField(tag = 9, type = Datatype.STRING)
  public final String region;

  @ProtoField(tag = 10, type = Datatype.STRING)
  public final String street;

  /**
   * Equality goes through Double.equals, so 0.0 and -0.0 are unequal and NaN equals NaN.
   */
  @ProtoField(tag = 11, type = Datatype.DOUBLE)
  public final Double distance;

  @ProtoField(tag = 12, type = Datatype.STRING)
  public final String logo;

  @ProtoField(tag = 13, type = Datatype.UINT32)
  public final Integer fuidnum;

  @ProtoField(tag = 14, type = Datatype.UINT32)
  public final Integer fpostnum;

  @ProtoField(tag = 15, type = Datatype.BOOL)
  public final Boolean isaccess;

  /**
   * Unlike the counts, sortvalue is a signed INT32, so negative sort values keep their sign.
   */
  @ProtoField(tag = 16, type = Datatype.INT32)
  public final Integer sortvalue;

  /**
   * Assigns each argument unchecked: the required coordinates may be null here, and optional
   * fields stay null rather than taking DEFAULT_ values.
   */
  public Area(Double longtitude, Double latitude, String mapid, String areaname, String address, Integer fid, String province, String city, String region, String street, Double distance, String logo, Integer fuidnum, Integer fpostnum, Boolean isaccess, Integer sortvalue) {
    this.longtitude = longtitude;
    this.latitude = latitude;
    this.mapid = mapid;
    this.areaname = areaname;
    this.address = address;
    this.fid = fid;
    this.province = province;
    this.city = city;
    this.region = region;
    this.street = street;
    this.distance = distance;
    this.logo = logo;
    this.fuidnum = fuidnum;
    this.fpostnum = fpostnum;
    this.isaccess = isaccess;
    this.sortvalue = sortvalue;
  }

  /**
   * Unlike the public constructor, this path uses setBuilder to carry over the builder's unknown
   * fields.
   */
  private Area(Builder builder) {
    this(builder.longtitude, builder.latitude, builder.mapid, builder.areaname, builder.address, builder.fid, builder.province, builder.city, builder.region, builder.street, builder.distance, builder.logo, builder.fuidnum, builder.fpostnum, builder.isaccess, builder.sortvalue);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Area)) return false;
    Area o = (Area) other;
    // Compares field by field through Message.equals, which tolerates nulls; unknown fields are
    // ignored. Coordinates are compared exactly, so two latitudes differing only in the last bit
    // make the areas unequal.
    return equals(longtitude, o.longtitude)
        && equals(latitude, o.latitude)
        && equals(mapid, o.mapid)
        && equals(areaname, o.areaname)
        && equals(address, o.address)
        && equals(fid, o.fid)
        && equals(province, o.province)
        && equals(city, o.city)
        && equals(region, o.region)
        && equals(street, o.street)
        && equals(distance, o.distance)
        && equals(logo, o.logo)
        && equals(fuidnum, o.fuidnum)
        && equals(fpostnum, o.fpostnum)
        && equals(isaccess, o.isaccess)
        && equals(sortvalue, o.sortvalue);
  }

  @Override
  public final int hashCode() {
    // A 0 in the cache means empty, so a real hash of 0 is recomputed on each call; this is
    // harmless because every field is final.
    int result = hashCode;
    if (result == 0) {
      // Double.hashCode XORs the high and low halves of the bit pattern, so 0.0 hashes to 0 and
      // 1.0 to 1072693248. That seed is then multiplied by 37 fifteen times as the other fields
      // are added.
      result = longtitude != null ? longtitude.hashCode() : 0;
      result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
      result = result * 37 + (mapid != null ? mapid.hashCode() : 0);
      result = result * 37 + (areaname != null ? areaname.hashCode() : 0);
      result = result * 37 + (address != null ? address.hashCode() : 0);
      result = result * 37 + (fid != null ? fid.hashCode() : 0);
      result = result * 37 + (province != null ? province.hashCode() : 0);
      result = result * 37 + (city != null ? city.hashCode() : 0);
      result = result * 37 + (region != null ? region.hashCode() : 0);
      result = result * 37 + (street != null ? street.hashCode() : 0);
      result = result * 37 + (distance != null ? distance.hashCode() : 0);
      result = result * 37 + (logo != null ? logo.hashCode() : 0);
      result = result * 37 + (fuidnum != null ? fuidnum.hashCode() : 0);
      result = result * 37 + (fpostnum != null ? fpostnum.hashCode() : 0);
      result = result * 37 + (isaccess != null ? isaccess.hashCode() : 0);
      result = result * 37 + (sortvalue != null ? sortvalue.hashCode() : 0);
      // Concurrent callers may both compute and store the hash, but they store the same value
      // because the fields are final.
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Area> {

    /**
     * Fields are public and mutable, so assigning them directly and calling the setters have the
     * same effect, and neither is validated.
     */
    public Double longtitude;

    public Double latitude;

    public String mapid;

    public String areaname;

    public String address;

    public Integer fid;

    public String province;

    public String city;

    public String region;

    public String street;

    public Double distance;

    public String logo;

    public Integer fuidnum;

    public Integer fpostnum;

    public Boolean isaccess;

    public Integer sortvalue;

    public Builder() {
    }

    /**
     * Copy constructor: super takes the unknown fields, then each field is copied by reference. A
     * null message leaves everything null, so a later build() fails the required-field check.
     */
    public Builder(Area message) {
      super(message);
      if (message == null) return;
      this.longtitude = message.longtitude;
      this.latitude = message.latitude;
      this.mapid = message.mapid;
      this.areaname = message.areaname;
      this.address = message.address;
      this.fid = message.fid;
      this.province = message.province;
      this.city = message.city;
      this.region = message.region;
      this.street = message.street;
      this.distance = message.distance;
      this.logo = message.logo;
      this.fuidnum = message.fuidnum;
      this.fpostnum = message.fpostnum;
      this.isaccess = message.isaccess;
      this.sortvalue = message.sortvalue;
    }

    /** 块的经度 */
    public final Builder longtitude(Double longtitude) {
      this.longtitude = longtitude;
      return this;
    }

    /** 块的纬度 */
    public final Builder latitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }

    /** 块的位置ID */
    public final Builder mapid(String mapid) {
      this.mapid = mapid;
      return this;
    }

    /** 块的常用名 */
    public final Builder areaname(String areaname) {
      this.areaname = areaname;
      return this;
    }

    /** 块的详细地址 */
    public final Builder address(String address) {
      this.address = address;
      return this;
    }

    /** 块ID */
    public final Builder fid(Integer fid) {
      this.fid = fid;
      return this;
    }

    /** 省 */
    public final Builder province(String province) {
      this.province = province;
      return this;
    }

    /** 市 */
    public final Builder city(String city) {
      this.city = city;
      return this;
    }

    /** 区 */
    public final Builder region(String region) {
      this.region = region;
      return this;
    }

    /** 街道 */
    public final Builder street(String street) {
      this.street = street;
      return this;
    }

    /** 距离 */
    public final Builder distance(Double distance) {
      this.distance = distance;
      return this;
    }

    /** LOGO */
    public final Builder logo(String logo) {
      this.logo = logo;
      return this;
    }

    /** 在这个块里的用户数量 */
    public final Builder fuidnum(Integer fuidnum) {
      this.fuidnum = fuidnum;
      return this;
    }

    /** 在这个块里的帖子数量 */
    public final Builder fpostnum(Integer fpostnum) {
      this.fpostnum = fpostnum;
      return this;
    }

    /** 标志是否有权限访问 */
    public final Builder isaccess(Boolean isaccess) {
      this.isaccess = isaccess;
      return this;
    }

    /** 排序使用的顺序值 */
    public final Builder sortvalue(Integer sortvalue) {
      this.sortvalue = sortvalue;
      return this;
    }

    @Override
    public final Area build() {
      // Runs before construction, so build() never returns an Area with a null coordinate or map
      // id; the public constructor skips this check.
      checkRequiredFields();
      return new Area(this);
    }
  }
}
