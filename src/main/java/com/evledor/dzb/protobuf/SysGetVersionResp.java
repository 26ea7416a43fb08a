/*
 * Describes a version-check response: a required version string and forceupdate flag, plus seven
 * optional fields for a notify flag, full and incremental download URLs with their INT32 sizes, a
 * description and a display name. Messages are immutable. The Builder gathers fields through
 * chained setters, and build validates the required ones before calling the private constructor.
 * Equality compares all nine fields, and the hash folds them in declaration order, caching the
 * result in the inherited hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SysGetVersionResp extends Message {

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_VERSION = "";
  public static final Boolean DEFAULT_FORCEUPDATE = false;
  public static final Boolean DEFAULT_ISNOTIFY = false;
  public static final String DEFAULT_URL = "";
  public static final Integer DEFAULT_SIZE = 0;
  public static final String DEFAULT_INCURL = "";
  public static final Integer DEFAULT_INCSIZE = 0;
  public static final String DEFAULT_DESC = "";
  public static final String DEFAULT_VERSIONNAME = "";

  /**
   * Tagged REQUIRED, so build rejects a builder where this is still null; the public constructor
   * performs no such check.
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String version;

  /**
   * Also REQUIRED; as a boxed Boolean, a null here differs from false and fails the build check.
   */
  @ProtoField(tag = 2, type = Message.Datatype.BOOL, label = Message.Label.REQUIRED)
  public final Boolean forceupdate;

  @ProtoField(tag = 3, type = Message.Datatype.BOOL)
  public final Boolean isnotify;

  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String url;

  @ProtoField(tag = 5, type = Message.Datatype.INT32)
  public final Integer size;

  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String incurl;

  @ProtoField(tag = 7, type = Message.Datatype.INT32)
  public final Integer incsize;

  @ProtoField(tag = 8, type = Message.Datatype.STRING)
  public final String desc;

  @ProtoField(tag = 9, type = Message.Datatype.STRING)
  public final String versionname;

  /**
   * Assigns all nine arguments unchanged with no required-field check, so a message made directly
   * here can hold a null version or forceupdate.
   */
  public SysGetVersionResp(String version, Boolean forceupdate, Boolean isnotify, String url, Integer size, String incurl, Integer incsize, String desc, String versionname) {
    this.version = version;
    this.forceupdate = forceupdate;
    this.isnotify = isnotify;
    this.url = url;
    this.size = size;
    this.incurl = incurl;
    this.incsize = incsize;
    this.desc = desc;
    this.versionname = versionname;
  }

  private SysGetVersionResp(Builder builder) {
    this(builder.version, builder.forceupdate, builder.isnotify, builder.url, builder.size, builder.incurl, builder.incsize, builder.desc, builder.versionname);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SysGetVersionResp)) return false;
    SysGetVersionResp o = (SysGetVersionResp) other;
    return equals(version, o.version)
        && equals(forceupdate, o.forceupdate)
        && equals(isnotify, o.isnotify)
        && equals(url, o.url)
        && equals(size, o.size)
        && equals(incurl, o.incurl)
        && equals(incsize, o.incsize)
        && equals(desc, o.desc)
        && equals(versionname, o.versionname);
  }

  @Override
  public int hashCode() {
    // Zero marks the cache as empty, so the fold below runs on each call until a non-zero value
    // has been stored.
    int result = hashCode;
    if (result == 0) {
      result = version != null ? version.hashCode() : 0;
      // Each step is result*37 + next hash, with nulls counting as 0. With version null and
      // forceupdate Boolean.TRUE the running value is 0*37 + 1231 = 1231, and every later field
      // multiplies it by 37 again, wrapping on int overflow.
      result = result * 37 + (forceupdate != null ? forceupdate.hashCode() : 0);
      result = result * 37 + (isnotify != null ? isnotify.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (size != null ? size.hashCode() : 0);
      result = result * 37 + (incurl != null ? incurl.hashCode() : 0);
      result = result * 37 + (incsize != null ? incsize.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (versionname != null ? versionname.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SysGetVersionResp> {

    public String version;
    public Boolean forceupdate;
    public Boolean isnotify;
    public String url;
    public Integer size;
    public String incurl;
    public Integer incsize;
    public String desc;
    public String versionname;

    public Builder() {
    }

    /**
     * Starts from an existing message for editing; a null message leaves every field null, as the
     * no-argument constructor does.
     */
    public Builder(SysGetVersionResp message) {
      super(message);
      if (message == null) return;
      this.version = message.version;
      this.forceupdate = message.forceupdate;
      this.isnotify = message.isnotify;
      this.url = message.url;
      this.size = message.size;
      this.incurl = message.incurl;
      this.incsize = message.incsize;
      this.desc = message.desc;
      this.versionname = message.versionname;
    }

    public Builder version(String version) {
      this.version = version;
      return this;
    }

    public Builder forceupdate(Boolean forceupdate) {
      this.forceupdate = forceupdate;
      return this;
    }

    public Builder isnotify(Boolean isnotify) {
      this.isnotify = isnotify;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder size(Integer size) {
      this.size = size;
      return this;
    }

    public Builder incurl(String incurl) {
      this.incurl = incurl;
      return this;
    }

    public Builder incsize(Integer incsize) {
      this.incsize = incsize;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder versionname(String versionname) {
      this.versionname = versionname;
      return this;
    }

    @Override
    public SysGetVersionResp build() {
      // Runs before construction, so an incomplete builder fails here rather than yielding a
      // message missing version or forceupdate.
      checkRequiredFields();
      return new SysGetVersionResp(this);
    }
  }
}
