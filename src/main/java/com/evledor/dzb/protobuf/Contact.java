/*
 * Holds one contact as an immutable Wire protobuf message: mobileno, tag 1, is required and name,
 * tag 2, is optional. The nested Builder fills both through chained setters. build runs
 * checkRequiredFields, which concerns only mobileno, and then hands the builder to the private
 * constructor. equals and hashCode cover both fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 *联系人信息
 */
public final class Contact extends Message {

  public static final String DEFAULT_MOBILENO = "";
  public static final String DEFAULT_NAME = "";
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String mobileno;

  @ProtoField(tag = 2, type = STRING)
  public final String name;

  /**
   * The public constructor accepts a null mobileno; only Builder.build enforces the required
   * field.
   */
  public Contact(String mobileno, String name) {
    this.mobileno = mobileno;
    this.name = name;
  }

  private Contact(Builder builder) {
    this(builder.mobileno, builder.name);
    setBuilder(builder);
  }

  @Override public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Contact)) return false;
    Contact o2 = (Contact) o;
    return equals(mobileno, o2.mobileno)
        && equals(name, o2.name);
  }

  @Override public final int hashCode() {
    // With both fields null the result is 0, which the cache reads as not computed, so it is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = mobileno != null ? mobileno.hashCode() : 0;
      result = result * 37 + (name != null ? name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Contact> {

    public String mobileno;

    public String name;

    public Builder() {
    }

    public Builder(Contact message) {
      super(message);
      if (message == null) return;
      this.mobileno = message.mobileno;
      this.name = message.name;
    }

    public final Builder mobileno(String mobileno) {
      this.mobileno = mobileno;
      return this;
    }

    public final Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public final Contact build() {
      checkRequiredFields();
      return new Contact(this);
    }
  }
}
