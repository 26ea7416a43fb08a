/*
 * Wire message describing one user entry: numeric uid, nickname, face image URL and GENDER value,
 * all optional. Builder setters return the builder for chaining, and build() copies the four
 * values into the final fields before passing the builder to setBuilder. equals and hashCode both
 * walk the same four fields in declaration order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class UserNicks extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Defaults are declared but never applied here; an unset field remains null after build().
	 */
	public static final Integer DEFAULT_UID = Integer.valueOf(0);
	public static final String DEFAULT_NICK = "";
	public static final String DEFAULT_FACEURL = "";
	public static final GENDER DEFAULT_GENDER = GENDER.GND_UNKNOW;

	/**
	 * UINT32 is held in a signed Integer, so values over 2147483647 show up as negative in Java.
	 */
	@ProtoField(tag = 1, type = UINT32)
	public final Integer uid;

	@ProtoField(tag = 2, type = STRING)
	public final String nick;

	@ProtoField(tag = 3, type = STRING)
	public final String faceurl;

	@ProtoField(tag = 4, type = ENUM)
	public final GENDER gender;

	public UserNicks(Integer uid, String nick, String faceurl, GENDER gender) {
		this.uid = uid;
		this.nick = nick;
		this.faceurl = faceurl;
		this.gender = gender;
	}

	private UserNicks(Builder builder) {
		this(builder.uid, builder.nick, builder.faceurl, builder.gender);
		setBuilder(builder);
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UserNicks> {

		public Integer uid;

		public String nick;

		public String faceurl;

		public GENDER gender;

		public Builder() {
		}

		/**
		 * With a null message the builder starts empty, matching the no-argument constructor.
		 */
		public Builder(UserNicks message) {
			super(message);
			if (message == null)
				return;
			this.uid = message.uid;
			this.nick = message.nick;
			this.faceurl = message.faceurl;
			this.gender = message.gender;
		}

		public final Builder uid(Integer uid) {
			this.uid = uid;
			return this;
		}

		public final Builder nick(String nick) {
			this.nick = nick;
			return this;
		}

		public final Builder faceurl(String faceurl) {
			this.faceurl = faceurl;
			return this;
		}

		public final Builder gender(GENDER gender) {
			this.gender = gender;
			return this;
		}

		/**
		 * No required fields, so no presence check runs before construction.
		 */
		@Override
		public final UserNicks build() {
			return new UserNicks(this);
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof UserNicks))
			return false;
		UserNicks o2 = (UserNicks) o;
		return equals(uid, o2.uid) && equals(nick, o2.nick) && equals(faceurl, o2.faceurl) && equals(gender, o2.gender);
	}

	@Override
	public final int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Worked example: uid = 1 with the other three fields null gives 1, 37, 1369, then
			// 50653. A result of 0 is not cached and is recomputed each time.
			result = uid != null ? uid.hashCode() : 0;
			result = result * 37 + (nick != null ? nick.hashCode() : 0);
			result = result * 37 + (faceurl != null ? faceurl.hashCode() : 0);
			result = result * 37 + (gender != null ? gender.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
