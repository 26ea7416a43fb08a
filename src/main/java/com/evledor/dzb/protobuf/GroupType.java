/*
 * Wire protocol enum naming five kinds of group, numbered 1 to 5.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum GroupType implements ProtoEnum {
  /**
   * Numbering starts at 1, and no constant has the value 0.
   */
  GT_CHANNEL(1),
  
  GT_HOMETOWN(2),
  
  GT_FACTORY(3),
  
  GT_TOPICS(4),
  
  GT_HOTFACTORY(5);

  private final int value;

  private GroupType(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
