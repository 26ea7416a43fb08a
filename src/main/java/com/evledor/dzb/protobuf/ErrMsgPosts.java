/*
 * Wire protobuf enum of error codes: 0 for success, a base of 21000, then codes 21001 to 21018,
 * one per constant in order. getValue returns these numbers instead of the ordinals. So
 * EM_POSTS_SUC, ordinal 0, gives 0, but EM_POSTS_BASE, ordinal 1, gives 21000, and
 * EM_POSTS_NOTSTICK, ordinal 19, gives 21018.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 *数据类
 */
public enum ErrMsgPosts implements ProtoEnum {
  EM_POSTS_SUC(0),
  EM_POSTS_BASE(21000),
  EM_POSTS_INVALID(21001),
  EM_POSTS_DBERR(21002),
  EM_POSTS_MSGERR(21003),
  EM_POSTS_MSGILL(21004),
  EM_POSTS_PIDERR(21005),
  EM_POSTS_NORIGHT(21006),
  EM_POSTS_UPDUP(21007),
  EM_POSTS_SENS(21008),
  EM_POSTS_FRQLIMIT(21009),
  EM_POSTS_NUMINVALID(21010),
  EM_POSTS_VOTEDUP(21011),
  EM_POSTS_NOTVOTE(21012),
  EM_POSTS_REPLYDUP(21013),
  EM_POSTS_NOFOLLOW(21014),
  EM_POSTS_INCHAN(21015),
  EM_POSTS_NOTINCHAN(21016),
  EM_POSTS_ALSTICK(21017),
  EM_POSTS_NOTSTICK(21018);

  private final int value;

  ErrMsgPosts(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
