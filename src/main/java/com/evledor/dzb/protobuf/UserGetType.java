/*
 * Enumerates the gettype values of UserGetUserListReq, with wire numbers 1 to 8; getValue returns
 * that number, which is one more than the constant's ordinal.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

public enum UserGetType implements ProtoEnum {
    UGT_FOLLOW(1),
    UGT_FANS(2),
    UGT_POP(3),
    UGT_RECOMM(4),
    UGT_HOMETOWN(5),
    UGT_COLLEAGUE(6),
    UGT_HOT1(7),
    UGT_HOT2(8);

    private final int value;

    private UserGetType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
