/*
 * Response message for one channel: a nested TopicDetail, a flag telling whether posting is
 * allowed, and a repeated list of admin UpUserInfo entries. The admin list is copied into an
 * unmodifiable list at construction. The nested TopicDetail, however, is stored by reference.
 * Builder copies the list from an existing message with copyOf and checks new lists for null
 * elements; no field is required.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Label.REPEATED;

public final class PostsGetChannelResp extends Message {

  public static final Boolean DEFAULT_ISALLOWPOST = false;
  public static final List<UpUserInfo> DEFAULT_ADMINS = Collections.emptyList();

  private static final long serialVersionUID = 0L;

  /**
   * With no type given, Wire treats this as an embedded message of the field's class, TopicDetail.
   */
  @ProtoField(tag = 1)
  public final TopicDetail channels;

  @ProtoField(tag = 2, type = BOOL)
  public final Boolean isallowpost;

  @ProtoField(label = REPEATED, messageType = UpUserInfo.class, tag = 3)
  public final List<UpUserInfo> admins;

  /**
   * Only admins is copied; channels and isallowpost are stored as passed, and null is accepted for
   * each.
   */
  public PostsGetChannelResp(TopicDetail channels, Boolean isallowpost, List<UpUserInfo> admins) {
    this.channels = channels;
    this.isallowpost = isallowpost;
    this.admins = immutableCopyOf(admins);
  }

  private PostsGetChannelResp(Builder builder) {
    this(builder.channels, builder.isallowpost, builder.admins);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PostsGetChannelResp)) return false;
    PostsGetChannelResp o_ = (PostsGetChannelResp) o;
    return equals(channels, o_.channels)
        && equals(isallowpost, o_.isallowpost)
        && equals(admins, o_.admins);
  }

  /**
   * Null channels and null isallowpost add 0, but a null admins list adds 1, matching the hash of
   * an empty list so both cases hash alike.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = channels != null ? channels.hashCode() : 0;
      result = result * 37 + (isallowpost != null ? isallowpost.hashCode() : 0);
      result = result * 37 + (admins != null ? admins.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsGetChannelResp> {

    public TopicDetail channels;
    public Boolean isallowpost;
    public List<UpUserInfo> admins;

    public Builder() {
    }

    /**
     * The nested TopicDetail is shared with the source message rather than copied; only the admin
     * list becomes a new list.
     */
    public Builder(PostsGetChannelResp message) {
      super(message);
      if (message == null) return;
      this.channels = message.channels;
      this.isallowpost = message.isallowpost;
      this.admins = copyOf(message.admins);
    }

    public final Builder channels(TopicDetail channels) {
      this.channels = channels;
      return this;
    }

    public final Builder isallowpost(Boolean isallowpost) {
      this.isallowpost = isallowpost;
      return this;
    }

    /**
     * A list holding a null admin is rejected here instead of failing later during encoding.
     */
    public final Builder admins(List<UpUserInfo> admins) {
      this.admins = checkForNulls(admins);
      return this;
    }

    @Override
    public final PostsGetChannelResp build() {
      return new PostsGetChannelResp(this);
    }
  }
}
