package com.evledor.dzb.protobuf;

import android.content.Context;

/**
 * The check of a posts answer under the name the poster callbacks use: PostsProtocol.checkResult.
 */
public final class ResponseChecker {

	private ResponseChecker() {
	}

	/**
	 * True when the session is valid and head.ret is success; otherwise a tip has been shown.
	 */
	public static boolean checkResponseHeader(Context context, Response response) {
		return PostsProtocol.checkResult(context, response);
	}
}
