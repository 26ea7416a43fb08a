/*
 * Tags where a client obtained a post it requests, from the topic list up to a scheduled task, as
 * Wire protocol numbers 0 to 16 in declaration order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum GetPostSource implements ProtoEnum {
  /**
   * The zero value, which has no doc, marks an unknown source.
   */
  GPS_UNKNOW(0),
  
  /** 
   * 表示从话题列表获取的话题
   */
  GPS_LIST(1),
  
  /** 
   * 表示从捞瓶子获取的话题
   */
  GPS_BOTTLE(2),
  
  /** 
   * 表示推送话题
   */
  GPS_TOPIC(3),
  
  /** 
   * 关注的工厂帖子
   */
  GPS_FACTORY(4),
  
  /** 
   * 从第三方推荐的消息信息
   */
  GPS_CHAT(5),
  
  /** 
   * 从频道关注列表假消息
   */
  GPS_CHANNEL(6),
  
  /** 
   * 从热门话题拿到假消息
   */
  GPS_HOT(7),
  
  /** 
   * 从好友私信拿到消息
   */
  GPS_MESSAGE(8),
  
  /** 
   * 从我的帖子拿到消息
   */
  GPS_MINE(9),
  
  /** 
   * 从话题消息里面拿消息
   */
  GPS_TOPICDETAIL(10),
  
  /** 
   * 从频道拿到话题消息
   */
  GPS_CHANNELDETAIL(11),
  
  /** 
   * 从家乡拿到话题消息
   */
  GPS_HOMETOWNDETAIL(12),
  
  /** 
   * @Me列表点击
   */
  GPS_FOLLOW(13),
  
  /** 
   * 收藏列表点击
   */
  GPS_FAV(14),
  
  /** 
   * 头像、通知、私信列表
   */
  GPS_GROUP(15),
  
  /** 
   * 定时任务会告诉app拿消息
   */
  GPS_TIMETASK(16);

  private final int value;

  private GetPostSource(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    // Returns the number that identifies the source on the wire.
    return value;
  }
}
