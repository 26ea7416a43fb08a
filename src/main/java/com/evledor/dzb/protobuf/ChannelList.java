/*
 * Holds one channel list entry as an immutable Wire protobuf message with a required unsigned
 * 32-bit channelid and a required string channelname. The nested Builder gathers both through
 * chained setters. Its build runs checkRequiredFields to reject a missing field before the private
 * constructor copies them. equals and hashCode use the same two fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 *请求返回的频道列表项
 */
public final class ChannelList extends Message {

  public static final Integer DEFAULT_CHANNELID = 0;
  public static final String DEFAULT_CHANNELNAME = "";
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer channelid;

  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String channelname;

  public ChannelList(Integer channelid, String channelname) {
    this.channelid = channelid;
    this.channelname = channelname;
  }

  private ChannelList(Builder builder) {
    this(builder.channelid, builder.channelname);
    setBuilder(builder);
  }

  @Override public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ChannelList)) return false;
    ChannelList o2 = (ChannelList) o;
    return equals(channelid, o2.channelid)
        && equals(channelname, o2.channelname);
  }

  @Override public final int hashCode() {
    // With channelid 5 and channelname null, the hash is 5*37+0 = 185. The result is cached in the
    // inherited field, but a result of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = channelid != null ? channelid.hashCode() : 0;
      result = result * 37 + (channelname != null ? channelname.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ChannelList> {

    public Integer channelid;

    public String channelname;

    public Builder() {
    }

    /**
     * A null message copies nothing and leaves both required fields null, so build would then fail
     * its required-field check.
     */
    public Builder(ChannelList message) {
      super(message);
      if (message == null) return;
      this.channelid = message.channelid;
      this.channelname = message.channelname;
    }

    public final Builder channelid(Integer channelid) {
      this.channelid = channelid;
      return this;
    }

    public final Builder channelname(String channelname) {
      this.channelname = channelname;
      return this;
    }

    @Override
    public final ChannelList build() {
      checkRequiredFields();
      return new ChannelList(this);
    }
  }
}
