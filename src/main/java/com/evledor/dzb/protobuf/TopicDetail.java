/*
 * Immutable Wire protobuf message for one topic, with twenty-three tagged fields, two of them
 * required. An instance comes either from the public all-fields constructor or from Builder.
 * Builder.build() first checks the required fields, then passes itself to the private constructor,
 * which also attaches the builder's unknown fields through setBuilder. Every field is nullable and
 * null means absent; no shown code applies the DEFAULT_ constants. equals and hashCode cover all
 * twenty-three fields, and the hash is cached in the inherited hashCode field after first use.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class TopicDetail extends Message {

  /**
   * Fallback values paired by name with the fields below. Nothing in this class substitutes them,
   * so a null field stays null, and a reader that wants 0, "" or TT_COMMON must apply the matching
   * constant itself.
   */
  public static final Integer DEFAULT_TOPICID = 0;
  public static final String DEFAULT_TOPICNAME = "";
  public static final String DEFAULT_TOPICDESC = "";
  public static final String DEFAULT_IMGURL = "";
  public static final Integer DEFAULT_POSTNUM = 0;
  public static final Integer DEFAULT_BEGINTIME = 0;
  public static final String DEFAULT_DETAILIMGURL = "";
  public static final TopicType DEFAULT_TOPICTYPE = TopicType.TT_COMMON;
  public static final Integer DEFAULT_BLUECOUNT = 0;
  public static final Integer DEFAULT_REDCOUNT = 0;
  public static final Integer DEFAULT_UIDNUM = 0;
  public static final String DEFAULT_BLUENAME = "";
  public static final String DEFAULT_REDNAME = "";
  public static final SupportColor DEFAULT_SPCOLOR = SupportColor.SC_UNKOWN;
  public static final String DEFAULT_TITLE = "";
  public static final Integer DEFAULT_JUMPTYPE = 0;
  public static final String DEFAULT_JUMPURL = "";
  public static final Integer DEFAULT_SORTTYPE = 0;
  public static final Integer DEFAULT_ACTTYPE = 0;
  public static final Integer DEFAULT_ENDTIME = 0;
  public static final String DEFAULT_GROUPDESC = "";
  public static final String DEFAULT_LIMITDESC = "";
  public static final Boolean DEFAULT_ACTIVITY = false;

  /**
   * Message is Serializable, and this fixed serial version is what Java serialization of this
   * class records.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Tag numbers identify fields on the wire, so renumbering a tag makes earlier encoded bytes land
   * in the wrong field. REQUIRED means build() refuses a null topicid.
   */
  @ProtoField(tag = 1, type = INT32, label = REQUIRED)
  public final Integer topicid;

  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String topicname;

  @ProtoField(tag = 3, type = STRING)
  public final String topicdesc;

  @ProtoField(tag = 4, type = STRING)
  public final String imgurl;

  @ProtoField(tag = 5, type = INT32)
  public final Integer postnum;

  /**
   * UINT32 values are carried in a signed Integer, so a wire value above 2147483647 shows up as
   * negative; for example 2147483648 reads as -2147483648. The same holds for every UINT32 field
   * in this class.
   */
  @ProtoField(tag = 6, type = UINT32)
  public final Integer begintime;

  @ProtoField(tag = 7, type = STRING)
  public final String detailimgurl;

  /**
   * Holds the TopicType constant whose getValue() number is written under tag 8.
   */
  @ProtoField(tag = 8, type = ENUM)
  public final TopicType topictype;

  @ProtoField(tag = 9, type = UINT32)
  public final Integer bluecount;

  @ProtoField(tag = 10, type = UINT32)
  public final Integer redcount;

  @ProtoField(tag = 11, type = INT32)
  public final Integer uidnum;

  @ProtoField(tag = 12, type = STRING)
  public final String bluename;

  @ProtoField(tag = 13, type = STRING)
  public final String redname;

  @ProtoField(tag = 14, type = ENUM)
  public final SupportColor spcolor;

  @ProtoField(tag = 15, type = STRING)
  public final String title;

  @ProtoField(tag = 16, type = INT32)
  public final Integer jumptype;

  @ProtoField(tag = 17, type = STRING)
  public final String jumpurl;

  @ProtoField(tag = 18, type = UINT32)
  public final Integer sorttype;

  @ProtoField(tag = 19, type = INT32)
  public final Integer acttype;

  @ProtoField(tag = 20, type = UINT32)
  public final Integer endtime;

  @ProtoField(tag = 21, type = STRING)
  public final String groupdesc;

  @ProtoField(tag = 22, type = STRING)
  public final String limitdesc;

  @ProtoField(tag = 23, type = BOOL)
  public final Boolean activity;

  /**
   * Assigns the arguments exactly as given. It runs no required-field check, so topicid and
   * topicname may be null here, and it does not call setBuilder, so no unknown fields are
   * attached.
   */
  public TopicDetail(Integer topicid, String topicname, String topicdesc, String imgurl, Integer postnum, Integer begintime, String detailimgurl, TopicType topictype, Integer bluecount, Integer redcount, Integer uidnum, String bluename, String redname, SupportColor spcolor, String title, Integer jumptype, String jumpurl, Integer sorttype, Integer acttype, Integer endtime, String groupdesc, String limitdesc, Boolean activity) {
    this.topicid = topicid;
    this.topicname = topicname;
    this.topicdesc = topicdesc;
    this.imgurl = imgurl;
    this.postnum = postnum;
    this.begintime = begintime;
    this.detailimgurl = detailimgurl;
    this.topictype = topictype;
    this.bluecount = bluecount;
    this.redcount = redcount;
    this.uidnum = uidnum;
    this.bluename = bluename;
    this.redname = redname;
    this.spcolor = spcolor;
    this.title = title;
    this.jumptype = jumptype;
    this.jumpurl = jumpurl;
    this.sorttype = sorttype;
    this.acttype = acttype;
    this.endtime = endtime;
    this.groupdesc = groupdesc;
    this.limitdesc = limitdesc;
    this.activity = activity;
  }

  /**
   * Called only from Builder.build(). It chains to the public constructor for the field values,
   * then setBuilder copies the builder's unknown fields into the message.
   */
  private TopicDetail(Builder builder) {
    this(builder.topicid, builder.topicname, builder.topicdesc, builder.imgurl, builder.postnum, builder.begintime, builder.detailimgurl, builder.topictype, builder.bluecount, builder.redcount, builder.uidnum, builder.bluename, builder.redname, builder.spcolor, builder.title, builder.jumptype, builder.jumpurl, builder.sorttype, builder.acttype, builder.endtime, builder.groupdesc, builder.limitdesc, builder.activity);
    setBuilder(builder);
  }

  @Override
  public final boolean equals(Object o) {
    // Identity shortcut first. The instanceof test then also rejects null, because instanceof is
    // false for null.
    if (o == this) return true;
    if (!(o instanceof TopicDetail)) return false;
    TopicDetail o_ = (TopicDetail) o;
    // The inherited two-argument equals treats two nulls as a match but null and a value as
    // different. So a message with postnum null is not equal to one with postnum 0, even though 0
    // is DEFAULT_POSTNUM.
    return equals(topicid, o_.topicid)
        && equals(topicname, o_.topicname)
        && equals(topicdesc, o_.topicdesc)
        && equals(imgurl, o_.imgurl)
        && equals(postnum, o_.postnum)
        && equals(begintime, o_.begintime)
        && equals(detailimgurl, o_.detailimgurl)
        && equals(topictype, o_.topictype)
        && equals(bluecount, o_.bluecount)
        && equals(redcount, o_.redcount)
        && equals(uidnum, o_.uidnum)
        && equals(bluename, o_.bluename)
        && equals(redname, o_.redname)
        && equals(spcolor, o_.spcolor)
        && equals(title, o_.title)
        && equals(jumptype, o_.jumptype)
        && equals(jumpurl, o_.jumpurl)
        && equals(sorttype, o_.sorttype)
        && equals(acttype, o_.acttype)
        && equals(endtime, o_.endtime)
        && equals(groupdesc, o_.groupdesc)
        && equals(limitdesc, o_.limitdesc)
        && equals(activity, o_.activity);
  }

  @Override
  public final int hashCode() {
    // The inherited hashCode field holds the cached value, and 0 means not yet computed. Because
    // every field is final the cache never goes stale, but a message whose real hash is 0 is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = topicid != null ? topicid.hashCode() : 0;
      // Each step multiplies by 37 and adds the next field's hash, with null fields adding 0, in
      // int arithmetic that wraps on overflow. For topicid 1 and topicname "a" (hash 97), the
      // result after two steps is 1*37+97 = 134.
      result = result * 37 + (topicname != null ? topicname.hashCode() : 0);
      result = result * 37 + (topicdesc != null ? topicdesc.hashCode() : 0);
      result = result * 37 + (imgurl != null ? imgurl.hashCode() : 0);
      result = result * 37 + (postnum != null ? postnum.hashCode() : 0);
      result = result * 37 + (begintime != null ? begintime.hashCode() : 0);
      result = result * 37 + (detailimgurl != null ? detailimgurl.hashCode() : 0);
      result = result * 37 + (topictype != null ? topictype.hashCode() : 0);
      result = result * 37 + (bluecount != null ? bluecount.hashCode() : 0);
      result = result * 37 + (redcount != null ? redcount.hashCode() : 0);
      result = result * 37 + (uidnum != null ? uidnum.hashCode() : 0);
      result = result * 37 + (bluename != null ? bluename.hashCode() : 0);
      result = result * 37 + (redname != null ? redname.hashCode() : 0);
      result = result * 37 + (spcolor != null ? spcolor.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (jumptype != null ? jumptype.hashCode() : 0);
      result = result * 37 + (jumpurl != null ? jumpurl.hashCode() : 0);
      result = result * 37 + (sorttype != null ? sorttype.hashCode() : 0);
      result = result * 37 + (acttype != null ? acttype.hashCode() : 0);
      result = result * 37 + (endtime != null ? endtime.hashCode() : 0);
      result = result * 37 + (groupdesc != null ? groupdesc.hashCode() : 0);
      result = result * 37 + (limitdesc != null ? limitdesc.hashCode() : 0);
      result = result * 37 + (activity != null ? activity.hashCode() : 0);
      // result is a local variable, so the shared field only ever receives the finished sum, never
      // a partial one.
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable builder with one public field per message field. Its setters assign and return this
   * for chaining, and build() copies the current values into a new immutable message, so later
   * changes to the builder do not alter messages already built.
   */
  public static final class Builder extends Message.Builder<TopicDetail> {

    public Integer topicid;

    public String topicname;

    public String topicdesc;

    public String imgurl;

    public Integer postnum;

    public Integer begintime;

    public String detailimgurl;

    public TopicType topictype;

    public Integer bluecount;

    public Integer redcount;

    public Integer uidnum;

    public String bluename;

    public String redname;

    public SupportColor spcolor;

    public String title;

    public Integer jumptype;

    public String jumpurl;

    public Integer sorttype;

    public Integer acttype;

    public Integer endtime;

    public String groupdesc;

    public String limitdesc;

    public Boolean activity;

    public Builder() {
    }

    /**
     * Starts from an existing message. super(message) brings over that message's unknown fields,
     * and a null message leaves every field null, the same as the no-argument constructor.
     */
    public Builder(TopicDetail message) {
      super(message);
      if (message == null) return;
      // Values are shared by reference; they are Integer, String, Boolean or enum values, none of
      // which can be changed in place.
      this.topicid = message.topicid;
      this.topicname = message.topicname;
      this.topicdesc = message.topicdesc;
      this.imgurl = message.imgurl;
      this.postnum = message.postnum;
      this.begintime = message.begintime;
      this.detailimgurl = message.detailimgurl;
      this.topictype = message.topictype;
      this.bluecount = message.bluecount;
      this.redcount = message.redcount;
      this.uidnum = message.uidnum;
      this.bluename = message.bluename;
      this.redname = message.redname;
      this.spcolor = message.spcolor;
      this.title = message.title;
      this.jumptype = message.jumptype;
      this.jumpurl = message.jumpurl;
      this.sorttype = message.sorttype;
      this.acttype = message.acttype;
      this.endtime = message.endtime;
      this.groupdesc = message.groupdesc;
      this.limitdesc = message.limitdesc;
      this.activity = message.activity;
    }

    /**
     * Setters accept null, which marks the field absent again. For topicid or topicname, null
     * makes the next build() fail.
     */
    public final Builder topicid(Integer topicid) {
      this.topicid = topicid;
      return this;
    }

    public final Builder topicname(String topicname) {
      this.topicname = topicname;
      return this;
    }

    public final Builder topicdesc(String topicdesc) {
      this.topicdesc = topicdesc;
      return this;
    }

    public final Builder imgurl(String imgurl) {
      this.imgurl = imgurl;
      return this;
    }

    public final Builder postnum(Integer postnum) {
      this.postnum = postnum;
      return this;
    }

    public final Builder begintime(Integer begintime) {
      this.begintime = begintime;
      return this;
    }

    public final Builder detailimgurl(String detailimgurl) {
      this.detailimgurl = detailimgurl;
      return this;
    }

    public final Builder topictype(TopicType topictype) {
      this.topictype = topictype;
      return this;
    }

    public final Builder bluecount(Integer bluecount) {
      this.bluecount = bluecount;
      return this;
    }

    public final Builder redcount(Integer redcount) {
      this.redcount = redcount;
      return this;
    }

    public final Builder uidnum(Integer uidnum) {
      this.uidnum = uidnum;
      return this;
    }

    public final Builder bluename(String bluename) {
      this.bluename = bluename;
      return this;
    }

    public final Builder redname(String redname) {
      this.redname = redname;
      return this;
    }

    public final Builder spcolor(SupportColor spcolor) {
      this.spcolor = spcolor;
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

    public final Builder sorttype(Integer sorttype) {
      this.sorttype = sorttype;
      return this;
    }

    public final Builder acttype(Integer acttype) {
      this.acttype = acttype;
      return this;
    }

    public final Builder endtime(Integer endtime) {
      this.endtime = endtime;
      return this;
    }

    public final Builder groupdesc(String groupdesc) {
      this.groupdesc = groupdesc;
      return this;
    }

    public final Builder limitdesc(String limitdesc) {
      this.limitdesc = limitdesc;
      return this;
    }

    public final Builder activity(Boolean activity) {
      this.activity = activity;
      return this;
    }

    @Override
    public final TopicDetail build() {
      // checkRequiredFields looks for null REQUIRED fields, here topicid and topicname, and fails
      // the build before any message exists. Optional fields left null pass through unchanged.
      checkRequiredFields();
      return new TopicDetail(this);
    }
  }
}
