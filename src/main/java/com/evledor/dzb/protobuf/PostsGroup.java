/*
 * Groups a list of topic details under a group type. Because type is REQUIRED, Builder.build
 * checks it before calling the private constructor, which stores the list in immutable form and
 * attaches builder state. equals and hashCode compare the type and the list.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PostsGroup extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The constructor never applies DEFAULT_TYPE, so a Builder without a type fails build rather
   * than falling back to GT_CHANNEL.
   */
  public static final GroupType DEFAULT_TYPE = GroupType.GT_CHANNEL;
  public static final List<TopicDetail> DEFAULT_DETAILS = Collections.emptyList();

  /**
   * 列表类型
   */
  @ProtoField(tag = 1, type = ENUM, label = REQUIRED)
  public final GroupType type;

  /**
   * 列表
   */
  @ProtoField(tag = 2, messageType = TopicDetail.class, label = REPEATED)
  public final List<TopicDetail> details;

  public PostsGroup(GroupType type, List<TopicDetail> details) {
    this.type = type;
    this.details = immutableCopyOf(details);
  }

  private PostsGroup(Builder builder) {
    this(builder.type, builder.details);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsGroup)) return false;
    PostsGroup o = (PostsGroup) other;
    return equals(type, o.type)
        && equals(details, o.details);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = type != null ? type.hashCode() : 0;
      // With both fields null the hash is 0, then 0*37+1=1.
      result = result * 37 + (details != null ? details.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGroup> {

    public GroupType type;
    public List<TopicDetail> details;

    public Builder() {
    }

    public Builder(PostsGroup message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.details = copyOf(message.details);
    }

    /**
     * 列表类型
     */
    public Builder type(GroupType type) {
      this.type = type;
      return this;
    }

    /**
     * 列表
     */
    public Builder details(List<TopicDetail> details) {
      this.details = checkForNulls(details);
      return this;
    }

    @Override
    public PostsGroup build() {
      // Throws if type is still null; details may stay unset.
      checkRequiredFields();
      return new PostsGroup(this);
    }
  }
}
