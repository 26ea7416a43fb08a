/*
 * Wire protobuf enum of error codes: 0 for success, a base of 23000 and codes 23001 to 23003 after
 * it. getValue returns these numbers, not the ordinals.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 *积分错误码
 */
public enum ErrMsgPoint implements ProtoEnum {
  EM_POINT_SUC(0),
  EM_POINT_BASE(23000),
  EM_POINT_PARAERR(23001),
  EM_POINT_CODEERR(23002),
  EM_POINT_DBERR(23003);

  private final int value;

  ErrMsgPoint(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
