/*
 * Holds the reply to a vote-detail request as an immutable Wire protobuf message: the voted topic,
 * the caller's vote state and support colour, three reply lists and a reply count. Callers fill a
 * Builder, and its build calls the private constructor, which stores the lists in immutable form
 * and then attaches builder state through setBuilder. No field is REQUIRED, so any field may be
 * null. equals and hashCode cover the same seven fields, and the hash is cached in the inherited
 * hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class PostsGetVoteDetailResp extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The constructor never applies these defaults, so a field left unset stays null rather than
   * taking these values.
   */
  public static final Integer DEFAULT_HASVOTE = Integer.valueOf(0);
  public static final SupportColor DEFAULT_SPCOLOR = SupportColor.SC_UNKOWN;
  public static final List<VoteReplyDetail> DEFAULT_HOTREPLY = Collections.emptyList();
  public static final List<VoteReplyDetail> DEFAULT_NEWREPLY = Collections.emptyList();
  public static final List<VoteReplyDetail> DEFAULT_MYREPLY = Collections.emptyList();
  public static final Integer DEFAULT_MYREPLYTOTAL = Integer.valueOf(0);

  /**
   * 投票
   */
  @ProtoField(tag = 1)
  public final TopicDetail vote;

  /**
   * 该投票是否已经投过
   */
  @ProtoField(tag = 2, type = INT32)
  public final Integer hasvote;

  /**
   * 用户持仓属性
   */
  @ProtoField(tag = 3, type = ENUM)
  public final SupportColor spcolor;

  /**
   * 热门留言列表
   */
  @ProtoField(tag = 4, messageType = VoteReplyDetail.class, label = REPEATED)
  public final List<VoteReplyDetail> hotreply;

  /**
   * 最新留言列表
   */
  @ProtoField(tag = 5, messageType = VoteReplyDetail.class, label = REPEATED)
  public final List<VoteReplyDetail> newreply;

  /**
   * Tags 4, 5 and 6 share the element type and REPEATED label, so only the tag number tells the
   * three lists apart on the wire; swapping or reusing a tag would mix them up.
   */
  @ProtoField(tag = 6, messageType = VoteReplyDetail.class, label = REPEATED)
  public final List<VoteReplyDetail> myreply;

  /**
   * 用户的总留言数
   */
  @ProtoField(tag = 7, type = UINT32)
  public final Integer myreplytotal;

  /**
   * Scalars and the topic are stored as given, while each list is passed through immutableCopyOf
   * so the list fields are held in immutable form.
   */
  public PostsGetVoteDetailResp(TopicDetail vote, Integer hasvote, SupportColor spcolor, List<VoteReplyDetail> hotreply, List<VoteReplyDetail> newreply, List<VoteReplyDetail> myreply, Integer myreplytotal) {
    this.vote = vote;
    this.hasvote = hasvote;
    this.spcolor = spcolor;
    this.hotreply = immutableCopyOf(hotreply);
    this.newreply = immutableCopyOf(newreply);
    this.myreply = immutableCopyOf(myreply);
    this.myreplytotal = myreplytotal;
  }

  private PostsGetVoteDetailResp(Builder builder) {
    this(builder.vote, builder.hasvote, builder.spcolor, builder.hotreply, builder.newreply, builder.myreply, builder.myreplytotal);
    // This must run after the field-setting constructor; it carries over unknown fields gathered
    // in the builder.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsGetVoteDetailResp)) return false;
    PostsGetVoteDetailResp o = (PostsGetVoteDetailResp) other;
    // Only the seven declared fields are compared, so two messages that differ only in unknown
    // fields are equal.
    return equals(vote, o.vote)
        && equals(hasvote, o.hasvote)
        && equals(spcolor, o.spcolor)
        && equals(hotreply, o.hotreply)
        && equals(newreply, o.newreply)
        && equals(myreply, o.myreply)
        && equals(myreplytotal, o.myreplytotal);
  }

  @Override
  public int hashCode() {
    // A stored 0 means not yet computed, so a message whose real hash is 0 recomputes it on every
    // call; the fields are final, so a cached value never goes stale.
    int result = hashCode;
    if (result == 0) {
      result = vote != null ? vote.hashCode() : 0;
      result = result * 37 + (hasvote != null ? hasvote.hashCode() : 0);
      result = result * 37 + (spcolor != null ? spcolor.hashCode() : 0);
      // Null lists add 1 instead of 0. For example, with every field null the steps are 0, 0, 0,
      // 0*37+1=1, 1*37+1=38, 38*37+1=1407, and finally 1407*37+0=52059.
      result = result * 37 + (hotreply != null ? hotreply.hashCode() : 1);
      result = result * 37 + (newreply != null ? newreply.hashCode() : 1);
      result = result * 37 + (myreply != null ? myreply.hashCode() : 1);
      result = result * 37 + (myreplytotal != null ? myreplytotal.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGetVoteDetailResp> {

    public TopicDetail vote;
    public Integer hasvote;
    public SupportColor spcolor;
    public List<VoteReplyDetail> hotreply;
    public List<VoteReplyDetail> newreply;
    public List<VoteReplyDetail> myreply;
    public Integer myreplytotal;

    public Builder() {
    }

    public Builder(PostsGetVoteDetailResp message) {
      super(message);
      // A null message leaves every field null, the same state the no-argument constructor gives.
      if (message == null) return;
      this.vote = message.vote;
      this.hasvote = message.hasvote;
      this.spcolor = message.spcolor;
      this.hotreply = copyOf(message.hotreply);
      this.newreply = copyOf(message.newreply);
      this.myreply = copyOf(message.myreply);
      this.myreplytotal = message.myreplytotal;
    }

    /**
     * 投票
     */
    public Builder vote(TopicDetail vote) {
      this.vote = vote;
      return this;
    }

    /**
     * 该投票是否已经投过
     */
    public Builder hasvote(Integer hasvote) {
      this.hasvote = hasvote;
      return this;
    }

    /**
     * 用户持仓属性
     */
    public Builder spcolor(SupportColor spcolor) {
      this.spcolor = spcolor;
      return this;
    }

    /**
     * 热门留言列表
     */
    public Builder hotreply(List<VoteReplyDetail> hotreply) {
      // List setters pass through checkForNulls, which rejects null elements, while scalar setters
      // accept null and leave that field unset in the built message.
      this.hotreply = checkForNulls(hotreply);
      return this;
    }

    /**
     * 最新留言列表
     */
    public Builder newreply(List<VoteReplyDetail> newreply) {
      this.newreply = checkForNulls(newreply);
      return this;
    }

    public Builder myreply(List<VoteReplyDetail> myreply) {
      this.myreply = checkForNulls(myreply);
      return this;
    }

    /**
     * 用户的总留言数
     */
    public Builder myreplytotal(Integer myreplytotal) {
      this.myreplytotal = myreplytotal;
      return this;
    }

    @Override
    public PostsGetVoteDetailResp build() {
      // With no REQUIRED fields, build skips checkRequiredFields and makes a new message from the
      // values current at each call.
      return new PostsGetVoteDetailResp(this);
    }
  }
}
