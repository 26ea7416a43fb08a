/*
 * Immutable Wire protobuf message carrying the result of a login: a numeric uid, session id,
 * profile strings, a GENDER value, an int state, a nested HomeTown message and a signature string.
 * Instances come either from the public nine-argument constructor or from Builder, whose build()
 * copies each builder field into the matching final field and then hands the builder to
 * setBuilder. equals and hashCode cover all nine fields, and the hash is cached in the inherited
 * hashCode field after first use.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class UserLoginResp extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Values for when a field is absent; neither constructor substitutes them, so an unset field
	 * stays null.
	 */
	public static final Integer DEFAULT_UID = Integer.valueOf(0);
	public static final String DEFAULT_SESSIONID = "";
	public static final String DEFAULT_NICKNAME = "";
	public static final String DEFAULT_MOBILENO = "";
	public static final GENDER DEFAULT_GENDER = GENDER.GND_UNKNOW;
	public static final String DEFAULT_IMGURL = "";
	public static final Integer DEFAULT_STATE = Integer.valueOf(0);
	public static final String DEFAULT_USERSIGN = "";

	/**
	 * Tag numbers fix each field's identity on the wire, so changing one breaks peers that encode
	 * the old number. No field is REQUIRED, so build() performs no presence check. UINT32 is
	 * carried in a signed Integer, so values above 2147483647 read back as negative.
	 */
	@ProtoField(tag = 1, type = UINT32)
	public final Integer uid;

	@ProtoField(tag = 2, type = STRING)
	public final String sessionid;

	@ProtoField(tag = 3, type = STRING)
	public final String nickname;

	@ProtoField(tag = 4, type = STRING)
	public final String mobileno;

	@ProtoField(tag = 5, type = ENUM)
	public final GENDER gender;

	@ProtoField(tag = 6, type = STRING)
	public final String imgurl;

	/**
	 * Unlike uid, state is INT32, so negative values are valid here.
	 */
	@ProtoField(tag = 7, type = INT32)
	public final Integer state;

	/**
	 * No type attribute: this is a nested message whose encoding comes from the HomeTown class
	 * itself.
	 */
	@ProtoField(tag = 8)
	public final HomeTown home;

	@ProtoField(tag = 9, type = STRING)
	public final String usersign;

	public UserLoginResp(Integer uid, String sessionid, String nickname, String mobileno, GENDER gender, String imgurl, Integer state, HomeTown home, String usersign) {
		this.uid = uid;
		this.sessionid = sessionid;
		this.nickname = nickname;
		this.mobileno = mobileno;
		this.gender = gender;
		this.imgurl = imgurl;
		this.state = state;
		this.home = home;
		this.usersign = usersign;
	}

	/**
	 * Order matters: the nine-argument constructor assigns the fields first, then setBuilder takes
	 * whatever else the builder holds from the Message base.
	 */
	private UserLoginResp(Builder builder) {
		this(builder.uid, builder.sessionid, builder.nickname, builder.mobileno, builder.gender, builder.imgurl, builder.state, builder.home, builder.usersign);
		setBuilder(builder);
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UserLoginResp> {

		public Integer uid;

		public String sessionid;

		public String nickname;

		public String mobileno;

		public GENDER gender;

		public String imgurl;

		public Integer state;

		public HomeTown home;

		public String usersign;

		public Builder() {
		}

		/**
		 * A null message leaves every field null, the same as the no-argument builder. Otherwise
		 * each field reference is copied, so the nested HomeTown object is shared rather than
		 * duplicated.
		 */
		public Builder(UserLoginResp message) {
			super(message);
			if (message == null)
				return;
			this.uid = message.uid;
			this.sessionid = message.sessionid;
			this.nickname = message.nickname;
			this.mobileno = message.mobileno;
			this.gender = message.gender;
			this.imgurl = message.imgurl;
			this.state = message.state;
			this.home = message.home;
			this.usersign = message.usersign;
		}

		public final Builder uid(Integer uid) {
			this.uid = uid;
			return this;
		}

		public final Builder sessionid(String sessionid) {
			this.sessionid = sessionid;
			return this;
		}

		public final Builder nickname(String nickname) {
			this.nickname = nickname;
			return this;
		}

		public final Builder mobileno(String mobileno) {
			this.mobileno = mobileno;
			return this;
		}

		public final Builder gender(GENDER gender) {
			this.gender = gender;
			return this;
		}

		public final Builder imgurl(String imgurl) {
			this.imgurl = imgurl;
			return this;
		}

		public final Builder state(Integer state) {
			this.state = state;
			return this;
		}

		public final Builder home(HomeTown home) {
			this.home = home;
			return this;
		}

		public final Builder usersign(String usersign) {
			this.usersign = usersign;
			return this;
		}

		/**
		 * Creates a new immutable message from the current field values; later setter calls on
		 * this builder do not change messages already built.
		 */
		@Override
		public final UserLoginResp build() {
			return new UserLoginResp(this);
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof UserLoginResp))
			return false;
		UserLoginResp o2 = (UserLoginResp) o;
		// The two-argument equals inherited from Message compares each pair null-safely. Fields
		// are checked in declaration order, and the first mismatch ends the check.
		return equals(uid, o2.uid) && equals(sessionid, o2.sessionid) && equals(nickname, o2.nickname) && equals(mobileno, o2.mobileno) && equals(gender, o2.gender)
				&& equals(imgurl, o2.imgurl) && equals(state, o2.state) && equals(home, o2.home) && equals(usersign, o2.usersign);
	}

	@Override
	public final int hashCode() {
		// A cached value of 0 means not yet computed, so a message whose fields all hash to 0
		// (every field null) is recomputed on each call. Each step multiplies by 37 and adds the
		// next field's hash, wrapping on int overflow. With only uid = 5 set, the result is 5
		// multiplied by 37 eight times.
		int result = hashCode;
		if (result == 0) {
			result = uid != null ? uid.hashCode() : 0;
			result = result * 37 + (sessionid != null ? sessionid.hashCode() : 0);
			result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
			result = result * 37 + (mobileno != null ? mobileno.hashCode() : 0);
			result = result * 37 + (gender != null ? gender.hashCode() : 0);
			result = result * 37 + (imgurl != null ? imgurl.hashCode() : 0);
			result = result * 37 + (state != null ? state.hashCode() : 0);
			result = result * 37 + (home != null ? home.hashCode() : 0);
			result = result * 37 + (usersign != null ? usersign.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
