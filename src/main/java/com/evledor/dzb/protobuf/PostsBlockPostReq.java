/*
 * Asks for a post to be blocked or unblocked: pid under tag 1 is a required UINT32 and isblock
 * under tag 2 an optional BOOL. Builder sets both through chained setters; build checks only the
 * required pid, so a request with isblock left null still builds.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsBlockPostReq extends Message {
  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_PID = 0;
  public static final Boolean DEFAULT_ISBLOCK = false;

  @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
  public final Integer pid;

  @ProtoField(tag = 2, type = Message.Datatype.BOOL)
  public final Boolean isblock;

  public PostsBlockPostReq(Integer pid, Boolean isblock) {
    this.pid = pid;
    this.isblock = isblock;
  }

  private PostsBlockPostReq(Builder builder) {
    this(builder.pid, builder.isblock);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsBlockPostReq)) return false;
    PostsBlockPostReq o1 = (PostsBlockPostReq) o;
    return equals(pid, o1.pid)
        && equals(isblock, o1.isblock);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result != 0) return result;
    // pid seeds the hash and isblock is added after multiplying by 37; pid 7 with isblock true
    // gives 7 * 37 + 1231 = 1490, and with isblock false 7 * 37 + 1237 = 1496.
    result = (pid != null ? pid.hashCode() : 0);
    result = result * 37 + (isblock != null ? isblock.hashCode() : 0);
    hashCode = result;
    return result;
  }

  public static final class Builder extends Message.Builder<PostsBlockPostReq> {

    public Integer pid;
    public Boolean isblock;

    public Builder() {
    }

    public Builder(PostsBlockPostReq message) {
      super(message);
      // A null source returns early and leaves both fields null.
      if (message == null) return;
      this.pid = message.pid;
      this.isblock = message.isblock;
    }

    public final Builder pid(Integer pid) {
      this.pid = pid;
      return this;
    }

    public final Builder isblock(Boolean isblock) {
      this.isblock = isblock;
      return this;
    }

    @Override
    public final PostsBlockPostReq build() {
      checkRequiredFields();
      return new PostsBlockPostReq(this);
    }
  }
}
