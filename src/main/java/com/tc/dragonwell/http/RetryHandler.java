package com.tc.dragonwell.http;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Allows a failed request to be tried again while it has been tried no more than maxRetries
 * times.
 */
class RetryHandler implements HttpRequestRetryHandler {

    private final int maxRetries;

    RetryHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // executionCount counts the attempts made so far. With maxRetries 3, a request runs at
        // most four times: the first try plus three retries. With 0 it never retries. Any
        // IOException is retried; its type is not checked.
        return executionCount <= maxRetries;
    }
}
