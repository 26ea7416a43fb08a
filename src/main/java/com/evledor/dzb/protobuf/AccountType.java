package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

//用来区分账号形式
public enum AccountType implements ProtoEnum {

  //只能是手机号。
  AT_MOBILE(1),

  //只能是qq号。
  AT_QQ(2),

  //只能是微信号。
  AT_WEIXIN(3),

  //只能是邮箱。
  AT_EMAIL(4),

  //只能是微博号。
  AT_WEIBO(5),

  //只能是昵称。
  AT_NICK(6),;

  private final int value;

  /**
   * Protobuf writes this number, not the ordinal, so each constant's number must stay fixed.
   */
  private AccountType(int value) {
    this.value = value;
  }

  /** Return the constant's value. */
  @Override public final int getValue() {
    return this.value;
  }
}
