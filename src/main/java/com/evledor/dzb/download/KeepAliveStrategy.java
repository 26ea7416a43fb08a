/*
 * Keep-alive strategy that uses the server's timeout when one is given and otherwise keeps pooled
 * connections for 30000 ms.
 */
package com.evledor.dzb.download;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class KeepAliveStrategy extends DefaultConnectionKeepAliveStrategy {

	@Override
	public final long getKeepAliveDuration(HttpResponse response, HttpContext context) {
		long schedule = super.getKeepAliveDuration(response, context);
		if (schedule == -1) { // 如果服务器没有设置keep-alive这个参数，我们就把它设置成30秒
			schedule = 30 * 1000;
		}
		return schedule;
	}
}
