/*
 * Defines a Wire protobuf request for a page of posters, carrying three required unsigned numbers,
 * pid, cid and page, with a nested Builder. Builder.build checks that all three are set before
 * construction, while the public constructor takes them by position with no check. equals compares
 * the three fields in order, and hashCode folds them with a multiplier of 37 and caches the
 * result.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PosterGetListReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_PID = Integer.valueOf(0);
    public static final Integer DEFAULT_CID = Integer.valueOf(0);
    /**
     * DEFAULT_PAGE is 0, but unset fields stay null and build rejects them, so a builder must set
     * page explicitly, even to 0.
     */
    public static final Integer DEFAULT_PAGE = Integer.valueOf(0);

    @ProtoField(tag = 1, label = REQUIRED, type = UINT32)
    public final Integer pid;

    @ProtoField(tag = 2, label = REQUIRED, type = UINT32)
    public final Integer cid;

    @ProtoField(tag = 3, label = REQUIRED, type = UINT32)
    public final Integer page;

    /**
     * All three arguments are Integer and positional, so swapping pid and cid still compiles; the
     * Builder's named setters avoid that.
     */
    public PosterGetListReq(Integer pid, Integer cid, Integer page) {
        this.pid = pid;
        this.cid = cid;
        this.page = page;
    }

    private PosterGetListReq(Builder builder) {
        this(builder.pid, builder.cid, builder.page);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PosterGetListReq)) return false;
        PosterGetListReq other = (PosterGetListReq) o;
        return equals(pid, other.pid)
                && equals(cid, other.cid)
                && equals(page, other.page);
    }

    /**
     * For example, pid 1, cid 2 and page 3 give (1*37 + 2)*37 + 3 = 1446. If all three are 0 or
     * null the hash is 0, which is never cached and so is recomputed on each call.
     */
    @Override public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = pid != null ? pid.hashCode() : 0;
            result = result * 37 + (cid != null ? cid.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PosterGetListReq> {

        public Integer pid;
        public Integer cid;
        public Integer page;

        public Builder() {
        }

        public Builder(PosterGetListReq message) {
            super(message);
            if (message == null) return;
            this.pid = message.pid;
            this.cid = message.cid;
            this.page = message.page;
        }

        public Builder pid(Integer pid) {
            this.pid = pid;
            return this;
        }

        public Builder cid(Integer cid) {
            this.cid = cid;
            return this;
        }

        public Builder page(Integer page) {
            this.page = page;
            return this;
        }

        @Override public PosterGetListReq build() {
            checkRequiredFields();
            return new PosterGetListReq(this);
        }
    }
}
