/*
 * Holds one immutable Wire protobuf message of three required strings, tags 1 to 3, created either
 * through the public constructor or through the nested Builder. The Builder collects values with
 * chained setters, and build checks the required fields before handing itself to the private
 * constructor, which copies the fields. equals and hashCode compare and mix the same three fields
 * in tag order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AwardFlow extends Message {

  /**
   * These defaults are never applied by the constructors or the Builder, so an unset field stays
   * null.
   */
  public static final String DEFAULT_MOBILENO = "";
  public static final String DEFAULT_STATE = "";
  public static final String DEFAULT_AWARD = "";
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String mobileno;

  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String state;

  @ProtoField(tag = 3, type = STRING, label = REQUIRED)
  public final String award;

  /**
   * Stores the values as given and does not check the required fields; only Builder.build does
   * that.
   */
  public AwardFlow(String mobileno, String state, String award) {
    this.mobileno = mobileno;
    this.state = state;
    this.award = award;
  }

  private AwardFlow(Builder builder) {
    this(builder.mobileno, builder.state, builder.award);
    setBuilder(builder);
  }

  @Override public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AwardFlow)) return false;
    AwardFlow o2 = (AwardFlow) o;
    return equals(mobileno, o2.mobileno)
        && equals(state, o2.state)
        && equals(award, o2.award);
  }

  @Override public final int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose hash really is 0, such as one with all fields null, is therefore recomputed on
    // every call.
    int result = hashCode;
    if (result == 0) {
      result = mobileno != null ? mobileno.hashCode() : 0;
      result = result * 37 + (state != null ? state.hashCode() : 0);
      result = result * 37 + (award != null ? award.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AwardFlow> {

    public String mobileno;

    public String state;

    public String award;

    public Builder() {
    }

    public Builder(AwardFlow message) {
      super(message);
      if (message == null) return;
      this.mobileno = message.mobileno;
      this.state = message.state;
      this.award = message.award;
    }

    public final Builder mobileno(String mobileno) {
      this.mobileno = mobileno;
      return this;
    }

    public final Builder state(String state) {
      this.state = state;
      return this;
    }

    public final Builder award(String award) {
      this.award = award;
      return this;
    }

    @Override
    public final AwardFlow build() {
      checkRequiredFields();
      return new AwardFlow(this);
    }
  }
}
