/*
 * Holds a response with one repeated field of ActEntry messages on tag 1. The message can be built
 * directly or through the nested Builder. build() passes the builder's list to the private
 * constructor, which delegates to the public one and then calls setBuilder. Equality and hashing
 * depend only on that list.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class PointGetActEntryResp extends Message {
  private static final long serialVersionUID = 0L;

  public static final List<ActEntry> DEFAULT_ENTRY = Collections.emptyList();

  @ProtoField(tag = 1, label = REPEATED, messageType = ActEntry.class)
  public final List<ActEntry> entry;

  public PointGetActEntryResp(List<ActEntry> entry) {
    this.entry = immutableCopyOf(entry);
  }

  private PointGetActEntryResp(Builder builder) {
    this(builder.entry);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PointGetActEntryResp)) return false;
    return equals(entry, ((PointGetActEntryResp) other).entry);
  }

  @Override public int hashCode() {
    // The inherited hashCode field caches the result, and 0 there means not yet computed. A null
    // list caches 1, which is the same value an empty List hashes to, so null and empty look alike
    // here.
    int result = hashCode;
    if (result == 0) {
      result = entry != null ? entry.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PointGetActEntryResp> {

    public List<ActEntry> entry;

    public Builder() {
    }

    public Builder(PointGetActEntryResp message) {
      super(message);
      if (message == null) return;
      this.entry = copyOf(message.entry);
    }

    public Builder entry(List<ActEntry> entry) {
      this.entry = checkForNulls(entry);
      return this;
    }

    @Override public PointGetActEntryResp build() {
      return new PointGetActEntryResp(this);
    }
  }
}
