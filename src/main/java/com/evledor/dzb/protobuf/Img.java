/*
 * Carries an image as a Wire protocol message: a required file name plus an optional size and
 * content stream. The Builder gathers the fields, build() rejects a missing file name, and the
 * immutable result is compared and hashed by value.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Img extends Message {

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_FILENAME = "";
  public static final Integer DEFAULT_SIZE = 0;
  /**
   * stream is a protobuf STRING rather than BYTES, so its content travels as UTF-8 text.
   */
  public static final String DEFAULT_STREAM = "";

  /**
   * 图片文件的文件名
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
  public final String filename;

  /**
   * 图片大小
   */
  @ProtoField(tag = 2, type = Message.Datatype.UINT32)
  public final Integer size;

  /**
   * 文件流
   */
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String stream;

  /**
   * Stores the values without checking, so filename may be null here even though build() forbids
   * it.
   */
  public Img(String filename, Integer size, String stream) {
    this.filename = filename;
    this.size = size;
    this.stream = stream;
  }

  private Img(Builder builder) {
    this(builder.filename, builder.size, builder.stream);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Img)) return false;
    Img o2 = (Img) o;
    return equals(filename, o2.filename)
        && equals(size, o2.size)
        && equals(stream, o2.stream);
  }

  @Override
  public final int hashCode() {
    // Zero marks the cached hash as not yet computed; for example, filename null, size 5 and
    // stream null give 0, then 5, then 185.
    int result = hashCode;
    if (result == 0) {
      result = filename != null ? filename.hashCode() : 0;
      result = result * 37 + (size != null ? size.hashCode() : 0);
      result = result * 37 + (stream != null ? stream.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Img> {

    public String filename;
    public Integer size;
    public String stream;

    public Builder() {
    }

    public Builder(Img message) {
      super(message);
      if (message == null) return;
      this.filename = message.filename;
      this.size = message.size;
      this.stream = message.stream;
    }

    /**
     * 图片文件的文件名
     */
    public final Builder filename(String filename) {
      this.filename = filename;
      return this;
    }

    /**
     * 图片大小
     */
    public final Builder size(Integer size) {
      this.size = size;
      return this;
    }

    /**
     * 文件流
     */
    public final Builder stream(String stream) {
      this.stream = stream;
      return this;
    }

    @Override
    public final Img build() {
      // Fails with IllegalStateException when filename is null; size and stream may stay unset.
      checkRequiredFields();
      return new Img(this);
    }
  }
}
