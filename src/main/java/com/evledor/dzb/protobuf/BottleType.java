/*
 * Wire protobuf enum whose getValue returns the explicit numbers 1 and 2 rather than the
 * zero-based ordinals.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum BottleType implements ProtoEnum {
  BT_USER(1),
  BT_TIMEOUT(2);

  private final int value;

  BottleType(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
