/*
 * Request message carrying two required unsigned 32-bit values, fid under tag 1 and choice under
 * tag 2. A caller fills both on the nested Builder and calls build(), which checks that neither is
 * missing. The Builder's copy constructor lets an existing request be changed one field at a time.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PostsSalaryVoteReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_FID = 0;

  /**
   * factoryid  工厂id
   */
  @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
  public final Integer fid;

  /**
   * Neither DEFAULT constant is applied by the constructors, so an unset fid or choice stays null.
   */
  public static final Integer DEFAULT_CHOICE = 0;

  /**
   * choice  选择，选项
   */
  @ProtoField(label = REQUIRED, tag = 2, type = UINT32)
  public final Integer choice;

  public PostsSalaryVoteReq(Integer fid, Integer choice) {
    this.fid = fid;
    this.choice = choice;
  }

  private PostsSalaryVoteReq(Builder builder) {
    this(builder.fid, builder.choice);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostsSalaryVoteReq)) return false;
    PostsSalaryVoteReq o = (PostsSalaryVoteReq) other;
    return equals(fid, o.fid)
        && equals(choice, o.choice);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = fid != null ? fid.hashCode() : 0;
      // The hash folds fid first and then choice: fid 12 and choice 2 give 12*37 + 2 = 446.
      // Swapping the two values gives 2*37 + 12 = 86, so field order matters.
      result = result * 37 + (choice != null ? choice.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostsSalaryVoteReq> {

    public Integer fid;
    public Integer choice;

    public Builder() {
    }

    public Builder(PostsSalaryVoteReq message) {
      super(message);
      if (message == null) return;
      this.fid = message.fid;
      this.choice = message.choice;
    }

    public Builder fid(Integer fid) {
      this.fid = fid;
      return this;
    }

    public Builder choice(Integer choice) {
      this.choice = choice;
      return this;
    }

    @Override public PostsSalaryVoteReq build() {
      // Both fid and choice must be non-null at this point. The public two-argument constructor
      // has no such check.
      checkRequiredFields();
      return new PostsSalaryVoteReq(this);
    }
  }
}
