/*
 * Response message holding a uint32 awards count, an islast boolean and a repeated list of
 * AwardFlowNew entries. The nested Builder collects the three fields through chained setters.
 * build() passes them to the private constructor, which delegates to the public one before calling
 * setBuilder. equals compares the fields in declaration order and stops at the first mismatch.
 * hashCode folds them with a multiplier of 37 and caches the result.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class PointGetAwardFlowNewResp extends Message {
  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_AWARDS = 0;
  public static final Boolean DEFAULT_ISLAST = false;
  public static final List<AwardFlowNew> DEFAULT_FLOWS = Collections.emptyList();

  /**
   * UINT32 is carried in a Java Integer, so wire values above Integer.MAX_VALUE appear negative
   * here.
   */
  @ProtoField(tag = 1, type = UINT32)
  public final Integer awards;

  @ProtoField(tag = 2, type = BOOL)
  public final Boolean islast;

  @ProtoField(tag = 3, label = REPEATED, messageType = AwardFlowNew.class)
  public final List<AwardFlowNew> flows;

  public PointGetAwardFlowNewResp(Integer awards, Boolean islast, List<AwardFlowNew> flows) {
    this.awards = awards;
    this.islast = islast;
    this.flows = immutableCopyOf(flows);
  }

  private PointGetAwardFlowNewResp(Builder builder) {
    this(builder.awards, builder.islast, builder.flows);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PointGetAwardFlowNewResp)) return false;
    PointGetAwardFlowNewResp o = (PointGetAwardFlowNewResp) other;
    return equals(awards, o.awards)
        && equals(islast, o.islast)
        && equals(flows, o.flows);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Worked example: awards=5, islast=true (Boolean hash 1231) and an empty flows list (hash 1)
      // give (5*37+1231)*37+1 = 52393.
      result = awards != null ? awards.hashCode() : 0;
      result = result * 37 + (islast != null ? islast.hashCode() : 0);
      // A null list adds 1 rather than 0, the same amount an empty list adds.
      result = result * 37 + (flows != null ? flows.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PointGetAwardFlowNewResp> {

    public Integer awards;

    public Boolean islast;

    public List<AwardFlowNew> flows;

    public Builder() {
    }

    public Builder(PointGetAwardFlowNewResp message) {
      super(message);
      if (message == null) return;
      this.awards = message.awards;
      this.islast = message.islast;
      this.flows = copyOf(message.flows);
    }

    public Builder awards(Integer awards) {
      this.awards = awards;
      return this;
    }

    public Builder islast(Boolean islast) {
      this.islast = islast;
      return this;
    }

    public Builder flows(List<AwardFlowNew> flows) {
      this.flows = checkForNulls(flows);
      return this;
    }

    @Override public PointGetAwardFlowNewResp build() {
      return new PointGetAwardFlowNewResp(this);
    }
  }
}
