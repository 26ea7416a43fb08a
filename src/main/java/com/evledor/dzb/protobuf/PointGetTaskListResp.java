/*
 * Response message holding a list of TimeLimitTask messages under tag 1 and an optional islast
 * flag under tag 2. Data enters through the nested Builder or the public constructor. Both paths
 * end in the constructor, which passes the list through immutableCopyOf before storing it.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Label.REPEATED;

public final class PointGetTaskListResp extends Message {

  private static final long serialVersionUID = 0L;

  public static final List<TimeLimitTask> DEFAULT_TASKS = Collections.emptyList();
  public static final Boolean DEFAULT_ISLAST = false;

  @ProtoField(label = REPEATED, messageType = TimeLimitTask.class, tag = 1)
  public final List<TimeLimitTask> tasks;

  @ProtoField(tag = 2, type = BOOL)
  public final Boolean islast;

  public PointGetTaskListResp(List<TimeLimitTask> tasks, Boolean islast) {
    this.tasks = immutableCopyOf(tasks);
    this.islast = islast;
  }

  private PointGetTaskListResp(Builder builder) {
    this(builder.tasks, builder.islast);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PointGetTaskListResp)) return false;
    PointGetTaskListResp o = (PointGetTaskListResp) other;
    return equals(tasks, o.tasks)
        && equals(islast, o.islast);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null list hashes as 1, the same value java.util.List defines for an empty list, so null
      // and empty agree. An empty list with islast true gives 1*37 + 1231 = 1268.
      result = tasks != null ? tasks.hashCode() : 1;
      result = result * 37 + (islast != null ? islast.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PointGetTaskListResp> {

    public List<TimeLimitTask> tasks;
    public Boolean islast;

    public Builder() {
    }

    public Builder(PointGetTaskListResp message) {
      super(message);
      if (message == null) return;
      // The builder takes the list through copyOf instead of holding the message's own list
      // reference.
      this.tasks = copyOf(message.tasks);
      this.islast = message.islast;
    }

    public Builder tasks(List<TimeLimitTask> tasks) {
      // The list goes through checkForNulls before it is stored, so its elements are checked at
      // the time they are set, not later at build().
      this.tasks = checkForNulls(tasks);
      return this;
    }

    public Builder islast(Boolean islast) {
      this.islast = islast;
      return this;
    }

    @Override public PointGetTaskListResp build() {
      return new PointGetTaskListResp(this);
    }
  }
}
