/*
 * Immutable Wire protobuf message for a reply request. postid, type, origpostid and message are
 * required, and issecret is optional. A caller fills the Builder through its chained setters.
 * build() rejects the message while any required field is null, then the private constructor
 * copies the builder's values. Equality and the cached hash cover these five fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsReplyReq extends Message {
  /**
   * DEFAULT_ constants are never applied by this class: an unset field stays null, and readers
   * substitute the default themselves.
   */
  public static final String DEFAULT_MESSAGE = "";

  public static final Integer DEFAULT_POSTID = 0;

  public static final PostType DEFAULT_TYPE = PostType.PT_POST;

  public static final Integer DEFAULT_ORIGPOSTID = 0;

  public static final Integer DEFAULT_ISSECRET = 0;

  private static final long serialVersionUID = 0L;

  /**
   * 回帖的主楼id
   */
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer postid;

  /**
   * 主楼的类型
   */
  @ProtoField(tag = 2, type = Datatype.ENUM, label = Label.REQUIRED)
  public final PostType type;

  /**
   * 回复的楼id
   */
  @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer origpostid;

  /**
   * 回复内容
   */
  @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
  public final String message;

  /**
   * 是否是匿名
   */
  @ProtoField(tag = 5, type = Datatype.INT32)
  public final Integer issecret;

  /**
   * Stores the values as given and runs no required-field check, so it can create a message with
   * null required fields; only build() enforces them.
   */
  public PostsReplyReq(Integer postid, PostType type, Integer origpostid, String message,
                       Integer issecret) {
    this.postid = postid;
    this.type = type;
    this.origpostid = origpostid;
    this.message = message;
    this.issecret = issecret;
  }

  private PostsReplyReq(Builder builder) {
    this(builder.postid, builder.type, builder.origpostid, builder.message, builder.issecret);
    // Lets the Message base take any unknown fields the builder holds; the five declared fields
    // are already set by the call above.
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsReplyReq)) return false;
    PostsReplyReq o = (PostsReplyReq) other;
    // Each field goes through the base class's null-safe equals, so two messages with the same
    // fields unset are equal; unknown fields are not compared.
    return equals(postid, o.postid)
        && equals(type, o.type)
        && equals(origpostid, o.origpostid)
        && equals(message, o.message)
        && equals(issecret, o.issecret);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    // Zero means the hash is not yet computed, so a message whose hash really is 0 recomputes it
    // on every call. Example: postid=5 with all else null gives 5, 185, 6845, 253265, 9370805.
    if (result == 0) {
      result = postid != null ? postid.hashCode() : 0;
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (origpostid != null ? origpostid.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (issecret != null ? issecret.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsReplyReq> {
    public Integer postid;

    public PostType type;

    public Integer origpostid;

    public String message;

    public Integer issecret;

    public Builder() {
    }

    public Builder(PostsReplyReq message) {
      super(message);
      if (message == null) return;
      this.postid = message.postid;
      this.type = message.type;
      this.origpostid = message.origpostid;
      this.message = message.message;
      this.issecret = message.issecret;
    }

    /**
     * 回帖的主楼id
     */
    public final PostsReplyReq.Builder postid(Integer postid) {
      this.postid = postid;
      return this;
    }

    /**
     * 主楼的类型
     */
    public final PostsReplyReq.Builder type(PostType type) {
      this.type = type;
      return this;
    }

    /**
     * 回复的楼id
     */
    public final PostsReplyReq.Builder origpostid(Integer origpostid) {
      this.origpostid = origpostid;
      return this;
    }

    /**
     * 回复内容
     */
    public final PostsReplyReq.Builder message(String message) {
      this.message = message;
      return this;
    }

    /**
     * 是否是匿名
     */
    public final PostsReplyReq.Builder issecret(Integer issecret) {
      this.issecret = issecret;
      return this;
    }

    @Override
    public final PostsReplyReq build() {
      // Throws IllegalStateException if postid, type, origpostid or message is null; issecret may
      // be left unset.
      checkRequiredFields();
      return new PostsReplyReq(this);
    }
  }
}
