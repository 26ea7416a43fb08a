/*
 * Requests reading a bottle by task id, the single REQUIRED field. Builder.build checks it before
 * the private constructor stores it and attaches builder state. equals and hashCode depend on
 * taskid alone.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PostsReadBottleReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TASKID = 0;

  /**
   * 操作 id
   */
  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer taskid;

  public PostsReadBottleReq(Integer taskid) {
    this.taskid = taskid;
  }

  private PostsReadBottleReq(Builder builder) {
    this(builder.taskid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsReadBottleReq)) return false;
    PostsReadBottleReq o = (PostsReadBottleReq) other;
    return equals(taskid, o.taskid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is just taskid's hash, for example 0 for taskid=0 or null; because 0 marks not
      // computed, such a message recomputes it on every call.
      result = taskid != null ? taskid.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsReadBottleReq> {

    public Integer taskid;

    public Builder() {
    }

    public Builder(PostsReadBottleReq message) {
      super(message);
      if (message == null) return;
      this.taskid = message.taskid;
    }

    /**
     * 操作 id
     */
    public Builder taskid(Integer taskid) {
      this.taskid = taskid;
      return this;
    }

    @Override
    public PostsReadBottleReq build() {
      // Throws before construction if taskid is still null.
      checkRequiredFields();
      return new PostsReadBottleReq(this);
    }
  }
}
