/*
 * Response message for a channel list: a repeated list of TopicDetail entries plus an islast flag.
 * Both constructor paths pass the list through immutableCopyOf, so the stored list cannot be
 * changed afterward through the message. Builder keeps a mutable list that copyOf fills from an
 * existing message and that the topics setter checks for null elements. Equality and the cached
 * hash cover both fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class PostsGetChannelListResp extends Message {

  public static final List<TopicDetail> DEFAULT_TOPICS = Collections.emptyList();
  public static final Integer DEFAULT_ISLAST = 0;

  private static final long serialVersionUID = 0L;

  @ProtoField(label = REPEATED, messageType = TopicDetail.class, tag = 1)
  public final List<TopicDetail> topics;

  @ProtoField(tag = 2, type = INT32)
  public final Integer islast;

  /**
   * The list is copied into an unmodifiable list, so later changes to the caller's list do not
   * reach this message.
   */
  public PostsGetChannelListResp(List<TopicDetail> topics, Integer islast) {
    this.topics = immutableCopyOf(topics);
    this.islast = islast;
  }

  private PostsGetChannelListResp(Builder builder) {
    this(builder.topics, builder.islast);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsGetChannelListResp)) return false;
    PostsGetChannelListResp o_ = (PostsGetChannelListResp) o;
    return equals(topics, o_.topics)
        && equals(islast, o_.islast);
  }

  /**
   * A null list hashes to 1, the same as an empty List; an empty topics list with islast 1 gives 1
   * * 37 + 1 = 38.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = topics != null ? topics.hashCode() : 1;
      result = result * 37 + (islast != null ? islast.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGetChannelListResp> {

    public List<TopicDetail> topics;
    public Integer islast;

    public Builder() {
    }

    /**
     * copyOf gives the builder its own list, so editing the builder's list leaves the source
     * message untouched.
     */
    public Builder(PostsGetChannelListResp message) {
      super(message);
      if (message == null) return;
      this.topics = copyOf(message.topics);
      this.islast = message.islast;
    }

    /**
     * checkForNulls rejects a list that holds a null element, because a repeated field cannot
     * encode a null entry.
     */
    public final Builder topics(List<TopicDetail> topics) {
      this.topics = checkForNulls(topics);
      return this;
    }

    public final Builder islast(Integer islast) {
      this.islast = islast;
      return this;
    }

    @Override
    public final PostsGetChannelListResp build() {
      return new PostsGetChannelListResp(this);
    }
  }
}
