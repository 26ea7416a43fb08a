/*
 * Response message with an int32 type, a message string, and two uint32 fields, award and
 * nexttime, on tags 1 to 4. The nested Builder gathers these through chained setters or from an
 * existing message. build() forwards them to the private constructor, which delegates to the
 * public one and then calls setBuilder. equals and hashCode both walk the fields in the order
 * type, award, message, nexttime.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class PointGetMessageResp extends Message {
  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;
  public static final Integer DEFAULT_AWARD = 0;
  public static final String DEFAULT_MESSAGE = "";
  public static final Integer DEFAULT_NEXTTIME = 0;

  /**
   * type is a signed INT32, while award and nexttime are UINT32, yet all three are Java Integers.
   * An unsigned value above Integer.MAX_VALUE reads back negative.
   */
  @ProtoField(tag = 1, type = INT32)
  public final Integer type;

  @ProtoField(tag = 2, type = UINT32)
  public final Integer award;

  @ProtoField(tag = 3, type = STRING)
  public final String message;

  @ProtoField(tag = 4, type = UINT32)
  public final Integer nexttime;

  public PointGetMessageResp(Integer type, Integer award, String message, Integer nexttime) {
    this.type = type;
    this.award = award;
    this.message = message;
    this.nexttime = nexttime;
  }

  private PointGetMessageResp(Builder builder) {
    this(builder.type, builder.award, builder.message, builder.nexttime);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PointGetMessageResp)) return false;
    PointGetMessageResp o = (PointGetMessageResp) other;
    return equals(type, o.type)
        && equals(award, o.award)
        && equals(message, o.message)
        && equals(nexttime, o.nexttime);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: type=1, award=10, a null message and nexttime=0 give ((1*37+10)*37+0)*37+0 =
      // 64343.
      result = type != null ? type.hashCode() : 0;
      result = result * 37 + (award != null ? award.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (nexttime != null ? nexttime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PointGetMessageResp> {

    public Integer type;

    public Integer award;

    public String message;

    public Integer nexttime;

    public Builder() {
    }

    /**
     * The parameter named message shadows the builder field of the same name. this.message is the
     * builder field, and message.message is the source's string.
     */
    public Builder(PointGetMessageResp message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.award = message.award;
      this.message = message.message;
      this.nexttime = message.nexttime;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder award(Integer award) {
      this.award = award;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    public Builder nexttime(Integer nexttime) {
      this.nexttime = nexttime;
      return this;
    }

    @Override public PointGetMessageResp build() {
      return new PointGetMessageResp(this);
    }
  }
}
