/*
 * A protobuf enum whose six constants map to wire numbers 1 through 6, which getValue returns for
 * encoding.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum ShareChannel implements ProtoEnum {
  SHC_QQ(1),
  SHC_QZONE(2),
  SHC_WX(3),
  SHC_WXPY(4),
  SHC_SMS(5),
  SHC_MAIL(6);

  private final int value;

  private ShareChannel(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
