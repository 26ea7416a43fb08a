/*
 * Immutable Wire protobuf message with two REQUIRED fields: an unsigned tid and a text field named
 * messge. Callers either pass both values to the public constructor, which checks nothing, or fill
 * a Builder whose build() rejects incomplete input before the private constructor copies its
 * fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PostsVoteReplyReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TID = 0;
  /**
   * The constructors never apply these defaults, so an unset field stays null and readers must
   * fall back to these constants themselves.
   */
  public static final String DEFAULT_MESSGE = "";

  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer tid;

  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String messge;

  public PostsVoteReplyReq(Integer tid, String messge) {
    this.tid = tid;
    this.messge = messge;
  }

  private PostsVoteReplyReq(Builder builder) {
    this(builder.tid, builder.messge);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsVoteReplyReq)) return false;
    PostsVoteReplyReq o2 = (PostsVoteReplyReq) o;
    return equals(tid, o2.tid)
        && equals(messge, o2.messge);
  }

  @Override
  public int hashCode() {
    int hashCode = this.hashCode;
    // Zero marks the cache as empty, so a hash that really is zero is recomputed on every call;
    // for example, tid=5 and messge=null give 5*37+0=185.
    if (hashCode == 0) {
      hashCode = tid != null ? tid.hashCode() : 0;
      hashCode = hashCode * 37 + (messge != null ? messge.hashCode() : 0);
      this.hashCode = hashCode;
    }
    return hashCode;
  }

  public static final class Builder extends Message.Builder<PostsVoteReplyReq> {

    public Integer tid;
    public String messge;

    public Builder() {
    }

    public Builder(PostsVoteReplyReq message) {
      super(message);
      // A null source leaves both fields null once the superclass constructor has run.
      if (message == null) return;
      this.tid = message.tid;
      this.messge = message.messge;
    }

    public Builder tid(Integer tid) {
      this.tid = tid;
      return this;
    }

    public Builder messge(String messge) {
      this.messge = messge;
      return this;
    }

    @Override
    public PostsVoteReplyReq build() {
      // This runs before construction, so a builder with a null tid or messge fails here instead
      // of yielding a message that lacks a REQUIRED field.
      checkRequiredFields();
      return new PostsVoteReplyReq(this);
    }
  }
}
