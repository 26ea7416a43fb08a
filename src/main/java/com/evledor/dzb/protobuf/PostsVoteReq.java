/*
 * Immutable Wire protobuf message that pairs a REQUIRED unsigned tid with a REQUIRED SupportColor
 * enum. The Builder gathers both, and build() checks them before the private constructor copies
 * them; the public constructor accepts nulls unchecked.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.evledor.dzb.protobuf.SupportColor.SC_UNKOWN;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PostsVoteReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TID = 0;
  /**
   * This is the value meant for an absent spcolor, but nothing here substitutes it, so the reader
   * must map a null field to it.
   */
  public static final SupportColor DEFAULT_SPCOLOR = SC_UNKOWN;

  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer tid;

  @ProtoField(tag = 2, type = ENUM, label = REQUIRED)
  public final SupportColor spcolor;

  public PostsVoteReq(Integer tid, SupportColor spcolor) {
    this.tid = tid;
    this.spcolor = spcolor;
  }

  private PostsVoteReq(Builder builder) {
    this(builder.tid, builder.spcolor);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsVoteReq)) return false;
    PostsVoteReq o2 = (PostsVoteReq) o;
    // Enums compare by identity, so two requests match only when their tid values are equal and
    // they carry the same SupportColor constant.
    return equals(tid, o2.tid)
        && equals(spcolor, o2.spcolor);
  }

  @Override
  public int hashCode() {
    int hashCode = this.hashCode;
    if (hashCode == 0) {
      hashCode = tid != null ? tid.hashCode() : 0;
      // Enum hash codes are identity-based, so this value can change between JVM runs even for
      // equal fields and should not be persisted.
      hashCode = hashCode * 37 + (spcolor != null ? spcolor.hashCode() : 0);
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  public static final class Builder extends Message.Builder<PostsVoteReq> {

    public Integer tid;
    public SupportColor spcolor;

    public Builder() {
    }

    public Builder(PostsVoteReq message) {
      super(message);
      if (message == null) return;
      this.tid = message.tid;
      this.spcolor = message.spcolor;
    }

    public Builder tid(Integer tid) {
      this.tid = tid;
      return this;
    }

    public Builder spcolor(SupportColor spcolor) {
      this.spcolor = spcolor;
      return this;
    }

    @Override
    public PostsVoteReq build() {
      // This fails for a builder that is still missing tid or spcolor.
      checkRequiredFields();
      return new PostsVoteReq(this);
    }
  }
}
