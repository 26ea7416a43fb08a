/*
 * Response message carrying four optional strings, headtips, sharefootertips, detailurl and
 * imgurl, on tags 1 to 4. The nested Builder takes each through its own chained setter, or copies
 * all four from an existing message. build() hands them to the private constructor in that same
 * order. Equality requires all four to match, and the hash folds them in the same order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class PointGetFeeViewResp extends Message {
  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_HEADTIPS = "";
  public static final String DEFAULT_SHAREFOOTERTIPS = "";
  public static final String DEFAULT_DETAILURL = "";
  public static final String DEFAULT_IMGURL = "";

  @ProtoField(tag = 1, type = STRING)
  public final String headtips;

  @ProtoField(tag = 2, type = STRING)
  public final String sharefootertips;

  @ProtoField(tag = 3, type = STRING)
  public final String detailurl;

  @ProtoField(tag = 4, type = STRING)
  public final String imgurl;

  public PointGetFeeViewResp(String headtips, String sharefootertips, String detailurl, String imgurl) {
    this.headtips = headtips;
    this.sharefootertips = sharefootertips;
    this.detailurl = detailurl;
    this.imgurl = imgurl;
  }

  private PointGetFeeViewResp(Builder builder) {
    // All four arguments are Strings passed by position, so a swapped pair here or in the public
    // constructor would still compile. Keep the order headtips, sharefootertips, detailurl,
    // imgurl.
    this(builder.headtips, builder.sharefootertips, builder.detailurl, builder.imgurl);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PointGetFeeViewResp)) return false;
    PointGetFeeViewResp o = (PointGetFeeViewResp) other;
    return equals(headtips, o.headtips)
        && equals(sharefootertips, o.sharefootertips)
        && equals(detailurl, o.detailurl)
        && equals(imgurl, o.imgurl);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is ((h1*37+h2)*37+h3)*37+h4, with null counting as 0, so field order changes the
      // value. Example: only imgurl set to "a" (hash 97) gives 97, while only headtips set to "a"
      // gives 97*37*37*37 = 4913341.
      result = headtips != null ? headtips.hashCode() : 0;
      result = result * 37 + (sharefootertips != null ? sharefootertips.hashCode() : 0);
      result = result * 37 + (detailurl != null ? detailurl.hashCode() : 0);
      result = result * 37 + (imgurl != null ? imgurl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PointGetFeeViewResp> {

    public String headtips;

    public String sharefootertips;

    public String detailurl;

    public String imgurl;

    public Builder() {
    }

    public Builder(PointGetFeeViewResp message) {
      super(message);
      // A null source message leaves all four builder fields null.
      if (message == null) return;
      this.headtips = message.headtips;
      this.sharefootertips = message.sharefootertips;
      this.detailurl = message.detailurl;
      this.imgurl = message.imgurl;
    }

    public Builder headtips(String headtips) {
      this.headtips = headtips;
      return this;
    }

    public Builder sharefootertips(String sharefootertips) {
      this.sharefootertips = sharefootertips;
      return this;
    }

    public Builder detailurl(String detailurl) {
      this.detailurl = detailurl;
      return this;
    }

    public Builder imgurl(String imgurl) {
      this.imgurl = imgurl;
      return this;
    }

    @Override public PointGetFeeViewResp build() {
      return new PointGetFeeViewResp(this);
    }
  }
}
