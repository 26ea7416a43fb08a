/*
 * Wire message carrying an old and a new password string, both marked REQUIRED. The Builder
 * collects the two strings, and build() runs the required-field check before constructing. The
 * public two-argument constructor skips that check and accepts nulls. equals and hashCode use both
 * fields, and the hash is cached after it is first computed.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserModPasswdReq extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_OLDPASSWD = "";
	public static final String DEFAULT_NEWPASSWD = "";

	/**
	 * REQUIRED means build() refuses a builder on which this field is still null; any non-null
	 * string passes.
	 */
	@ProtoField(label = REQUIRED, tag = 1, type = STRING)
	public final String oldpasswd;

	@ProtoField(label = REQUIRED, tag = 2, type = STRING)
	public final String newpasswd;

	public UserModPasswdReq(String oldpasswd, String newpasswd) {
		this.oldpasswd = oldpasswd;
		this.newpasswd = newpasswd;
	}

	private UserModPasswdReq(Builder builder) {
		this(builder.oldpasswd, builder.newpasswd);
		setBuilder(builder);
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UserModPasswdReq> {

		public String oldpasswd;

		public String newpasswd;

		public Builder() {
		}

		public Builder(UserModPasswdReq message) {
			super(message);
			if (message == null)
				return;
			this.oldpasswd = message.oldpasswd;
			this.newpasswd = message.newpasswd;
		}

		public final Builder oldpasswd(String oldpasswd) {
			this.oldpasswd = oldpasswd;
			return this;
		}

		public final Builder newpasswd(String newpasswd) {
			this.newpasswd = newpasswd;
			return this;
		}

		@Override
		public final UserModPasswdReq build() {
			// Must run before the constructor so that an incomplete builder never yields a
			// message.
			checkRequiredFields();
			return new UserModPasswdReq(this);
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof UserModPasswdReq))
			return false;
		UserModPasswdReq o2 = (UserModPasswdReq) o;
		return equals(oldpasswd, o2.oldpasswd) && equals(newpasswd, o2.newpasswd);
	}

	@Override
	public final int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: with both fields null the result is 0, which is not cached and is
			// recomputed on each call.
			result = oldpasswd != null ? oldpasswd.hashCode() : 0;
			result = result * 37 + (newpasswd != null ? newpasswd.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
