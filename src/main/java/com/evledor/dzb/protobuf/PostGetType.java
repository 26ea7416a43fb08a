/*
 * A Wire protobuf enum whose eight constants each carry a fixed wire number, 1 to 8, returned by
 * getValue.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum PostGetType implements ProtoEnum {
  PGT_LOCAL(1),

  /**
   * 工厂专属帖子
   */
  PGT_FACTORY(2),

  PGT_TOPIC(3),

  /**
   * 推荐帖子
   */
  PGT_RECOMMAND(4),

  /**
   * 我发布的帖子
   */
  PGT_MINE(5),

  PGT_CHANNEL(6),

  /**
   * 我关注的帖子
   */
  PGT_FOLLOW(7),

  /**
   * 发帖人id的所有发帖
   */
  PGT_POSTER(8);

  /**
   * This is the number that goes on the wire. Keep it unchanged when renaming or reordering
   * constants.
   */
  private final int value;

  private PostGetType(int value) {
    this.value = value;
  }

  @Override public final int getValue() {
    return value;
  }
}
