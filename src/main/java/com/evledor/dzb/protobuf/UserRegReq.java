/*
 * Wire message for a registration request. It carries an AccountType enum plus account, password,
 * mobile number and verification code strings, all REQUIRED, and two optional strings for an image
 * code and an invite code. Callers fill a Builder through chained setters. build() first checks
 * that every REQUIRED field is set, then copies the seven values into the final fields and calls
 * setBuilder. The public seven-argument constructor performs no such check. equals and hashCode
 * cover all seven fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserRegReq extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Defaults, including AT_MOBILE for the account type, are not filled in by build(). A required
	 * field left null makes build() fail rather than taking its default.
	 */
	public static final AccountType DEFAULT_ACCOUNTTYPE = AccountType.AT_MOBILE;
	public static final String DEFAULT_ACCOUNT = "";
	public static final String DEFAULT_PASSWD = "";
	public static final String DEFAULT_MOBILENO = "";
	public static final String DEFAULT_VERIFYCODE = "";
	public static final String DEFAULT_IMGCODE = "";
	public static final String DEFAULT_INVITECODE = "";

	/**
	 * Tags 1 to 5 are REQUIRED and 6 and 7 are optional. Changing a label changes what build()
	 * accepts, and changing a tag changes the encoding seen by peers.
	 */
	@ProtoField(label = REQUIRED, tag = 1, type = ENUM)
	public final AccountType accounttype;

	@ProtoField(label = REQUIRED, tag = 2, type = STRING)
	public final String account;

	@ProtoField(label = REQUIRED, tag = 3, type = STRING)
	public final String passwd;

	@ProtoField(label = REQUIRED, tag = 4, type = STRING)
	public final String mobileno;

	@ProtoField(label = REQUIRED, tag = 5, type = STRING)
	public final String verifycode;

	@ProtoField(tag = 6, type = STRING)
	public final String imgcode;

	@ProtoField(tag = 7, type = STRING)
	public final String invitecode;

	/**
	 * Assigns every argument as given, including nulls for required fields, since only build()
	 * checks presence.
	 */
	public UserRegReq(AccountType accounttype, String account, String passwd, String mobileno, String verifycode, String imgcode, String invitecode) {
		this.accounttype = accounttype;
		this.account = account;
		this.passwd = passwd;
		this.mobileno = mobileno;
		this.verifycode = verifycode;
		this.imgcode = imgcode;
		this.invitecode = invitecode;
	}

	private UserRegReq(Builder builder) {
		this(builder.accounttype, builder.account, builder.passwd, builder.mobileno, builder.verifycode, builder.imgcode, builder.invitecode);
		setBuilder(builder);
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UserRegReq> {

		public AccountType accounttype;

		public String account;

		public String passwd;

		public String mobileno;

		public String verifycode;

		public String imgcode;

		public String invitecode;

		public Builder() {
		}

		/**
		 * Lets a caller resubmit a request with one field changed, because every field is copied.
		 * A null message leaves all fields unset, so build() would then fail on the required ones.
		 */
		public Builder(UserRegReq message) {
			super(message);
			if (message == null)
				return;
			this.accounttype = message.accounttype;
			this.account = message.account;
			this.passwd = message.passwd;
			this.mobileno = message.mobileno;
			this.verifycode = message.verifycode;
			this.imgcode = message.imgcode;
			this.invitecode = message.invitecode;
		}

		public final Builder accounttype(AccountType accounttype) {
			this.accounttype = accounttype;
			return this;
		}

		public final Builder account(String account) {
			this.account = account;
			return this;
		}

		public final Builder passwd(String passwd) {
			this.passwd = passwd;
			return this;
		}

		public final Builder mobileno(String mobileno) {
			this.mobileno = mobileno;
			return this;
		}

		public final Builder verifycode(String verifycode) {
			this.verifycode = verifycode;
			return this;
		}

		public final Builder imgcode(String imgcode) {
			this.imgcode = imgcode;
			return this;
		}

		public final Builder invitecode(String invitecode) {
			this.invitecode = invitecode;
			return this;
		}

		@Override
		public final UserRegReq build() {
			// Runs before the private constructor, so a failed check leaves no partly built
			// message. Optional imgcode and invitecode may still be null.
			checkRequiredFields();
			return new UserRegReq(this);
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof UserRegReq))
			return false;
		UserRegReq o2 = (UserRegReq) o;
		// The comparison covers the optional fields too, so two requests that differ only in
		// invitecode are not equal.
		return equals(accounttype, o2.accounttype) && equals(account, o2.account) && equals(passwd, o2.passwd) && equals(mobileno, o2.mobileno)
				&& equals(verifycode, o2.verifycode) && equals(imgcode, o2.imgcode) && equals(invitecode, o2.invitecode);
	}

	@Override
	public final int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Same 37-multiplier chain as the other messages. With all seven fields null the
			// result is 0 and is recomputed on each call.
			result = accounttype != null ? accounttype.hashCode() : 0;
			result = result * 37 + (account != null ? account.hashCode() : 0);
			result = result * 37 + (passwd != null ? passwd.hashCode() : 0);
			result = result * 37 + (mobileno != null ? mobileno.hashCode() : 0);
			result = result * 37 + (verifycode != null ? verifycode.hashCode() : 0);
			result = result * 37 + (imgcode != null ? imgcode.hashCode() : 0);
			result = result * 37 + (invitecode != null ? invitecode.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
