/*
 * Immutable Wire protobuf message carrying four optional string fields, a title, content, a link
 * and an image link, under tags 1 to 4. A caller sets values through the public Builder's chained
 * setters and calls build, which passes them to the private constructor; the public constructor
 * stores its arguments directly with no checks. Equality compares all four fields, and hashCode
 * folds them together and caches the result in the base class's hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PointGetShareResp extends Message {
	private static final long serialVersionUID	= 0L;
	public static final String DEFAULT_TITLE	= "";
	public static final String DEFAULT_CONTENT	= "";
	public static final String DEFAULT_URL		= "";
	public static final String DEFAULT_IMGURL	= "";

	/**
	 * 分享消息标题
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String title;

	/**
	 * 分享消息内容
	 */
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String content;

	/**
	 * 分享链接
	 */
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String url;

	/**
	 * 分享图片链接
	 */
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String imgurl;

	public PointGetShareResp(final String title, final String content, final String url, final String imgurl) {
		this.title	 = title;
		this.content = content;
		this.url	 = url;
		this.imgurl	 = imgurl;
	}

	/**
	 * Copies the builder's values first, then passes the builder to the base class so it can take
	 * whatever builder state it keeps.
	 */
	private PointGetShareResp(final Builder builder) {
		this(builder.title, builder.content, builder.url, builder.imgurl);
		setBuilder(builder);
	}

	@Override
	public final boolean equals(final Object other) {
		if (other == this)
			return true;
		if (!(other instanceof PointGetShareResp)) {
			return false;
		} else {
			final PointGetShareResp o = (PointGetShareResp) other;
			return equals(title, o.title) && equals(content, o.content) && equals(url, o.url) && equals(imgurl, o.imgurl);
		}
	}

	@Override
	public final int hashCode() {
		int hashCode = this.hashCode;
		// Zero marks the hash as not yet computed, so a message whose four fields are all null
		// (hash 0) is rehashed on every call. Fields fold as ((title*37 + content)*37 + url)*37 +
		// imgurl, with int overflow wrapping; for example, with only imgurl set the result is just
		// imgurl.hashCode().
		if (hashCode == 0) {
			int hashCode_title	 = title	!= null ? title.hashCode()		: 0;
			int hashCode_content = content	!= null ? content.hashCode()	: 0;
			int hashCode_url	 = url		!= null ? url.hashCode()		: 0;
			int hashCode_imgurl  = imgurl	!= null ? imgurl.hashCode()		: 0;
			hashCode =
				  ((
					  ((
						  ((hashCode_title * 37) + hashCode_content) * 37)
					  + hashCode_url) * 37)
				  + hashCode_imgurl);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<PointGetShareResp> {
		public String title;
		public String content;
		public String url;
		public String imgurl;

		public Builder() {
		}

		/**
		 * With a null message the field copy is skipped and all four fields stay null.
		 */
		public Builder(final PointGetShareResp message) {
			super(message);
			if (message == null) {
				return;
			} else {
				this.title		 = message.title;
				this.content	 = message.content;
				this.url		 = message.url;
				this.imgurl		 = message.imgurl;
			}
		}

		public final Builder title(final String title) {
			this.title = title;
			return this;
		}

		public final Builder content(final String content) {
			this.content = content;
			return this;
		}

		public final Builder url(final String url) {
		    this.url = url;
		    return this;
		}

		public final Builder imgurl(final String imgurl) {
			this.imgurl = imgurl;
			return this;
		}

		@Override
		public final PointGetShareResp build() {
			return new PointGetShareResp(this);
		}
	}		
}
