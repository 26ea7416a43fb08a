package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * 网络类型，放在请求头 Net.netType 中。
 * The numbers are those of com.evledor.dzb.download.NetworkType, so RequestHeaderHelper can map a
 * detected type here with Message.enumFromInt.
 */
public enum NetType implements ProtoEnum {
  /** 
   * 未探测
   */
  UN_DETECT(0),
  
  /** 
   * 无网络
   */
  NO_NETWORK(1),
  
  /** 
   * WIFI
   */
  WIFI(2),
  
  /** 
   * 移动 2G wap / net
   */
  CMWAP(3),
  CMNET(4),
  
  /** 
   * 联通 2G wap / net
   */
  UNIWAP(5),
  UNINET(6),
  
  /** 
   * 电信 wap / net
   */
  CTWAP(7),
  CTNET(8),
  
  /** 
   * 3G wap / net
   */
  WAP3G(9),
  NET3G(10),
  
  /** 
   * 4G wap / net
   */
  WAP4G(11),
  NET4G(12),
  
  /** 
   * 未知运营商 wap / net
   */
  UNKNOW_WAP(13),
  UNKNOWN(14);

  /**
   * Wire writes this number.
   */
  private final int value;

  private NetType(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
