/*
 * A Wire protobuf enum whose six constants carry wire numbers 1 to 6, returned by getValue.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum PostType implements ProtoEnum {
  /**
   * 帖子
   */
  PT_POST(1),

  /**
   * 回复
   */
  PT_REPLY(2),

  /**
   * 回复投票
   */
  PT_VOTEREPLY(3),

  /**
   * 其他
   */
  PT_OTHER(4),

  /**
   * 发帖人
   */
  PT_POSTER(5),

  /**
   * 发帖人回复
   */
  PT_POSTEREPLY(6);

  /**
   * Changing this fixed wire number breaks data encoded earlier.
   */
  private final int value;

  private PostType(int value) {
    this.value = value;
  }

  @Override public final int getValue() {
    return value;
  }
}
