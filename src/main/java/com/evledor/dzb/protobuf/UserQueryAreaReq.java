/*
 * Single-field Wire message holding an optional mobile number string; Builder, equals and hashCode
 * all work on that one field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class UserQueryAreaReq extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_MOBILENO = "";

	@ProtoField(tag = 1, type = STRING)
	public final String mobileno;

	/**
	 * There is no null check: a null mobileno means the field is absent.
	 */
	public UserQueryAreaReq(String mobileno) {
		this.mobileno = mobileno;
	}

	private UserQueryAreaReq(Builder builder) {
		this(builder.mobileno);
		setBuilder(builder);
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UserQueryAreaReq> {

		public String mobileno;

		public Builder() {
		}

		/**
		 * A null message leaves mobileno unset instead of failing.
		 */
		public Builder(UserQueryAreaReq message) {
			super(message);
			if (message == null)
				return;
			this.mobileno = message.mobileno;
		}

		public final Builder mobileno(String mobileno) {
			this.mobileno = mobileno;
			return this;
		}

		@Override
		public final UserQueryAreaReq build() {
			return new UserQueryAreaReq(this);
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof UserQueryAreaReq))
			return false;
		UserQueryAreaReq o2 = (UserQueryAreaReq) o;
		return equals(mobileno, o2.mobileno);
	}

	@Override
	public final int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// The hash is the string's own hashCode, or 0 when the field is null. A 0 result is
			// never cached, so a null number is rehashed on every call.
			result = mobileno != null ? mobileno.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}
}
