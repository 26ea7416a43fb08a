/*
 * Wire protobuf enum of five channel operations whose getValue returns the explicit numbers 1
 * through 5 rather than the ordinals 0 through 4.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum ChannelOperate implements ProtoEnum {
  CO_ADD(1),
  CO_REMOVE(2),
  CO_REMOVEALL(3),
  CO_STICK(4),
  CO_UNSTICk(5);

  private final int value;

  ChannelOperate(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
