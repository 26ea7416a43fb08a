/*
 * Wire message wrapping one optional TimeLimitTask under tag 1, created either directly or by
 * setting task on the Builder and calling build. Equality and the cached hash depend only on that
 * one field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PointGetTaskResp extends Message {
	private static final long serialVersionUID = 0L;
	
	/**
	 * 限时任务
	 */
	@ProtoField(tag = 1)
	public final TimeLimitTask task;

	public PointGetTaskResp(final TimeLimitTask task) {
		this.task = task;
	}

	private PointGetTaskResp(final Builder builder) {
		this(builder.task);
		setBuilder(builder);
	}

	@Override
	public final boolean equals(final Object other) {
		if (other == this)
			return true;
		return (other instanceof PointGetTaskResp) && equals(task, ((PointGetTaskResp) other).task);
	}

	@Override
	public final int hashCode() {
		int hashCode = this.hashCode;
		// Zero means not yet computed, so a null task, or one whose own hash is 0, is rehashed on
		// every call; otherwise the result is exactly task.hashCode().
		if (hashCode == 0) {
			hashCode = task != null ? task.hashCode() : 0;
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<PointGetTaskResp> {
		public TimeLimitTask task;

		public Builder() {
		}

		/**
		 * A null message leaves task null.
		 */
		public Builder(final PointGetTaskResp message) {
			super(message);
			if (message == null) {
				return;
			} else {
				this.task = message.task;
			}
		}

		public final Builder task(final TimeLimitTask task) {
			this.task = task;
			return this;
		}

		@Override
		public final PointGetTaskResp build() {
			return new PointGetTaskResp(this);
		}
	}		
}
