/*
 * Wire protobuf enum of error codes: 0 for success, a base of 22000, then 22001 and 22002.
 * getValue returns these numbers rather than the ordinals.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 *系统类
 */
public enum ErrMsgSys implements ProtoEnum {
  EM_SYS_SUC(0),
  EM_SYS_BASE(22000),
  EM_SYS_PARAERR(22001),
  EM_SYS_HEADVALIDERR(22002);

  private final int value;

  ErrMsgSys(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
