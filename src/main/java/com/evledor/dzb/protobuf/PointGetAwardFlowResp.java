/*
 * Response message with a uint32 awardtotal, header and footer strings, and a repeated list of
 * AwardFlow entries on tags 1, 2, 4 and 5. The nested Builder gathers these four values. build()
 * forwards them to the private constructor in the order awardtotal, header, footer, list, and that
 * constructor then calls setBuilder. equals compares field by field. The hash is cached in the
 * inherited hashCode field once it computes to a nonzero value.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class PointGetAwardFlowResp extends Message {
  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_AWARDTOTAL = 0;
  public static final String DEFAULT_HEADER = "";
  public static final String DEFAULT_FOOTER = "";
  public static final List<AwardFlow> DEFAULT_LIST = Collections.emptyList();

  @ProtoField(tag = 1, type = UINT32)
  public final Integer awardtotal;

  @ProtoField(tag = 2, type = STRING)
  public final String header;

  /**
   * Tag 4 follows tag 2 with no field on tag 3. Tag numbers identify fields in the encoded bytes,
   * so renumbering footer or list would make existing data decode into the wrong field.
   */
  @ProtoField(tag = 4, type = STRING)
  public final String footer;

  @ProtoField(tag = 5, label = REPEATED, messageType = AwardFlow.class)
  public final List<AwardFlow> list;

  public PointGetAwardFlowResp(Integer awardtotal, String header, String footer, List<AwardFlow> list) {
    this.awardtotal = awardtotal;
    this.header = header;
    this.footer = footer;
    this.list = immutableCopyOf(list);
  }

  private PointGetAwardFlowResp(Builder builder) {
    this(builder.awardtotal, builder.header, builder.footer, builder.list);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PointGetAwardFlowResp)) return false;
    PointGetAwardFlowResp o = (PointGetAwardFlowResp) other;
    return equals(awardtotal, o.awardtotal)
        && equals(header, o.header)
        && equals(footer, o.footer)
        && equals(list, o.list);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies by 37 before adding the next field, so the order awardtotal, header,
      // footer, list fixes the value. Null fields add 0, except the list, which adds 1. Example:
      // awardtotal=2, null header and footer, and an empty list give ((2*37+0)*37+0)*37+1 =
      // 101307.
      result = awardtotal != null ? awardtotal.hashCode() : 0;
      result = result * 37 + (header != null ? header.hashCode() : 0);
      result = result * 37 + (footer != null ? footer.hashCode() : 0);
      result = result * 37 + (list != null ? list.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PointGetAwardFlowResp> {

    public Integer awardtotal;

    public String header;

    public String footer;

    public List<AwardFlow> list;

    public Builder() {
    }

    public Builder(PointGetAwardFlowResp message) {
      super(message);
      if (message == null) return;
      this.awardtotal = message.awardtotal;
      this.header = message.header;
      this.footer = message.footer;
      this.list = copyOf(message.list);
    }

    public Builder awardtotal(Integer awardtotal) {
      this.awardtotal = awardtotal;
      return this;
    }

    public Builder header(String header) {
      this.header = header;
      return this;
    }

    public Builder footer(String footer) {
      this.footer = footer;
      return this;
    }

    public Builder list(List<AwardFlow> list) {
      this.list = checkForNulls(list);
      return this;
    }

    @Override public PointGetAwardFlowResp build() {
      return new PointGetAwardFlowResp(this);
    }
  }
}
