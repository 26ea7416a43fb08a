/*
 * A Wire message with two optional integers, rid and page. It is built through Builder without any
 * REQUIRED check, compared field by field, and its hash is cached after the first call.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

public final class SysGetSensWordReq extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The constructor does not apply these defaults, so reading an omitted rid or page gives null
   * rather than 0.
   */
  public static final Integer DEFAULT_RID = 0;

  public static final Integer DEFAULT_PAGE = 0;

  @ProtoField(tag = 1, type = INT32)
  public final Integer rid;

  @ProtoField(tag = 2, type = INT32)
  public final Integer page;

  public SysGetSensWordReq(Integer rid, Integer page) {
    this.rid = rid;
    this.page = page;
  }

  private SysGetSensWordReq(Builder builder) {
    this(builder.rid, builder.page);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SysGetSensWordReq)) return false;
    SysGetSensWordReq o = (SysGetSensWordReq) other;
    return equals(rid, o.rid)
        && equals(page, o.page);
  }

  /**
   * Example: rid 1 and page 3 give 1 * 37 + 3 = 40; with both fields null the result is 0, which
   * is not cached and is recomputed each call.
   */
  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = rid != null ? rid.hashCode() : 0;
      result = result * 37 + (page != null ? page.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SysGetSensWordReq> {

    public Integer rid;
    public Integer page;

    public Builder() {
    }

    public Builder(SysGetSensWordReq message) {
      super(message);
      if (message == null) return;
      this.rid = message.rid;
      this.page = message.page;
    }

    public Builder rid(Integer rid) {
      this.rid = rid;
      return this;
    }

    public Builder page(Integer page) {
      this.page = page;
      return this;
    }

    /**
     * There are no REQUIRED fields, so an empty builder still builds and leaves both fields null.
     */
    @Override public SysGetSensWordReq build() {
      return new SysGetSensWordReq(this);
    }
  }
}
