/*
 * Wire request message with two required fields, a ShareType under tag 1 and an unsigned 32-bit id
 * under tag 2. The Builder collects both, and its build runs Wire's required-field check before
 * constructing, whereas the public constructor accepts nulls unchecked. Equality compares both
 * fields, and the hash is cached after it is first computed.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PointSharePostReq extends Message {
	private static final long serialVersionUID	= 0L;
	public static final ShareType DEFAULT_TYPE	= ShareType.SHT_REG;
	public static final Integer   DEFAULT_ID	= Integer.valueOf(0);

	/**
	 * 分享类型
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.ENUM)
	public final ShareType type;
	
	/**
	 * Declared UINT32 but held in a signed Integer, so ids above Integer.MAX_VALUE show up here as
	 * negative values.
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
	public final Integer id;
	
	public PointSharePostReq(final ShareType type, final Integer id) {
		this.type = type;
		this.id   = id;
	}

	private PointSharePostReq(final Builder builder) {
		this(builder.type, builder.id);
		setBuilder(builder);
	}

	@Override
	public final boolean equals(final Object other) {
		if (other == this)
			return true;
		if (!(other instanceof PointSharePostReq)) {
			return false;
		} else {
			final PointSharePostReq o = (PointSharePostReq) other;
			return equals(type, o.type) && equals(id,	  o.id);
		}
	}

	@Override
	public final int hashCode() {
		int hashCode = this.hashCode;
		// Hash is type.hashCode()*37 + id; for example, a null type with id 5 gives 5. Enum hash
		// codes are identity-based, so this value can differ between JVM runs, and a result of 0
		// is recomputed on each call.
		if (hashCode == 0) {
			int hashCode_type = this.type != null ? this.type.hashCode() : 0;
			int hashCode_id   = this.id   != null ? this.id.hashCode()	 : 0;
			hashCode =
				  ((hashCode_type * 37)
				  + hashCode_id);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<PointSharePostReq> {
		public ShareType type;
		public Integer	 id;

		public Builder() {
		}

		public Builder(final PointSharePostReq message) {
			super(message);
			if (message == null) {
				return;
			} else {
				this.type = message.type;
				this.id   = message.id;
			}
		}

		public final Builder type(final ShareType type) {
			this.type = type;
			return this;
		}

		public final Builder id(final Integer id) {
			this.id	= id;
			return this;
		}

		@Override
		public final PointSharePostReq build() {
			// Fails when type or id is still null, so a half-filled builder never yields a
			// message.
			checkRequiredFields();
			return new PointSharePostReq(this);
		}
	}		
}
