/*
 * Defines a Wire protobuf response that wraps a single required PosterDetail. Builder.build checks
 * that poster is set before construction, while the public constructor accepts any value. equals
 * and hashCode defer to PosterDetail's own methods, so the wrapper's hash equals the detail's
 * hash.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Label.REQUIRED;

public final class PosterGetDetailResp extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, label = REQUIRED)
    public final PosterDetail poster;

    public PosterGetDetailResp(PosterDetail poster) {
        this.poster = poster;
    }

    private PosterGetDetailResp(Builder builder) {
        this(builder.poster);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PosterGetDetailResp)) return false;
        PosterGetDetailResp other = (PosterGetDetailResp) o;
        return equals(poster, other.poster);
    }

    @Override public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = poster != null ? poster.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PosterGetDetailResp> {

        public PosterDetail poster;

        public Builder() {
        }

        public Builder(PosterGetDetailResp message) {
            super(message);
            if (message == null) return;
            // Shares the same PosterDetail instance with the source message rather than building a
            // new one.
            this.poster = message.poster;
        }

        public Builder poster(PosterDetail poster) {
            this.poster = poster;
            return this;
        }

        @Override public PosterGetDetailResp build() {
            checkRequiredFields();
            return new PosterGetDetailResp(this);
        }
    }
}
