/*
 * A Wire protobuf enum of twelve constants, numbered 1 to 12, each exposing its wire number
 * through getValue.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum PostOperate implements ProtoEnum {
  /**
   * 新发帖
   */
  PO_NEW(1),

  /**
   * 发表评论
   */
  PO_REPLY(2),

  /**
   * 赞帖
   */
  PO_UP(3),

  /**
   * 删帖
   */
  PO_DEL(4),

  PO_CANCEL(5),

  PO_VOTEREPLY(6),

  PO_VOTUPEREPLY(7),

  PO_VOTEDELREPLY(8),

  PO_VOTECANCEL(9),

  PO_LOGIN(10),

  PO_GETLIST(11),

  /**
   * 更改家乡
   */
  PO_HOMETOWN(12);

  /**
   * Encoded data refers to these numbers, so each must stay unique and unchanged.
   */
  private final int value;

  private PostOperate(int value) {
    this.value = value;
  }

  @Override public final int getValue() {
    return value;
  }
}
