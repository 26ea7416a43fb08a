/*
 * A Wire protobuf enum whose five constants carry wire numbers 0 to 4, returned by getValue.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum PostStatus implements ProtoEnum {
  /**
   * 未知
   */
  PS_UNKNOW(0),

  /**
   * 有效
   */
  PS_VALID(1),

  /**
   * 删除
   */
  PS_DEL(2),

  /**
   * 封杀
   */
  PS_BAN(3),

  /**
   * 审核
   */
  PS_AUDIT(4);

  /**
   * The wire number. This enum's numbers start at 0.
   */
  private final int value;

  private PostStatus(int value) {
    this.value = value;
  }

  @Override public final int getValue() {
    return value;
  }
}
