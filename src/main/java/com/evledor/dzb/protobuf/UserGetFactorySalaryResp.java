/*
 * Response message carrying salary figures for one factory. It holds the factory id, average,
 * minimum and maximum salary as floats, several head counts (uidnum, above and below average,
 * true-salary, voters), a voted flag, the factory channel id and name, and a choice. Every field
 * is optional, so build() runs no required-field check and any field may be null. Values come in
 * through the nested Builder or the thirteen-argument constructor, and equals and hashCode cover
 * all thirteen fields in tag order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class UserGetFactorySalaryResp extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_FID = 0;
  /**
   * The Float defaults are plain constants like the others, and the constructor never puts them in
   * place of null fields.
   */
  public static final Float DEFAULT_AVERAGE = 0F;
  public static final Integer DEFAULT_UIDNUM = 0;
  public static final Float DEFAULT_MINSALARY = 0F;
  public static final Float DEFAULT_MAXSALARY = 0F;
  public static final Integer DEFAULT_HIGHTNUM = 0;
  public static final Integer DEFAULT_LOWNUM = 0;
  public static final Integer DEFAULT_TRUENUM = 0;

  /**
   * The fid field and the other UINT32 fields are held in Java Integers, so wire values above
   * 2147483647 read back as negative numbers.
   */
  @ProtoField(tag = 1, type = UINT32)
  public final Integer fid;

  /**
   * average  平均
   */
  @ProtoField(tag = 2, type = FLOAT)
  public final Float average;

  @ProtoField(tag = 3, type = UINT32)
  public final Integer uidnum;

  /**
   * minsalary  最低工资
   */
  @ProtoField(tag = 4, type = FLOAT)
  public final Float minsalary;

  /**
   * maxsalary  最高工资
   */
  @ProtoField(tag = 5, type = FLOAT)
  public final Float maxsalary;

  /**
   * hightnum   高于平均人数
   */
  @ProtoField(tag = 6, type = UINT32)
  public final Integer hightnum;

  /**
   * lownum     低于平均人数
   */
  @ProtoField(tag = 7, type = UINT32)
  public final Integer lownum;

  /**
   * truenum    工资真实人数
   */
  @ProtoField(tag = 8, type = UINT32)
  public final Integer truenum;

  public static final Integer DEFAULT_VOTENUM = 0;

  /**
   * votenum   投票人数
   */
  @ProtoField(tag = 9, type = UINT32)
  public final Integer votenum;

  /**
   * Because hashvote is a nullable Boolean, a message can carry true, false, or no value at all.
   */
  public static final Boolean DEFAULT_HASHVOTE = false;

  /**
   * hashVote   是否投过票
   */
  @ProtoField(tag = 10, type = BOOL)
  public final Boolean hashvote;

  public static final Integer DEFAULT_CID = 0;

  /**
   * factory channelid
   */
  @ProtoField(tag = 11, type = UINT32)
  public final Integer cid;

  public static final String DEFAULT_CHNNAME = "";

  /**
   * factory channel name
   */
  @ProtoField(tag = 12, type = STRING)
  public final String chnname;

  public static final Integer DEFAULT_CHOICE = 0;

  /**
   * choice  选择，选项
   */
  @ProtoField(tag = 13, type = UINT32)
  public final Integer choice;

  /**
   * All thirteen values are assigned as given, in tag order 1 to 13. Swapping two arguments of the
   * same type, such as hightnum and lownum, still compiles, so the order must be kept by hand.
   */
  public UserGetFactorySalaryResp(Integer fid, Float average, Integer uidnum, Float minsalary, Float maxsalary, Integer hightnum, Integer lownum, Integer truenum, Integer votenum, Boolean hashvote, Integer cid, String chnname, Integer choice) {
    this.fid = fid;
    this.average = average;
    this.uidnum = uidnum;
    this.minsalary = minsalary;
    this.maxsalary = maxsalary;
    this.hightnum = hightnum;
    this.lownum = lownum;
    this.truenum = truenum;
    this.votenum = votenum;
    this.hashvote = hashvote;
    this.cid = cid;
    this.chnname = chnname;
    this.choice = choice;
  }

  private UserGetFactorySalaryResp(Builder builder) {
    this(builder.fid, builder.average, builder.uidnum, builder.minsalary, builder.maxsalary, builder.hightnum, builder.lownum, builder.truenum, builder.votenum, builder.hashvote, builder.cid, builder.chnname, builder.choice);
    // The setBuilder call comes after the delegated constructor has assigned every field, because
    // Java requires the this(...) call to come first.
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserGetFactorySalaryResp)) return false;
    UserGetFactorySalaryResp o = (UserGetFactorySalaryResp) other;
    // Floats compare by Float.equals, so two NaN averages count as equal while 0.0 and -0.0 do
    // not.
    return equals(fid, o.fid)
        && equals(average, o.average)
        && equals(uidnum, o.uidnum)
        && equals(minsalary, o.minsalary)
        && equals(maxsalary, o.maxsalary)
        && equals(hightnum, o.hightnum)
        && equals(lownum, o.lownum)
        && equals(truenum, o.truenum)
        && equals(votenum, o.votenum)
        && equals(hashvote, o.hashvote)
        && equals(cid, o.cid)
        && equals(chnname, o.chnname)
        && equals(choice, o.choice);
  }

  @Override public int hashCode() {
    int result = hashCode;
    // If every field is null, or the fold happens to end at 0, the cache stays at 0 and the hash
    // is recomputed on each call.
    if (result == 0) {
      // Each step multiplies by 37 and adds the next field's hash, with null adding 0. A message
      // whose only set field is choice = 4 hashes to 4, because every earlier step is 0*37+0. Int
      // arithmetic wraps silently on overflow.
      result = fid != null ? fid.hashCode() : 0;
      // Float.hashCode uses the float's bit pattern, so an average of 1.0F contributes 1065353216.
      result = result * 37 + (average != null ? average.hashCode() : 0);
      result = result * 37 + (uidnum != null ? uidnum.hashCode() : 0);
      result = result * 37 + (minsalary != null ? minsalary.hashCode() : 0);
      result = result * 37 + (maxsalary != null ? maxsalary.hashCode() : 0);
      result = result * 37 + (hightnum != null ? hightnum.hashCode() : 0);
      result = result * 37 + (lownum != null ? lownum.hashCode() : 0);
      result = result * 37 + (truenum != null ? truenum.hashCode() : 0);
      result = result * 37 + (votenum != null ? votenum.hashCode() : 0);
      result = result * 37 + (hashvote != null ? hashvote.hashCode() : 0);
      result = result * 37 + (cid != null ? cid.hashCode() : 0);
      result = result * 37 + (chnname != null ? chnname.hashCode() : 0);
      result = result * 37 + (choice != null ? choice.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserGetFactorySalaryResp> {

    public Integer fid;
    public Float average;
    public Integer uidnum;
    public Float minsalary;
    public Float maxsalary;
    public Integer hightnum;
    public Integer lownum;
    public Integer truenum;
    public Integer votenum;
    public Boolean hashvote;
    public Integer cid;
    public String chnname;
    public Integer choice;

    public Builder() {
    }

    /**
     * All thirteen field references are copied from the message, so a caller can change one figure
     * and rebuild without touching the rest.
     */
    public Builder(UserGetFactorySalaryResp message) {
      super(message);
      // A null message gives an empty builder whose build() still succeeds, since no field is
      // required, and yields a message with every field null.
      if (message == null) return;
      this.fid = message.fid;
      this.average = message.average;
      this.uidnum = message.uidnum;
      this.minsalary = message.minsalary;
      this.maxsalary = message.maxsalary;
      this.hightnum = message.hightnum;
      this.lownum = message.lownum;
      this.truenum = message.truenum;
      this.votenum = message.votenum;
      this.hashvote = message.hashvote;
      this.cid = message.cid;
      this.chnname = message.chnname;
      this.choice = message.choice;
    }

    public Builder fid(Integer fid) {
      this.fid = fid;
      return this;
    }

    public Builder average(Float average) {
      this.average = average;
      return this;
    }

    public Builder uidnum(Integer uidnum) {
      this.uidnum = uidnum;
      return this;
    }

    public Builder minsalary(Float minsalary) {
      this.minsalary = minsalary;
      return this;
    }

    public Builder maxsalary(Float maxsalary) {
      this.maxsalary = maxsalary;
      return this;
    }

    public Builder hightnum(Integer hightnum) {
      this.hightnum = hightnum;
      return this;
    }

    public Builder lownum(Integer lownum) {
      this.lownum = lownum;
      return this;
    }

    public Builder truenum(Integer truenum) {
      this.truenum = truenum;
      return this;
    }

    public Builder votenum(Integer votenum) {
      this.votenum = votenum;
      return this;
    }

    public Builder hashvote(Boolean hashvote) {
      this.hashvote = hashvote;
      return this;
    }

    public Builder cid(Integer cid) {
      this.cid = cid;
      return this;
    }

    /**
     * The name is stored as given; null is allowed and hashes as 0.
     */
    public Builder chnname(String chnname) {
      this.chnname = chnname;
      return this;
    }

    public Builder choice(Integer choice) {
      this.choice = choice;
      return this;
    }

    /**
     * There is no checkRequiredFields call here because no field in this message carries the
     * REQUIRED label.
     */
    @Override public UserGetFactorySalaryResp build() {
      return new UserGetFactorySalaryResp(this);
    }
  }
}
