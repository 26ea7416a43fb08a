/*
 * Wire message with no fields, built through its Builder; every instance equals every other, so
 * hashCode returns the constant 0 to keep the two consistent.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;

public final class PointGetTaskReq extends Message {
	private static final long serialVersionUID = 0L;

	public PointGetTaskReq() {
	}

	private PointGetTaskReq(final Builder builder) {
		setBuilder(builder);
	}

	@Override
	public final boolean equals(final Object other) {
		if (other == this)
			return true;
		// With no fields to compare, the type test alone decides equality.
		return (other instanceof PointGetTaskReq);
	}

	@Override
	public final int hashCode() {
		return 0;
	}

	public static final class Builder extends Message.Builder<PointGetTaskReq> {
		public Builder() {
		}

		public Builder(final PointGetTaskReq message) {
			super(message);
		}

		@Override
		public final PointGetTaskReq build() {
			return new PointGetTaskReq(this);
		}
	}		
}
