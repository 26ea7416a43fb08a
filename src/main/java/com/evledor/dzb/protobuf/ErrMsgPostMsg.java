/*
 * Wire protobuf enum of error codes with no zero member: a base of 81000 followed by codes 81001
 * to 81010, one per constant in declaration order. getValue returns these numbers, so
 * EM_POSTMSG_TOPIC gives 81010 though its ordinal is 10.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 *留言类
 */
public enum ErrMsgPostMsg implements ProtoEnum {
  EM_POSTMSG_BASE(81000),
  EM_POSTMSG_SENS(81001),
  EM_POSTMSG_LINK(81002),
  EM_POSTMSG_BAN(81003),
  EM_POSTMSG_FREQ(81004),
  EM_POSTMSG_NICK(81005),
  EM_POSTMSG_CHANNEL(81006),
  EM_POSTMSG_BLACK(81007),
  EM_POSTMSG_NORIGHT(81008),
  EM_POSTMSG_SELFFO(81009),
  EM_POSTMSG_TOPIC(81010);

  private final int value;

  ErrMsgPostMsg(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
