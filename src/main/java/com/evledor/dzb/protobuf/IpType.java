/*
 * Wire protocol enum choosing how a client picks a server address: by IP range, by nearest access
 * point, or by domain name.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * IP类型
 */
public enum IpType implements ProtoEnum {
  /** 
   * 默认地址走IP段；如果没有，则走最近的
   */
  IPTYPE_PRE(0),
  
  /** 
   * IP就近接入
   */
  IPTYPE_NEAR(1),
  
  /** 
   * 域名
   */
  IPTYPE_DOMAIN(2);

  private final int value;

  private IpType(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
