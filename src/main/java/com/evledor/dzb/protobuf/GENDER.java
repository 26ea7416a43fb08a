/*
 * Maps gender to the numbers sent on the wire by Wire protocol messages: 0 unknown, 1 male, 2
 * female.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum GENDER implements ProtoEnum {
  /** 
   * 未知
   */
  GND_UNKNOW(0),
  
  /** 
   * 男
   */
  GND_MALE(1),
  
  /** 
   * 女
   */
  GND_FEMALE(2);

  private final int value;

  private GENDER(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
