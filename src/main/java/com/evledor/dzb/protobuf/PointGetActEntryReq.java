/*
 * Wire protobuf request message with a single optional INT32 field, source, and a Builder that
 * copies or sets it.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** 积分请求 */
public final class PointGetActEntryReq extends Message {
    public static final Integer DEFAULT_SOURCE = 0;

    /**
     * Since source is optional, build() skips checkRequiredFields and accepts a null source.
     * DEFAULT_SOURCE is not applied when source is unset.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer source;

    private static final long serialVersionUID = 0L;

    public PointGetActEntryReq(Integer source) {
        this.source = source;
    }

    private PointGetActEntryReq(Builder builder) {
        this(builder.source);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PointGetActEntryReq)) return false;
        PointGetActEntryReq o = (PointGetActEntryReq) other;
        return equals(source, o.source);
    }

    /**
     * The hash is source.hashCode(), cached in the inherited hashCode field. source = 5 hashes to
     * 5, while source = 0 or null yields 0, which reads as not yet computed and so is recomputed
     * on each call.
     */
    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = source != null ? source.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PointGetActEntryReq> {
        public Integer source;

        public Builder() {
        }

        public Builder(PointGetActEntryReq message) {
            super(message);
            if (message == null) return;
            this.source = message.source;
        }

        public final Builder source(Integer source) {
            this.source = source;
            return this;
        }

        @Override
        public final PointGetActEntryReq build() {
            return new PointGetActEntryReq(this);
        }
    }
}
