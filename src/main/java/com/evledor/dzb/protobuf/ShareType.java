/*
 * A protobuf enum with ten constants numbered 1 through 10 in declaration order; getValue returns
 * that number for Wire encoding.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum ShareType implements ProtoEnum {
  SHT_REG(1),
  SHT_POSTS(2),
  SHT_TOPIC(3),
  SHT_CHANNEL(4),
  SHT_VOTE(5),
  SHT_TRUTH(6),
  SHT_DARE(7),
  SHT_ACT(8),
  SHT_POSTER(9),
  SHT_FOLLOW(10);

  private final int value;

  private ShareType(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
