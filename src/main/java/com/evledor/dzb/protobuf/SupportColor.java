/*
 * A protobuf enum with wire values 0, 1 and 2, where 0 is SC_UNKOWN, exposed through getValue.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum SupportColor implements ProtoEnum {
  SC_UNKOWN(0),
  SC_BLUE(1),
  SC_RED(2);

  private final int value;

  private SupportColor(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
