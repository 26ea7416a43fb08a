/*
 * Protobuf enum whose three constants each carry the number Wire writes for them, exposed through
 * getValue.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum REGSTATUS implements ProtoEnum {
  /**
   *<code>RS_UNDONE = 0;</code>
   */
  RS_UNDONE(0),
  /**
   *<code>RS_NORMAL = 1;</code>
   */
  RS_NORMAL(1),
  /**
   *<code>RS_BAN = 2;</code>
   */
  RS_BAN(2),
  ;

  private final int value;

  REGSTATUS(int value) {
    this.value = value;
  }

  @Override public final int getValue() {
    return value;
  }
}
