/*
 * Protobuf enum of seven topic kinds; getValue returns each constant's wire number, 0 through 6,
 * used when encoding ENUM fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum TopicType implements ProtoEnum {
  TT_COMMON(0),

  TT_TRUTH(1),

  TT_DARE(2),

  TT_VOTE(3),

  TT_CHANNEL(4),

  TT_HOMETOWN(5),

  TT_FACTORY(6);

  private final int value;

  private TopicType(int value) {
    this.value = value;
  }

  @Override public final int getValue() {
    return value;
  }
}
