/*
 * Holds one batch of replies returned for a reply-list request, with a flag marking the end of the
 * list. The list is stored in immutable form and builder state is attached after construction, and
 * build has no required fields to check. equals and hashCode cover both fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class PostsGetVoteReplyListResp extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The constructor does not apply these defaults, so an unset islast stays null, not 0.
   */
  public static final List<VoteReplyDetail> DEFAULT_OLDREPLY = Collections.emptyList();
  public static final Integer DEFAULT_ISLAST = Integer.valueOf(0);

  /**
   * 旧的Reply
   */
  @ProtoField(tag = 1, messageType = VoteReplyDetail.class, label = REPEATED)
  public final List<VoteReplyDetail> oldreply;

  /**
   * 是否是列表中的最后一条数据
   */
  @ProtoField(tag = 2, type = INT32)
  public final Integer islast;

  public PostsGetVoteReplyListResp(List<VoteReplyDetail> oldreply, Integer islast) {
    this.oldreply = immutableCopyOf(oldreply);
    this.islast = islast;
  }

  private PostsGetVoteReplyListResp(Builder builder) {
    this(builder.oldreply, builder.islast);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsGetVoteReplyListResp)) return false;
    PostsGetVoteReplyListResp o = (PostsGetVoteReplyListResp) other;
    return equals(oldreply, o.oldreply)
        && equals(islast, o.islast);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null list contributes 1, so with both fields null the hash is 1*37+0=37, and with
      // islast=1 it is 1*37+1=38.
      result = oldreply != null ? oldreply.hashCode() : 1;
      result = result * 37 + (islast != null ? islast.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGetVoteReplyListResp> {

    public List<VoteReplyDetail> oldreply;
    public Integer islast;

    public Builder() {
    }

    public Builder(PostsGetVoteReplyListResp message) {
      super(message);
      if (message == null) return;
      this.oldreply = copyOf(message.oldreply);
      this.islast = message.islast;
    }

    /**
     * 旧的Reply
     */
    public Builder oldreply(List<VoteReplyDetail> oldreply) {
      // This setter applies checkForNulls, which rejects a list with null elements; assigning the
      // public field directly skips that check.
      this.oldreply = checkForNulls(oldreply);
      return this;
    }

    /**
     * 是否是列表中的最后一条数据
     */
    public Builder islast(Integer islast) {
      this.islast = islast;
      return this;
    }

    @Override
    public PostsGetVoteReplyListResp build() {
      return new PostsGetVoteReplyListResp(this);
    }
  }
}
