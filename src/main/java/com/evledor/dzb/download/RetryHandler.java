/*
 * Decides whether a failed request is sent again.
 */
package com.evledor.dzb.download;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

final class RetryHandler implements HttpRequestRetryHandler {

	@Override
	public final boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		// executionCount counts attempts, so with maxRetries at 3, attempts 1 and 2 may retry and
		// the third failure stops.
		if (executionCount >= HttpClientFactory.maxRetries) {
			return false;
		}
		if (exception instanceof NoHttpResponseException) {
			return true;
		}
		if (exception instanceof ClientProtocolException) {
			return true;
		}
		// Any other IOException is retried only for requests without a body, such as GET, so a
		// request body is not sent twice.
		HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
		if (!(request instanceof HttpEntityEnclosingRequest)) {
			return true;
		}
		return false;
	}
}
