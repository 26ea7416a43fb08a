/*
 * Immutable Wire protobuf message carrying one bottle response: a poster id, gender, avatar URL,
 * nickname, title, a jump type with its URL, and a task id. Instances come either from the public
 * all-fields constructor or from Builder, whose build() passes its public fields to the private
 * constructor and then hands the builder to setBuilder so unknown fields carried by the builder
 * reach the message. Equality and hashing cover all eight tagged fields; the hash is computed
 * lazily and cached in the inherited hashCode field. No field is marked required, so build() never
 * validates and any field may be null.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class PostsGetBottleResp extends Message {

  /**
   * Default values Wire-style code uses when a field is absent; the message fields themselves stay
   * null when unset and are not replaced by these.
   */
  public static final Integer DEFAULT_PID = 0;
  public static final Integer DEFAULT_GENDER = 0;
  public static final String DEFAULT_FACEURL = "";
  public static final String DEFAULT_NICK = "";
  public static final String DEFAULT_TITLE = "";
  public static final Integer DEFAULT_JUMPTYPE = 0;
  public static final String DEFAULT_JUMPURL = "";
  public static final Integer DEFAULT_TASKID = 0;

  private static final long serialVersionUID = 0L;

  /**
   * UINT32 values are held in a signed Integer, so an unsigned value above 2147483647 reads as
   * negative in Java.
   */
  @ProtoField(tag = 1, type = UINT32)
  public final Integer pid;

  @ProtoField(tag = 2, type = UINT32)
  public final Integer gender;

  @ProtoField(tag = 3, type = STRING)
  public final String faceurl;

  @ProtoField(tag = 4, type = STRING)
  public final String nick;

  @ProtoField(tag = 5, type = STRING)
  public final String title;

  /**
   * Unlike the unsigned fields, jumptype is signed INT32; protobuf writes a negative INT32 as a
   * ten-byte varint.
   */
  @ProtoField(tag = 6, type = INT32)
  public final Integer jumptype;

  @ProtoField(tag = 7, type = STRING)
  public final String jumpurl;

  @ProtoField(tag = 8, type = UINT32)
  public final Integer taskid;

  /**
   * Stores each argument as given, nulls included, with no required-field check, which makes this
   * a way around Builder.build().
   */
  public PostsGetBottleResp(Integer pid, Integer gender, String faceurl, String nick, String title, Integer jumptype, String jumpurl, Integer taskid) {
    this.pid = pid;
    this.gender = gender;
    this.faceurl = faceurl;
    this.nick = nick;
    this.title = title;
    this.jumptype = jumptype;
    this.jumpurl = jumpurl;
    this.taskid = taskid;
  }

  /**
   * setBuilder must run after the fields are set so unknown fields from the builder are attached
   * to this instance.
   */
  private PostsGetBottleResp(Builder builder) {
    this(builder.pid, builder.gender, builder.faceurl, builder.nick, builder.title, builder.jumptype, builder.jumpurl, builder.taskid);
    setBuilder(builder);
  }

  /**
   * Compares field by field with the null-aware helper from Message, so two messages with the same
   * null field are equal.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsGetBottleResp)) return false;
    PostsGetBottleResp o_ = (PostsGetBottleResp) o;
    return equals(pid, o_.pid)
        && equals(gender, o_.gender)
        && equals(faceurl, o_.faceurl)
        && equals(nick, o_.nick)
        && equals(title, o_.title)
        && equals(jumptype, o_.jumptype)
        && equals(jumpurl, o_.jumpurl)
        && equals(taskid, o_.taskid);
  }

  /**
   * Zero means not yet computed, so a message whose real hash is 0 recomputes it on every call;
   * each field folds in as result * 37 + fieldHash, with 0 for a null field.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = pid != null ? pid.hashCode() : 0;
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (faceurl != null ? faceurl.hashCode() : 0);
      result = result * 37 + (nick != null ? nick.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (jumptype != null ? jumptype.hashCode() : 0);
      result = result * 37 + (jumpurl != null ? jumpurl.hashCode() : 0);
      result = result * 37 + (taskid != null ? taskid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGetBottleResp> {

    public Integer pid;
    public Integer gender;
    public String faceurl;
    public String nick;
    public String title;
    public Integer jumptype;
    public String jumpurl;
    public Integer taskid;

    public Builder() {
    }

    /**
     * Copy constructor for editing an existing message; a null message leaves every field null,
     * while super(message) carries over unknown fields.
     */
    public Builder(PostsGetBottleResp message) {
      super(message);
      if (message == null) return;
      this.pid = message.pid;
      this.gender = message.gender;
      this.faceurl = message.faceurl;
      this.nick = message.nick;
      this.title = message.title;
      this.jumptype = message.jumptype;
      this.jumpurl = message.jumpurl;
      this.taskid = message.taskid;
    }

    public final Builder pid(Integer pid) {
      this.pid = pid;
      return this;
    }

    public final Builder gender(Integer gender) {
      this.gender = gender;
      return this;
    }

    public final Builder faceurl(String faceurl) {
      this.faceurl = faceurl;
      return this;
    }

    public final Builder nick(String nick) {
      this.nick = nick;
      return this;
    }

    public final Builder title(String title) {
      this.title = title;
      return this;
    }

    public final Builder jumptype(Integer jumptype) {
      this.jumptype = jumptype;
      return this;
    }

    public final Builder jumpurl(String jumpurl) {
      this.jumpurl = jumpurl;
      return this;
    }

    public final Builder taskid(Integer taskid) {
      this.taskid = taskid;
      return this;
    }

    /**
     * Builds without checkRequiredFields because none of the eight fields is required.
     */
    @Override
    public final PostsGetBottleResp build() {
      return new PostsGetBottleResp(this);
    }
  }
}
