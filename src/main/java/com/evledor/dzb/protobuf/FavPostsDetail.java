/*
 * Describes one entry of a user's favourites list as a Wire protocol message: the entry's own id,
 * the post it points to, the owner's id and when it was added, the author's display data and the
 * post content, plus state such as the post type and whether the content has expired. Callers fill
 * a Builder, whose build() rejects the message if any of the six required fields (rid, postid,
 * uid, addtime, nick, message) is null. The resulting object is immutable and is compared and
 * hashed across all fourteen fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FavPostsDetail extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ values are never applied by the constructors or the builder; an unset optional
   * field remains null, and readers substitute these values when they need one.
   */
  public static final Integer DEFAULT_RID = 0;
  public static final Integer DEFAULT_POSTID = 0;
  public static final Integer DEFAULT_UID = 0;
  public static final Integer DEFAULT_ADDTIME = 0;
  public static final String DEFAULT_NICK = "";
  public static final String DEFAULT_MESSAGE = "";
  public static final String DEFAULT_IMGURL = "";
  public static final Boolean DEFAULT_ISSECRET = false;
  public static final Integer DEFAULT_GENDER = 0;
  public static final String DEFAULT_FACEURL = "";
  public static final String DEFAULT_TITLE = "";
  public static final Integer DEFAULT_FLAG = 0;
  /**
   * The fallback for an unset posttype is PT_POST rather than null.
   */
  public static final PostType DEFAULT_POSTTYPE = PostType.PT_POST;
  public static final Boolean DEFAULT_EXPIRE = false;

  /**
   * 收藏项的id
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
  public final Integer rid;

  /**
   * 帖子id
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
  public final Integer postid;

  /**
   * 用户ID
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
  public final Integer uid;

  /**
   * 添加时间
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.UINT32)
  public final Integer addtime;

  /**
   * 呢称
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.STRING)
  public final String nick;

  /**
   * 内容
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.STRING)
  public final String message;

  /**
   * 图片
   */
  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String imgurl;

  /**
   * 是否隐藏实名
   */
  @ProtoField(tag = 8, type = Message.Datatype.BOOL)
  public final Boolean issecret;

  /**
   * 用户性别：0，未知；1：男；2：女
   */
  @ProtoField(tag = 9, type = Message.Datatype.UINT32)
  public final Integer gender;

  /**
   * 用户头像
   */
  @ProtoField(tag = 10, type = Message.Datatype.STRING)
  public final String faceurl;

  /**
   * 话题内容
   */
  @ProtoField(tag = 11, type = Message.Datatype.STRING)
  public final String title;

  /**
   * 标记理由
   */
  @ProtoField(tag = 12, type = Message.Datatype.INT32)
  public final Integer flag;

  /**
   * Holds the post type as a PostType constant; on the wire it travels as that constant's integer
   * value.
   */
  @ProtoField(tag = 13, type = Message.Datatype.ENUM)
  public final PostType posttype;

  /**
   * 内容是否过期
   */
  @ProtoField(tag = 14, type = Message.Datatype.BOOL)
  public final Boolean expire;

  /**
   * Stores its arguments as given with no check, so unlike build() it can produce a message whose
   * required fields are null; prefer the Builder when the input may be incomplete.
   */
  public FavPostsDetail(Integer rid, Integer postid, Integer uid, Integer addtime, String nick,
      String message, String imgurl, Boolean issecret, Integer gender, String faceurl, String title,
      Integer flag, PostType posttype, Boolean expire) {
    this.rid = rid;
    this.postid = postid;
    this.uid = uid;
    this.addtime = addtime;
    this.nick = nick;
    this.message = message;
    this.imgurl = imgurl;
    this.issecret = issecret;
    this.gender = gender;
    this.faceurl = faceurl;
    this.title = title;
    this.flag = flag;
    this.posttype = posttype;
    this.expire = expire;
  }

  /**
   * Only build() calls this, after checkRequiredFields has passed.
   */
  private FavPostsDetail(Builder builder) {
    this(builder.rid, builder.postid, builder.uid, builder.addtime, builder.nick, builder.message,
        builder.imgurl, builder.issecret, builder.gender, builder.faceurl, builder.title,
        builder.flag, builder.posttype, builder.expire);
    // Passes the builder to the base class so that unknown fields it carried survive into the
    // message.
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FavPostsDetail)) return false;
    FavPostsDetail o2 = (FavPostsDetail) o;
    // Uses the base class's null-tolerant equals helper, so two messages with the same field left
    // unset are equal. The comparison runs over all fourteen fields in declaration order, stops at
    // the first mismatch, and does not compare unknown fields.
    return equals(rid, o2.rid)
        && equals(postid, o2.postid)
        && equals(uid, o2.uid)
        && equals(addtime, o2.addtime)
        && equals(nick, o2.nick)
        && equals(message, o2.message)
        && equals(imgurl, o2.imgurl)
        && equals(issecret, o2.issecret)
        && equals(gender, o2.gender)
        && equals(faceurl, o2.faceurl)
        && equals(title, o2.title)
        && equals(flag, o2.flag)
        && equals(posttype, o2.posttype)
        && equals(expire, o2.expire);
  }

  @Override
  public final int hashCode() {
    // hashCode is the cache field inherited from Message, and 0 means not yet computed, so a
    // message whose real hash is 0 recomputes it on every call. Each field folds in as result*37
    // plus its own hash, a null field adds 0, and the int arithmetic wraps on overflow without
    // error.
    int result = hashCode;
    if (result == 0) {
      result = rid != null ? rid.hashCode() : 0;
      result = result * 37 + (postid != null ? postid.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (addtime != null ? addtime.hashCode() : 0);
      result = result * 37 + (nick != null ? nick.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (imgurl != null ? imgurl.hashCode() : 0);
      result = result * 37 + (issecret != null ? issecret.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (faceurl != null ? faceurl.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (flag != null ? flag.hashCode() : 0);
      result = result * 37 + (posttype != null ? posttype.hashCode() : 0);
      result = result * 37 + (expire != null ? expire.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * A mutable staging area with public fields; it can be changed freely and built more than once,
   * and each build produces a new immutable message.
   */
  public static final class Builder extends Message.Builder<FavPostsDetail> {

    public Integer rid;
    public Integer postid;
    public Integer uid;
    public Integer addtime;
    public String nick;
    public String message;
    public String imgurl;
    public Boolean issecret;
    public Integer gender;
    public String faceurl;
    public String title;
    public Integer flag;
    public PostType posttype;
    public Boolean expire;

    public Builder() {
    }

    /**
     * Copy constructor for editing an existing message: it copies every field reference, and a
     * null message leaves an empty builder.
     */
    public Builder(FavPostsDetail message) {
      super(message);
      if (message == null) return;
      this.rid = message.rid;
      this.postid = message.postid;
      this.uid = message.uid;
      this.addtime = message.addtime;
      this.nick = message.nick;
      this.message = message.message;
      this.imgurl = message.imgurl;
      this.issecret = message.issecret;
      this.gender = message.gender;
      this.faceurl = message.faceurl;
      this.title = message.title;
      this.flag = message.flag;
      this.posttype = message.posttype;
      this.expire = message.expire;
    }

    /**
     * 收藏项的id
     */
    public final Builder rid(Integer rid) {
      // Ids and times are UINT32 on the wire but held in a signed Integer, so values above
      // 2147483647 read back as negative numbers.
      this.rid = rid;
      return this;
    }

    /**
     * 帖子id
     */
    public final Builder postid(Integer postid) {
      this.postid = postid;
      return this;
    }

    /**
     * 用户ID
     */
    public final Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    /**
     * 添加时间
     */
    public final Builder addtime(Integer addtime) {
      this.addtime = addtime;
      return this;
    }

    /**
     * 呢称
     */
    public final Builder nick(String nick) {
      this.nick = nick;
      return this;
    }

    /**
     * 内容
     */
    public final Builder message(String message) {
      this.message = message;
      return this;
    }

    /**
     * 图片
     */
    public final Builder imgurl(String imgurl) {
      this.imgurl = imgurl;
      return this;
    }

    /**
     * 是否隐藏实名
     */
    public final Builder issecret(Boolean issecret) {
      this.issecret = issecret;
      return this;
    }

    /**
     * 用户性别：0，未知；1：男；2：女
     */
    public final Builder gender(Integer gender) {
      // Takes the raw code 0, 1 or 2 described in the field's doc; nothing limits it to that
      // range.
      this.gender = gender;
      return this;
    }

    /**
     * 用户头像
     */
    public final Builder faceurl(String faceurl) {
      this.faceurl = faceurl;
      return this;
    }

    /**
     * 话题内容
     */
    public final Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * 标记理由
     */
    public final Builder flag(Integer flag) {
      // flag is a signed INT32, unlike the UINT32 ids, so negative values are allowed and kept as
      // given.
      this.flag = flag;
      return this;
    }

    public final Builder posttype(PostType posttype) {
      this.posttype = posttype;
      return this;
    }

    /**
     * 内容是否过期
     */
    public final Builder expire(Boolean expire) {
      this.expire = expire;
      return this;
    }

    @Override
    public final FavPostsDetail build() {
      // checkRequiredFields throws an IllegalStateException naming the required fields that are
      // still null, so no message is built from partial data.
      checkRequiredFields();
      return new FavPostsDetail(this);
    }
  }
}
