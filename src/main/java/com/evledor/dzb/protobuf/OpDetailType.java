/*
 * Proto enum of four constants; the constructor sets their wire numbers 1 to 4, and getValue
 * returns them.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

/** op部分消息种类 */
public enum OpDetailType implements ProtoEnum {
    /** 贴贴 */
    ODT_POST(1),

    /** 话题 */
    ODT_TOPIC(2),

    /** 广告 */
    ODT_AD(3),

    ODT_RECUSER(4);

    private final int value;

    private OpDetailType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
