/*
 * Fieldless Wire message; build() only forwards the builder to setBuilder, and all instances
 * compare equal.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;

public final class UserLogoutResp extends Message {

	private static final long serialVersionUID = 0L;

	public UserLogoutResp() {
	}

	private UserLogoutResp(Builder builder) {
		setBuilder(builder);
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UserLogoutResp> {

		public Builder() {
		}

		public Builder(UserLogoutResp message) {
			super(message);
		}

		@Override
		public final UserLogoutResp build() {
			return new UserLogoutResp(this);
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof UserLogoutResp))
			return false;
		// Nothing to compare: any other UserLogoutResp counts as equal.
		return true;
	}

	@Override
	public final int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// The constant 0 is never treated as cached, so this block runs on every call.
			result = 0;
			hashCode = result;
		}
		return result;
	}
}
