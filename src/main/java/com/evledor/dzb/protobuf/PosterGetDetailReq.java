/*
 * Defines a Wire protobuf request that names one poster by its required unsigned id, pid, with a
 * nested Builder. build checks that pid is set before calling the private constructor, while the
 * public constructor stores pid as given, null included.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PosterGetDetailReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_PID = Integer.valueOf(0);

    @ProtoField(tag = 1, label = REQUIRED, type = UINT32)
    public final Integer pid;

    public PosterGetDetailReq(Integer pid) {
        this.pid = pid;
    }

    private PosterGetDetailReq(Builder builder) {
        this(builder.pid);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PosterGetDetailReq)) return false;
        PosterGetDetailReq other = (PosterGetDetailReq) o;
        return equals(pid, other.pid);
    }

    /**
     * The hash is just pid's Integer hash, so pid 5 gives 5, which is then cached. pid 0 or null
     * gives 0, which the cache treats as unset, so it is recomputed on each call.
     */
    @Override public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = pid != null ? pid.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PosterGetDetailReq> {

        public Integer pid;

        public Builder() {
        }

        public Builder(PosterGetDetailReq message) {
            super(message);
            if (message == null) return;
            this.pid = message.pid;
        }

        public Builder pid(Integer pid) {
            this.pid = pid;
            return this;
        }

        @Override public PosterGetDetailReq build() {
            checkRequiredFields();
            return new PosterGetDetailReq(this);
        }
    }
}
