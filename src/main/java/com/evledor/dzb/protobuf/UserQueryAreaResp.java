/*
 * Wire message holding two optional strings, province and city, with the usual chained Builder,
 * field-wise equals and a hash cached after first use.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class UserQueryAreaResp extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Defaults exist alongside the fields, but the constructors never substitute them for nulls.
	 */
	public static final String DEFAULT_PROVINCE = "";
	public static final String DEFAULT_CITY = "";

	@ProtoField(tag = 1, type = STRING)
	public final String province;

	@ProtoField(tag = 2, type = STRING)
	public final String city;

	public UserQueryAreaResp(String province, String city) {
		this.province = province;
		this.city = city;
	}

	private UserQueryAreaResp(Builder builder) {
		this(builder.province, builder.city);
		setBuilder(builder);
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UserQueryAreaResp> {

		public String province;

		public String city;

		public Builder() {
		}

		/**
		 * Copies both strings from an existing message so a caller can change one and rebuild. A
		 * null message yields an empty builder.
		 */
		public Builder(UserQueryAreaResp message) {
			super(message);
			if (message == null)
				return;
			this.province = message.province;
			this.city = message.city;
		}

		public final Builder province(String province) {
			this.province = province;
			return this;
		}

		public final Builder city(String city) {
			this.city = city;
			return this;
		}

		@Override
		public final UserQueryAreaResp build() {
			return new UserQueryAreaResp(this);
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof UserQueryAreaResp))
			return false;
		UserQueryAreaResp o2 = (UserQueryAreaResp) o;
		// Both strings must match, including both being null.
		return equals(province, o2.province) && equals(city, o2.city);
	}

	@Override
	public final int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: province "a" (hash 97) and city null give 97 * 37 + 0 = 3589, which is then
			// cached.
			result = province != null ? province.hashCode() : 0;
			result = result * 37 + (city != null ? city.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
