/*
 * Holds one district record as an immutable Wire protobuf message with four required fields, tags
 * 1 to 4: signed 32-bit type, id and parentid, and a string name. The nested Builder collects them
 * through chained setters. Its build checks all four before the private constructor copies them,
 * while the public constructor skips that check. equals and hashCode use all four fields in tag
 * order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class District extends Message {

  /**
   * These defaults are not applied anywhere here, so an unset field reaches build as null and
   * fails the required-field check.
   */
  public static final Integer DEFAULT_TYPE = 0;
  public static final Integer DEFAULT_ID = 0;
  public static final Integer DEFAULT_PARENTID = 0;
  public static final String DEFAULT_NAME = "";
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = INT32, label = REQUIRED)
  public final Integer type;

  @ProtoField(tag = 2, type = INT32, label = REQUIRED)
  public final Integer id;

  @ProtoField(tag = 3, type = INT32, label = REQUIRED)
  public final Integer parentid;

  @ProtoField(tag = 4, type = STRING, label = REQUIRED)
  public final String name;

  public District(Integer type, Integer id, Integer parentid, String name) {
    this.type = type;
    this.id = id;
    this.parentid = parentid;
    this.name = name;
  }

  private District(Builder builder) {
    this(builder.type, builder.id, builder.parentid, builder.name);
    setBuilder(builder);
  }

  @Override public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof District)) return false;
    District o2 = (District) o;
    return equals(type, o2.type)
        && equals(id, o2.id)
        && equals(parentid, o2.parentid)
        && equals(name, o2.name);
  }

  @Override public final int hashCode() {
    // For type 1, id 2, parentid 0 and name null: 1*37+2 = 39, 39*37+0 = 1443, 1443*37+0 = 53391.
    // The result is cached in the inherited field unless it comes out as 0.
    int result = hashCode;
    if (result == 0) {
      result = type != null ? type.hashCode() : 0;
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (parentid != null ? parentid.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<District> {

    public Integer type;

    public Integer id;

    public Integer parentid;

    public String name;

    public Builder() {
    }

    /**
     * A null source leaves all four fields null, so the builder must be filled through the setters
     * before build can pass.
     */
    public Builder(District message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.id = message.id;
      this.parentid = message.parentid;
      this.name = message.name;
    }

    public final Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public final Builder id(Integer id) {
      this.id = id;
      return this;
    }

    public final Builder parentid(Integer parentid) {
      this.parentid = parentid;
      return this;
    }

    public final Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public final District build() {
      checkRequiredFields();
      return new District(this);
    }
  }
}
