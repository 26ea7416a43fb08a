/*
 * Holds one immutable Wire protobuf message of five optional fields, tags 1 to 5: an unsigned
 * 32-bit flowtime, signed 32-bit type, amount and rate, and a string desc. Values come in through
 * the public constructor or through the nested Builder. The Builder's chained setters fill public
 * fields, and build copies them through the private constructor. No field is required, so build
 * never rejects a message and any unset field stays null. equals and hashCode use all five fields
 * in tag order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;

/**
 *奖励，活动帐户流水，积分流水
 */
public final class AwardFlowNew extends Message {

  /**
   * These defaults are constants only, and nothing here substitutes them for null fields.
   */
  public static final Integer DEFAULT_FLOWTIME = 0;
  public static final Integer DEFAULT_TYPE = 0;
  public static final String DEFAULT_DESC = "";
  public static final Integer DEFAULT_AMOUNT = 0;
  public static final Integer DEFAULT_RATE = 0;
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = UINT32)
  public final Integer flowtime;

  @ProtoField(tag = 2, type = INT32)
  public final Integer type;

  @ProtoField(tag = 3, type = STRING)
  public final String desc;

  @ProtoField(tag = 4, type = INT32)
  public final Integer amount;

  @ProtoField(tag = 5, type = INT32)
  public final Integer rate;

  public AwardFlowNew(Integer flowtime, Integer type, String desc, Integer amount, Integer rate) {
    this.flowtime = flowtime;
    this.type = type;
    this.desc = desc;
    this.amount = amount;
    this.rate = rate;
  }

  /**
   * Java requires the delegating this call to come first, so setBuilder runs after all five fields
   * are set.
   */
  private AwardFlowNew(Builder builder) {
    this(builder.flowtime, builder.type, builder.desc, builder.amount, builder.rate);
    setBuilder(builder);
  }

  @Override public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AwardFlowNew)) return false;
    AwardFlowNew o2 = (AwardFlowNew) o;
    return equals(flowtime, o2.flowtime)
        && equals(type, o2.type)
        && equals(desc, o2.desc)
        && equals(amount, o2.amount)
        && equals(rate, o2.rate);
  }

  @Override public final int hashCode() {
    // Each step multiplies the result by 37 and adds the next field's hash, where an Integer
    // hashes to its value. With flowtime 2, type 1 and the rest null: 2*37+1 = 75, 75*37 = 2775,
    // 2775*37 = 102675, 102675*37 = 3798975. That result is cached in the inherited field; a
    // result of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = flowtime != null ? flowtime.hashCode() : 0;
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (amount != null ? amount.hashCode() : 0);
      result = result * 37 + (rate != null ? rate.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AwardFlowNew> {

    public Integer flowtime;

    public Integer type;

    public String desc;

    public Integer amount;

    public Integer rate;

    public Builder() {
    }

    /**
     * Copying from null leaves every field null, the same state the no-argument constructor gives.
     */
    public Builder(AwardFlowNew message) {
      super(message);
      if (message == null) return;
      this.flowtime = message.flowtime;
      this.type = message.type;
      this.desc = message.desc;
      this.amount = message.amount;
      this.rate = message.rate;
    }

    public final Builder flowtime(Integer flowtime) {
      this.flowtime = flowtime;
      return this;
    }

    public final Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public final Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public final Builder amount(Integer amount) {
      this.amount = amount;
      return this;
    }

    public final Builder rate(Integer rate) {
      this.rate = rate;
      return this;
    }

    @Override
    public final AwardFlowNew build() {
      // No field is declared required, so build has no checkRequiredFields step and accepts any
      // combination of nulls.
      return new AwardFlowNew(this);
    }
  }
}
