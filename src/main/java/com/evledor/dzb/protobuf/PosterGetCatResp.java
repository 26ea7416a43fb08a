/*
 * Defines a Wire protobuf response that carries a repeated list of PosterCategory messages, with a
 * nested Builder. It has no required field, so Builder.build goes straight to the private
 * constructor without a required-field check. The public constructor passes the list through
 * immutableCopyOf, and equals and hashCode depend only on that list.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class PosterGetCatResp extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<PosterCategory> DEFAULT_CATS = Collections.emptyList();

    @ProtoField(tag = 1, label = REPEATED, messageType = PosterCategory.class)
    public final List<PosterCategory> cats;

    public PosterGetCatResp(List<PosterCategory> cats) {
        this.cats = immutableCopyOf(cats);
    }

    private PosterGetCatResp(Builder builder) {
        this(builder.cats);
        setBuilder(builder);
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PosterGetCatResp)) return false;
        PosterGetCatResp other = (PosterGetCatResp) o;
        return equals(cats, other.cats);
    }

    @Override public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list hashes to 1 rather than 0, and List.hashCode gives 1 for an empty list
            // too, so both share the hash 1. Being nonzero, that value is cached after the first
            // call.
            result = cats != null ? cats.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PosterGetCatResp> {

        public List<PosterCategory> cats;

        public Builder() {
        }

        public Builder(PosterGetCatResp message) {
            super(message);
            if (message == null) return;
            this.cats = copyOf(message.cats);
        }

        /**
         * checkForNulls is applied only through this setter. It does not run when the public cats
         * field is assigned directly or when the Builder(message) constructor copies cats in.
         */
        public Builder cats(List<PosterCategory> cats) {
            this.cats = checkForNulls(cats);
            return this;
        }

        @Override public PosterGetCatResp build() {
            return new PosterGetCatResp(this);
        }
    }
}
