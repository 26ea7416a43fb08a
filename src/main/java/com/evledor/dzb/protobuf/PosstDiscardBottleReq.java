/*
 * Wire request message with two required fields, an unsigned 32-bit task id under tag 1 and a
 * BottleType under tag 2. The Builder gathers them through chained setters, and build checks that
 * both are set before calling the private constructor; the public constructor stores its arguments
 * unchecked. Equality compares both fields, and the hash is cached after it is first computed.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PosstDiscardBottleReq extends Message {
	private static final long serialVersionUID	= 0L;
	public static final Integer	    DEFAULT_TASKID   = Integer.valueOf(0);
	public static final BottleType  DEFAULT_TYPE = BottleType.BT_USER;
	
	/**
	 * 任务id
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
	public final Integer taskid;
	
	/**
	 * 瓶子类型
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.ENUM)
	public final BottleType type;

	public PosstDiscardBottleReq(final Integer taskid, final BottleType type) {
		this.taskid = taskid;
		this.type	   = type;
	}

	private PosstDiscardBottleReq(final Builder builder) {
		this(builder.taskid, builder.type);
		setBuilder(builder);
	}

	@Override
	public final boolean equals(final Object other) {
		if (other == this)
			return true;
		if (!(other instanceof PosstDiscardBottleReq)) {
			return false;
		} else {
			final PosstDiscardBottleReq o = (PosstDiscardBottleReq) other;
			return equals(taskid, o.taskid) && equals(type, o.type);
		}
	}

	@Override
	public final int hashCode() {
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			// Computed as taskid*37 + the type's hash; for example, taskid 3 with a null type
			// gives 111. A result of 0 is never treated as cached, so such a message is rehashed
			// on every call.
			hashCode =
				  ((taskid != null ? taskid.hashCode() : 0) * 37)
				  + (type != null ? type.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<PosstDiscardBottleReq> {
		public Integer taskid;
		public BottleType type;

		public Builder() {
		}

		public Builder(final PosstDiscardBottleReq message) {
			super(message);
			if (message == null) {
				return;
			} else {
				this.taskid	= message.taskid;
				this.type	= message.type;
			}
		}

		public final Builder taskid(final Integer taskid) {
			this.taskid	= taskid;
			return this;
		}

		public final Builder type(final BottleType type) {
			this.type = type;
			return this;
		}

		@Override
		public final PosstDiscardBottleReq build() {
			// Fails when taskid or type is missing, before any message is built.
			checkRequiredFields();
			return new PosstDiscardBottleReq(this);
		}
	}		
}
