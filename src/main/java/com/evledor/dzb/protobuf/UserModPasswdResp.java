/*
 * Fieldless Wire message; the builder is only handed to setBuilder, every instance equals every
 * other, and the hash is constant.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;

public final class UserModPasswdResp extends Message {

	private static final long serialVersionUID = 0L;

	public UserModPasswdResp() {
	}

	private UserModPasswdResp(Builder builder) {
		setBuilder(builder);
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UserModPasswdResp> {

		public Builder() {
		}

		public Builder(UserModPasswdResp message) {
			super(message);
		}

		@Override
		public final UserModPasswdResp build() {
			return new UserModPasswdResp(this);
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof UserModPasswdResp))
			return false;
		// With no fields declared, any two UserModPasswdResp instances are equal.
		return true;
	}

	@Override
	public final int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// The hash is always 0, so it is recomputed on every call instead of cached.
			result = 0;
			hashCode = result;
		}
		return result;
	}
}
