/*
 * Protobuf enum of verification reasons whose numbers 1 to 6 are the values written on the wire.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum VerifyReason implements ProtoEnum {
  VR_REG(1),

  VR_LOGIN(2),

  VR_FIND(3),

  VR_SENSOP(4),

  VR_EVILOP(5),

  VR_BIND(6),
  ;

  private final int value;

  private VerifyReason(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
