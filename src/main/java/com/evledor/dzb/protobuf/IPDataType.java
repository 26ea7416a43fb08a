/*
 * Wire protocol enum naming what an address is used for, as numbers 1 to 3: API calls, image
 * downloads, or the default.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum IPDataType implements ProtoEnum {
  /** 
   * API 接口
   */
  IPDATA_TYPE_API(1),
  
  /** 
   * 图片下载
   */
  IPDATA_TYPE_IMAGE_DOWNLOAD(2),
  
  /** 
   * 默认的
   */
  IPDATA_TYPE_DEFAULT(3);

  private final int value;

  private IPDataType(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
