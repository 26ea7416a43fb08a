/*
 * Returns the HTTP client held by the shared HttpClientHolder; calls on one provider instance are
 * serialized by its monitor.
 */
package com.evledor.dzb.thumbnail;

import org.apache.http.client.HttpClient;

import com.evledor.dzb.download.HttpClientHolder;

public final class HttpClientProvider {
    public final synchronized HttpClient getHttpClient() {
        return HttpClientHolder.getInstance().getHttpClient();
    }
}
