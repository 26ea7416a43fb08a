// Stand-in for the cloud storage SDK's RequestBase: one request to the object store for the object
// at url (its key, or a full URL), sent through the Session; the answer's headers are kept in
// responseMeta. Requests run on the SDK's shared worker threads (executor).
package com.cloud.storage.sdk.transfer.core;

import com.cloud.storage.sdk.transfer.model.TransferException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestBase {

	public enum HttpMethod {
		GET,
		PUT,
		HEAD
	}

	/** The headers of the last answer. */
	public static final class ResponseMeta {
		private final List<BasicNameValuePair> headers = new ArrayList<BasicNameValuePair>();

		synchronized void set(Header[] all) {
			headers.clear();
			for (Header h : all) {
				headers.add(new BasicNameValuePair(h.getName(), h.getValue()));
			}
		}

		public synchronized List<BasicNameValuePair> getHeaders() {
			return new ArrayList<BasicNameValuePair>(headers);
		}
	}

	private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3);
	private static final AtomicInteger inFlight = new AtomicInteger();

	/** The operations handed to the workers that have not yet ended. */
	public static int inFlight() {
		return inFlight.get();
	}

	private static final Executor EXECUTOR = new Executor() {
		@Override
		public void execute(final Runnable task) {
			inFlight.incrementAndGet();
			WORKERS.execute(new Runnable() {
				@Override
				public void run() {
					try {
						task.run();
					} finally {
						inFlight.decrementAndGet();
					}
				}
			});
		}
	};

	protected final Session session;
	protected final String url;
	protected HttpMethod method = HttpMethod.GET;
	protected final Executor executor = EXECUTOR;
	protected final ResponseMeta responseMeta = new ResponseMeta();
	private volatile HttpUriRequest current;

	protected RequestBase(Session session, String url) {
		this.session = session;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/** The key under which the object is stored. */
	String getKey() {
		return session.keyOf(session.toUri(url));
	}

	/** A request of the current method for this object. */
	protected HttpUriRequest createRequest() {
		switch (method) {
			case PUT:
				return new HttpPut(session.toUri(url));
			case HEAD:
				return new HttpHead(session.toUri(url));
			default:
				return new HttpGet(session.toUri(url));
		}
	}

	/** Sends the request; an answer other than 2xx becomes a TransferException with the store's code. */
	protected HttpResponse sendRequest(HttpUriRequest request) throws TransferException {
		current = request;
		HttpResponse response;
		try {
			response = session.execute(request);
		} catch (IOException e) {
			throw new TransferException(url, e);
		} finally {
			current = null;
		}
		responseMeta.set(response.getAllHeaders());
		int status = response.getStatusLine().getStatusCode();
		if (status < 200 || status >= 300) {
			Header code = response.getFirstHeader("x-error-code");
			throw new TransferException(url, status, code == null ? null : code.getValue(),
					response.getStatusLine().getReasonPhrase());
		}
		return response;
	}

	/** Stops the request in progress, if any. */
	protected void abort() {
		HttpUriRequest request = current;
		if (request != null) {
			try {
				request.abort();
			} catch (UnsupportedOperationException e) {
				// a request that cannot be aborted just runs to its end
			}
		}
	}
}
