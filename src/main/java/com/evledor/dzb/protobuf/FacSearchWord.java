/*
 * Carries one search term and how many times it was searched as a Wire protocol message. A Builder
 * collects the two fields, build() checks the required name, and the immutable result is compared
 * and hashed by field value.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FacSearchWord extends Message {

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_NAME = "";
  /**
   * These defaults are for readers of the fields; the constructors never apply them, so an unset
   * count stays null.
   */
  public static final Integer DEFAULT_COUNT = 0;

  /**
   * 名字
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
  public final String name;

  /**
   * 搜索次数
   */
  @ProtoField(tag = 2, type = Message.Datatype.UINT32)
  public final Integer count;

  public FacSearchWord(String name, Integer count) {
    this.name = name;
    this.count = count;
  }

  private FacSearchWord(Builder builder) {
    this(builder.name, builder.count);
    // Passes the builder to the base class so that any unknown fields it gathered are kept on the
    // message.
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FacSearchWord)) return false;
    FacSearchWord o2 = (FacSearchWord) o;
    return equals(name, o2.name)
        && equals(count, o2.count);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    // Zero means the hash is not yet computed, so it is cached after the first call; for example,
    // name "a" and count 2 give 97*37+2 = 3591.
    if (result == 0) {
      result = name != null ? name.hashCode() : 0;
      result = result * 37 + (count != null ? count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<FacSearchWord> {

    public String name;
    public Integer count;

    public Builder() {
    }

    public Builder(FacSearchWord message) {
      super(message);
      if (message == null) return;
      this.name = message.name;
      this.count = message.count;
    }

    /**
     * 名字
     */
    public final Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * 搜索次数
     */
    public final Builder count(Integer count) {
      this.count = count;
      return this;
    }

    @Override
    public final FacSearchWord build() {
      checkRequiredFields();
      return new FacSearchWord(this);
    }
  }
}
