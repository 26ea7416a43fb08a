/*
 * Protobuf enum of reply kinds; getValue() returns the number, 0 to 3, that each constant is
 * written as on the wire.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * 回复类型
 */
public enum PostsReplyType implements ProtoEnum {
  PRT_UNKOWN(0),

  PRT_POST(1),

  PRT_REPLYME(2),

  PRT_REPLYOTHER(3);

  private final int value;

  PostsReplyType(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
