/*
 * An immutable Wire protobuf message for one post, with 37 fields on tags 1 to 37, and a nested
 * Builder that gathers values before creating it. A caller fills a Builder through its chained
 * setters, or copies an existing message into one, then calls build(). build() checks the required
 * fields and passes the builder to the private constructor, which forwards every field to the
 * public one. Equality compares the fields one by one. The hash is computed once and cached in the
 * hashCode field inherited from Message.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * Any field may be null. The public constructor stores values as given, so only Builder.build()
 * makes sure the four REQUIRED tags are present.
 */
public final class PostDetail extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class reads the DEFAULT_ constants. A field that is absent stays null, so code
   * that wants a value for it must apply the matching constant itself. Each constant must keep the
   * same Java type as its field.
   */
  public static final Integer DEFAULT_POSTID = 0;
  public static final Integer DEFAULT_UID = 0;
  public static final String DEFAULT_NICK = "";
  public static final String DEFAULT_MESSAGE = "";
  public static final Integer DEFAULT_FACTORYID = 0;
  public static final Integer DEFAULT_TOPICID = 0;
  public static final String DEFAULT_TOPICNAME = "";
  public static final String DEFAULT_IMGURL = "";
  public static final Integer DEFAULT_UPNUM = 0;
  public static final Integer DEFAULT_REPLYNUM = 0;
  public static final Integer DEFAULT_POSTTIME = 0;
  public static final String DEFAULT_FACTORYNAME = "";
  public static final Boolean DEFAULT_ISUP = false;
  public static final Boolean DEFAULT_ISHOT = false;
  public static final Boolean DEFAULT_ISSECRET = false;
  public static final Boolean DEFAULT_ISFOLLOW = false;
  public static final Boolean DEFAULT_ISBLOCK = false;
  public static final Boolean DEFAULT_ISHISTORY = false;
  public static final Integer DEFAULT_GENDER = 0;
  public static final String DEFAULT_FACEURL = "";
  public static final Integer DEFAULT_CHANNELID = 0;
  public static final String DEFAULT_CHANNELNAME = "";
  /**
   * Most defaults here are zero, false or empty. This one is a specific enum constant, TT_COMMON.
   */
  public static final TopicType DEFAULT_TOPICTYPE = TopicType.TT_COMMON;
  public static final Double DEFAULT_DISTANCE = 0.0;
  /**
   * Collections.emptyList() returns one shared list that throws on any attempt to modify it, so
   * this default can be handed out freely.
   */
  public static final List<UpUserInfo> DEFAULT_UPUSERS = Collections.emptyList();
  public static final String DEFAULT_DETAILIMGURL = "";
  public static final String DEFAULT_PROVINCE = "";
  public static final String DEFAULT_CITY = "";
  public static final String DEFAULT_REGION = "";
  public static final Integer DEFAULT_RID = 0;
  public static final String DEFAULT_TITLE = "";
  public static final List<String> DEFAULT_IMGLIST = Collections.emptyList();
  public static final Integer DEFAULT_READNUM = 0;
  public static final Integer DEFAULT_FLAG = 0;
  public static final Boolean DEFAULT_ISFAV = false;
  public static final Integer DEFAULT_FOLLOWSTATE = 0;
  public static final Integer DEFAULT_USERLEVEL = 0;

  /**
   * Tags 1 to 4 are REQUIRED. The tag number and wire type of a field identify it in encoded
   * bytes, so changing either one stops older data from decoding into the same field.
   */
  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer postid;

  /**
   * A UINT32 is held in a signed Integer. A wire value of 4294967295 therefore reads as -1, and
   * any value above 2147483647 appears negative.
   */
  @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
  public final Integer uid;

  @ProtoField(tag = 3, type = STRING, label = REQUIRED)
  public final String nick;

  @ProtoField(tag = 4, type = STRING, label = REQUIRED)
  public final String message;

  /**
   * An INT32 keeps its sign. Protobuf sign-extends a negative value to 64 bits, so it takes ten
   * bytes on the wire.
   */
  @ProtoField(tag = 5, type = INT32)
  public final Integer factoryid;

  @ProtoField(tag = 6, type = INT32)
  public final Integer topicid;

  @ProtoField(tag = 7, type = STRING)
  public final String topicname;

  @ProtoField(tag = 8, type = STRING)
  public final String imgurl;

  @ProtoField(tag = 9, type = INT32)
  public final Integer upnum;

  @ProtoField(tag = 10, type = INT32)
  public final Integer replynum;

  @ProtoField(tag = 11, type = INT32)
  public final Integer posttime;

  @ProtoField(tag = 12, type = STRING)
  public final String factoryname;

  @ProtoField(tag = 13, type = BOOL)
  public final Boolean isup;

  @ProtoField(tag = 14, type = BOOL)
  public final Boolean ishot;

  @ProtoField(tag = 15, type = BOOL)
  public final Boolean issecret;

  @ProtoField(tag = 16, type = BOOL)
  public final Boolean isfollow;

  @ProtoField(tag = 17, type = BOOL)
  public final Boolean isblock;

  @ProtoField(tag = 18, type = BOOL)
  public final Boolean ishistory;

  @ProtoField(tag = 19, type = UINT32)
  public final Integer gender;

  @ProtoField(tag = 20, type = STRING)
  public final String faceurl;

  @ProtoField(tag = 21, type = UINT32)
  public final Integer channelid;

  @ProtoField(tag = 22, type = STRING)
  public final String channelname;

  /**
   * An ENUM field travels as the constant's number, not its name, so renaming a TopicType constant
   * leaves the encoding unchanged.
   */
  @ProtoField(tag = 23, type = ENUM)
  public final TopicType topictype;

  @ProtoField(tag = 24, type = DOUBLE)
  public final Double distance;

  /**
   * For this repeated field, messageType rather than type tells Wire to decode each element as a
   * nested UpUserInfo message.
   */
  @ProtoField(tag = 25, messageType = UpUserInfo.class, label = REPEATED)
  public final List<UpUserInfo> upusers;

  @ProtoField(tag = 26, type = STRING)
  public final String detailimgurl;

  @ProtoField(tag = 27, type = STRING)
  public final String province;

  @ProtoField(tag = 28, type = STRING)
  public final String city;

  @ProtoField(tag = 29, type = STRING)
  public final String region;

  @ProtoField(tag = 30, type = UINT32)
  public final Integer rid;

  @ProtoField(tag = 31, type = STRING)
  public final String title;

  /**
   * A repeated string is not packed: each element is written as its own tag-32 entry, in list
   * order.
   */
  @ProtoField(tag = 32, type = STRING, label = REPEATED)
  public final List<String> imglist;

  @ProtoField(tag = 33, type = UINT32)
  public final Integer readnum;

  @ProtoField(tag = 34, type = INT32)
  public final Integer flag;

  @ProtoField(tag = 35, type = BOOL)
  public final Boolean isfav;

  @ProtoField(tag = 36, type = INT32)
  public final Integer followstate;

  @ProtoField(tag = 37, type = INT32)
  public final Integer userlevel;

  /**
   * No required-field check happens here, and only the two lists go through immutableCopyOf. A
   * direct call can create a message whose postid, uid, nick or message is null, which build()
   * would refuse.
   */
  public PostDetail(Integer postid, Integer uid, String nick, String message, Integer factoryid, Integer topicid, String topicname, String imgurl, Integer upnum, Integer replynum, Integer posttime, String factoryname, Boolean isup, Boolean ishot, Boolean issecret, Boolean isfollow, Boolean isblock, Boolean ishistory, Integer gender, String faceurl, Integer channelid, String channelname, TopicType topictype, Double distance, List<UpUserInfo> upusers, String detailimgurl, String province, String city, String region, Integer rid, String title, List<String> imglist, Integer readnum, Integer flag, Boolean isfav, Integer followstate, Integer userlevel) {
    this.postid = postid;
    this.uid = uid;
    this.nick = nick;
    this.message = message;
    this.factoryid = factoryid;
    this.topicid = topicid;
    this.topicname = topicname;
    this.imgurl = imgurl;
    this.upnum = upnum;
    this.replynum = replynum;
    this.posttime = posttime;
    this.factoryname = factoryname;
    this.isup = isup;
    this.ishot = ishot;
    this.issecret = issecret;
    this.isfollow = isfollow;
    this.isblock = isblock;
    this.ishistory = ishistory;
    this.gender = gender;
    this.faceurl = faceurl;
    this.channelid = channelid;
    this.channelname = channelname;
    this.topictype = topictype;
    this.distance = distance;
    this.upusers = immutableCopyOf(upusers);
    this.detailimgurl = detailimgurl;
    this.province = province;
    this.city = city;
    this.region = region;
    this.rid = rid;
    this.title = title;
    this.imglist = immutableCopyOf(imglist);
    this.readnum = readnum;
    this.flag = flag;
    this.isfav = isfav;
    this.followstate = followstate;
    this.userlevel = userlevel;
  }

  /**
   * Only build() reaches this constructor. Java requires the delegating this(...) call to come
   * first, so setBuilder necessarily runs after all 37 fields are assigned.
   */
  private PostDetail(Builder builder) {
    this(builder.postid, builder.uid, builder.nick, builder.message, builder.factoryid, builder.topicid, builder.topicname, builder.imgurl, builder.upnum, builder.replynum, builder.posttime, builder.factoryname, builder.isup, builder.ishot, builder.issecret, builder.isfollow, builder.isblock, builder.ishistory, builder.gender, builder.faceurl, builder.channelid, builder.channelname, builder.topictype, builder.distance, builder.upusers, builder.detailimgurl, builder.province, builder.city, builder.region, builder.rid, builder.title, builder.imglist, builder.readnum, builder.flag, builder.isfav, builder.followstate, builder.userlevel);
    setBuilder(builder);
  }

  /**
   * The class is final, so the instanceof test cannot admit a subclass, and equality stays
   * symmetric. The fields are compared in the same order that hashCode combines them. The && chain
   * stops at the first field that differs.
   */
  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostDetail)) return false;
    PostDetail o = (PostDetail) other;
    return equals(postid, o.postid)
        && equals(uid, o.uid)
        && equals(nick, o.nick)
        && equals(message, o.message)
        && equals(factoryid, o.factoryid)
        && equals(topicid, o.topicid)
        && equals(topicname, o.topicname)
        && equals(imgurl, o.imgurl)
        && equals(upnum, o.upnum)
        && equals(replynum, o.replynum)
        && equals(posttime, o.posttime)
        && equals(factoryname, o.factoryname)
        && equals(isup, o.isup)
        && equals(ishot, o.ishot)
        && equals(issecret, o.issecret)
        && equals(isfollow, o.isfollow)
        && equals(isblock, o.isblock)
        && equals(ishistory, o.ishistory)
        && equals(gender, o.gender)
        && equals(faceurl, o.faceurl)
        && equals(channelid, o.channelid)
        && equals(channelname, o.channelname)
        && equals(topictype, o.topictype)
        && equals(distance, o.distance)
        && equals(upusers, o.upusers)
        && equals(detailimgurl, o.detailimgurl)
        && equals(province, o.province)
        && equals(city, o.city)
        && equals(region, o.region)
        && equals(rid, o.rid)
        && equals(title, o.title)
        && equals(imglist, o.imglist)
        && equals(readnum, o.readnum)
        && equals(flag, o.flag)
        && equals(isfav, o.isfav)
        && equals(followstate, o.followstate)
        && equals(userlevel, o.userlevel);
  }

  /**
   * Zero in the inherited hashCode field means not yet computed. A message whose hash really is 0
   * is recomputed on every call, which still gives the same answer because all fields are final.
   * Threads that race here each arrive at the same number.
   */
  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies the running total by 37 and adds the next field's hash, with a null
      // scalar counting as 0. For example, postid 5 and uid 2 give 5, then 5*37+2 = 187; a null
      // nick then gives 187*37+0 = 6919. Overflow wraps around silently.
      result = postid != null ? postid.hashCode() : 0;
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (nick != null ? nick.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (factoryid != null ? factoryid.hashCode() : 0);
      result = result * 37 + (topicid != null ? topicid.hashCode() : 0);
      result = result * 37 + (topicname != null ? topicname.hashCode() : 0);
      result = result * 37 + (imgurl != null ? imgurl.hashCode() : 0);
      result = result * 37 + (upnum != null ? upnum.hashCode() : 0);
      result = result * 37 + (replynum != null ? replynum.hashCode() : 0);
      result = result * 37 + (posttime != null ? posttime.hashCode() : 0);
      result = result * 37 + (factoryname != null ? factoryname.hashCode() : 0);
      result = result * 37 + (isup != null ? isup.hashCode() : 0);
      result = result * 37 + (ishot != null ? ishot.hashCode() : 0);
      result = result * 37 + (issecret != null ? issecret.hashCode() : 0);
      result = result * 37 + (isfollow != null ? isfollow.hashCode() : 0);
      result = result * 37 + (isblock != null ? isblock.hashCode() : 0);
      result = result * 37 + (ishistory != null ? ishistory.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (faceurl != null ? faceurl.hashCode() : 0);
      result = result * 37 + (channelid != null ? channelid.hashCode() : 0);
      result = result * 37 + (channelname != null ? channelname.hashCode() : 0);
      result = result * 37 + (topictype != null ? topictype.hashCode() : 0);
      result = result * 37 + (distance != null ? distance.hashCode() : 0);
      // A null list adds 1 rather than 0. That is the value java.util.List defines as the hashCode
      // of an empty list, so a null upusers and an empty one hash the same.
      result = result * 37 + (upusers != null ? upusers.hashCode() : 1);
      result = result * 37 + (detailimgurl != null ? detailimgurl.hashCode() : 0);
      result = result * 37 + (province != null ? province.hashCode() : 0);
      result = result * 37 + (city != null ? city.hashCode() : 0);
      result = result * 37 + (region != null ? region.hashCode() : 0);
      result = result * 37 + (rid != null ? rid.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      // The same 1-for-null rule as upusers.
      result = result * 37 + (imglist != null ? imglist.hashCode() : 1);
      result = result * 37 + (readnum != null ? readnum.hashCode() : 0);
      result = result * 37 + (flag != null ? flag.hashCode() : 0);
      result = result * 37 + (isfav != null ? isfav.hashCode() : 0);
      result = result * 37 + (followstate != null ? followstate.hashCode() : 0);
      result = result * 37 + (userlevel != null ? userlevel.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * A mutable holder for every field, with no synchronisation. Its public fields can be set
   * directly or through the setters. Each build() call creates a new PostDetail from the builder's
   * current values, so one builder can produce several messages.
   */
  public static final class Builder extends Message.Builder<PostDetail> {

    public Integer postid;
    public Integer uid;
    public String nick;
    public String message;
    public Integer factoryid;
    public Integer topicid;
    public String topicname;
    public String imgurl;
    public Integer upnum;
    public Integer replynum;
    public Integer posttime;
    public String factoryname;
    public Boolean isup;
    public Boolean ishot;
    public Boolean issecret;
    public Boolean isfollow;
    public Boolean isblock;
    public Boolean ishistory;
    public Integer gender;
    public String faceurl;
    public Integer channelid;
    public String channelname;
    public TopicType topictype;
    public Double distance;
    public List<UpUserInfo> upusers;
    public String detailimgurl;
    public String province;
    public String city;
    public String region;
    public Integer rid;
    public String title;
    public List<String> imglist;
    public Integer readnum;
    public Integer flag;
    public Boolean isfav;
    public Integer followstate;
    public Integer userlevel;

    /**
     * All fields start as null, so build() fails until postid, uid, nick and message are set.
     */
    public Builder() {
    }

    /**
     * Pre-fills the builder for edit-and-rebuild. With a null message, it returns right after
     * super(message) and every field stays null. Scalars are boxed numbers, strings or enum
     * constants, which cannot change, so they are shared as is. The two lists go through copyOf
     * instead.
     */
    public Builder(PostDetail message) {
      super(message);
      if (message == null) return;
      this.postid = message.postid;
      this.uid = message.uid;
      this.nick = message.nick;
      // The constructor parameter named message shadows the field, so this.message is the String
      // field and message.message is the source's value.
      this.message = message.message;
      this.factoryid = message.factoryid;
      this.topicid = message.topicid;
      this.topicname = message.topicname;
      this.imgurl = message.imgurl;
      this.upnum = message.upnum;
      this.replynum = message.replynum;
      this.posttime = message.posttime;
      this.factoryname = message.factoryname;
      this.isup = message.isup;
      this.ishot = message.ishot;
      this.issecret = message.issecret;
      this.isfollow = message.isfollow;
      this.isblock = message.isblock;
      this.ishistory = message.ishistory;
      this.gender = message.gender;
      this.faceurl = message.faceurl;
      this.channelid = message.channelid;
      this.channelname = message.channelname;
      this.topictype = message.topictype;
      this.distance = message.distance;
      this.upusers = copyOf(message.upusers);
      this.detailimgurl = message.detailimgurl;
      this.province = message.province;
      this.city = message.city;
      this.region = message.region;
      this.rid = message.rid;
      this.title = message.title;
      this.imglist = copyOf(message.imglist);
      this.readnum = message.readnum;
      this.flag = message.flag;
      this.isfav = message.isfav;
      this.followstate = message.followstate;
      this.userlevel = message.userlevel;
    }

    /**
     * Each setter stores its argument, null included, and returns this for chaining. Passing null
     * clears a value set earlier.
     */
    public final Builder postid(Integer postid) {
      this.postid = postid;
      return this;
    }

    public final Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    public final Builder nick(String nick) {
      this.nick = nick;
      return this;
    }

    public final Builder message(String message) {
      this.message = message;
      return this;
    }

    public final Builder factoryid(Integer factoryid) {
      this.factoryid = factoryid;
      return this;
    }

    public final Builder topicid(Integer topicid) {
      this.topicid = topicid;
      return this;
    }

    public final Builder topicname(String topicname) {
      this.topicname = topicname;
      return this;
    }

    public final Builder imgurl(String imgurl) {
      this.imgurl = imgurl;
      return this;
    }

    public final Builder upnum(Integer upnum) {
      this.upnum = upnum;
      return this;
    }

    public final Builder replynum(Integer replynum) {
      this.replynum = replynum;
      return this;
    }

    public final Builder posttime(Integer posttime) {
      this.posttime = posttime;
      return this;
    }

    public final Builder factoryname(String factoryname) {
      this.factoryname = factoryname;
      return this;
    }

    public final Builder isup(Boolean isup) {
      this.isup = isup;
      return this;
    }

    public final Builder ishot(Boolean ishot) {
      this.ishot = ishot;
      return this;
    }

    public final Builder issecret(Boolean issecret) {
      this.issecret = issecret;
      return this;
    }

    public final Builder isfollow(Boolean isfollow) {
      this.isfollow = isfollow;
      return this;
    }

    public final Builder isblock(Boolean isblock) {
      this.isblock = isblock;
      return this;
    }

    public final Builder ishistory(Boolean ishistory) {
      this.ishistory = ishistory;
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

    public final Builder channelid(Integer channelid) {
      this.channelid = channelid;
      return this;
    }

    public final Builder channelname(String channelname) {
      this.channelname = channelname;
      return this;
    }

    public final Builder topictype(TopicType topictype) {
      this.topictype = topictype;
      return this;
    }

    public final Builder distance(Double distance) {
      this.distance = distance;
      return this;
    }

    /**
     * Unlike the scalar setters, the two list setters pass the list through checkForNulls before
     * storing it.
     */
    public final Builder upusers(List<UpUserInfo> upusers) {
      this.upusers = checkForNulls(upusers);
      return this;
    }

    public final Builder detailimgurl(String detailimgurl) {
      this.detailimgurl = detailimgurl;
      return this;
    }

    public final Builder province(String province) {
      this.province = province;
      return this;
    }

    public final Builder city(String city) {
      this.city = city;
      return this;
    }

    public final Builder region(String region) {
      this.region = region;
      return this;
    }

    public final Builder rid(Integer rid) {
      this.rid = rid;
      return this;
    }

    public final Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * The same checkForNulls step as upusers.
     */
    public final Builder imglist(List<String> imglist) {
      this.imglist = checkForNulls(imglist);
      return this;
    }

    public final Builder readnum(Integer readnum) {
      this.readnum = readnum;
      return this;
    }

    public final Builder flag(Integer flag) {
      this.flag = flag;
      return this;
    }

    public final Builder isfav(Boolean isfav) {
      this.isfav = isfav;
      return this;
    }

    public final Builder followstate(Integer followstate) {
      this.followstate = followstate;
      return this;
    }

    public final Builder userlevel(Integer userlevel) {
      this.userlevel = userlevel;
      return this;
    }

    /**
     * checkRequiredFields runs first, so a builder missing any REQUIRED field among tags 1 to 4
     * fails here rather than yielding a message.
     */
    @Override
    public final PostDetail build() {
      checkRequiredFields();
      return new PostDetail(this);
    }
  }
}
