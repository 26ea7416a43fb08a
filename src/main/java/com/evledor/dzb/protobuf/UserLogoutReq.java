/*
 * Wire message with no declared fields; its only content is what the builder passes to setBuilder,
 * and every instance equals every other.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;

public final class UserLogoutReq extends Message {

	private static final long serialVersionUID = 0L;

	public UserLogoutReq() {
	}

	private UserLogoutReq(Builder builder) {
		setBuilder(builder);
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UserLogoutReq> {

		public Builder() {
		}

		public Builder(UserLogoutReq message) {
			super(message);
		}

		@Override
		public final UserLogoutReq build() {
			return new UserLogoutReq(this);
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof UserLogoutReq))
			return false;
		// No declared fields to compare, so any two UserLogoutReq instances are equal.
		return true;
	}

	@Override
	public final int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// The hash is always 0, so the cache check never sticks and the value is simply
			// recomputed.
			result = 0;
			hashCode = result;
		}
		return result;
	}
}
