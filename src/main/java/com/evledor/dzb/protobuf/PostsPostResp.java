/*
 * Returns the result of a post request: the new post's id and its detail. No field is REQUIRED, so
 * build checks nothing. The private constructor stores both values as given and attaches builder
 * state, and equals and hashCode compare both.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;

public final class PostsPostResp extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The constructor does not apply this default, so an unset postid stays null.
   */
  public static final Integer DEFAULT_POSTID = 0;

  /**
   * 新主题的 id
   */
  @ProtoField(tag = 1, type = UINT32)
  public final Integer postid;

  /**
   * 帖子详情
   */
  @ProtoField(tag = 2)
  public final PostDetail posts;

  public PostsPostResp(Integer postid, PostDetail posts) {
    this.postid = postid;
    this.posts = posts;
  }

  private PostsPostResp(Builder builder) {
    this(builder.postid, builder.posts);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsPostResp)) return false;
    PostsPostResp o = (PostsPostResp) other;
    return equals(postid, o.postid)
        && equals(posts, o.posts);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: postid=7 with posts null gives 7*37+0=259.
      result = postid != null ? postid.hashCode() : 0;
      result = result * 37 + (posts != null ? posts.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsPostResp> {

    public Integer postid;
    public PostDetail posts;

    public Builder() {
    }

    public Builder(PostsPostResp message) {
      super(message);
      if (message == null) return;
      this.postid = message.postid;
      this.posts = message.posts;
    }

    /**
     * 新主题的 id
     */
    public Builder postid(Integer postid) {
      this.postid = postid;
      return this;
    }

    /**
     * 帖子详情
     */
    public Builder posts(PostDetail posts) {
      this.posts = posts;
      return this;
    }

    @Override
    public PostsPostResp build() {
      return new PostsPostResp(this);
    }
  }
}
