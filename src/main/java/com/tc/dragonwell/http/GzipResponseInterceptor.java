/*
 * Logs the headers of each HTTP response that has a body and, when its Content-Encoding lists
 * gzip, swaps the body for a GzipEntity. The HttpClient constructor registers it as a response
 * interceptor on the shared DefaultHttpClient. Readers of the body then get the data already
 * decompressed.
 */
package com.tc.dragonwell.http;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

import com.tc.dragonwell.util.Logger;

/**
 * The type Gzip response interceptor.
 */
class GzipResponseInterceptor implements HttpResponseInterceptor {

    final HttpClient client;

    /**
     * Instantiates a new Gzip response interceptor.
     *
     * @param client the client
     */
    GzipResponseInterceptor(HttpClient client) {
        this.client = client;
    }

    @Override
    public void process(final HttpResponse response, final HttpContext context) {
        final HttpEntity entity = response.getEntity();
        if (entity == null) {
            return;
        }
        Logger.logDebug("AsyncHttpClient === ", "response>>>>>>>>>>>>>>>--------------");
        Header[] headers = response.getAllHeaders();
        // Every header is written to the debug log before the encoding is checked.
        for (int i = 0; i < response.getAllHeaders().length; i++) {
            Logger.logDebug("AsyncHttpClient === ", headers[i].getName() + ":"
                    + headers[i].getValue());
        }
        Header encoding = entity.getContentEncoding();
        if (encoding != null) {
            for (HeaderElement element : encoding.getElements()) {
                // Matching is case-insensitive; the return after the first match keeps the body
                // from being wrapped twice when gzip is listed more than once.
                if (element.getName().equalsIgnoreCase("gzip")) {
                    response.setEntity(new GzipEntity(response.getEntity()));
                    return;
                }
            }
        }
    }
}
