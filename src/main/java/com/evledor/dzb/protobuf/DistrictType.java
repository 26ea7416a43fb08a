/*
 * Wire protobuf enum of four district kinds whose getValue returns the explicit numbers 1 to 4,
 * not the ordinals.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum DistrictType implements ProtoEnum {
  DT_COUNTRY(1),
  DT_PROVINCE(2),
  DT_CITY(3),
  DT_DISTRICT(4);

  private final int value;

  DistrictType(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
