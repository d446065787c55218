/*
 * Runs one HTTP request on the HttpClient executor and reports the outcome to a ResponseHandler as
 * start, result and finish messages. run checks network state first, then executeWithRetry calls
 * execute until it succeeds or the client's retry handler refuses. execute passes the raw response
 * to handler.handleResponse, which turns it into success or failure messages. When no retry is
 * allowed, the last error becomes a ConnectException, which run turns into the server-unreachable
 * failure.
 */
package com.tc.dragonwell.http;

import com.tc.dragonwell.activity.DragonWellApplication;
import com.tc.dragonwell.util.Logger;

import java.io.IOException;
import java.net.ConnectException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * The type Request task.
 */
class RequestTask implements Runnable {

    private final AbstractHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final ResponseHandler handler;

    private boolean streamResponse;
    private int retryCount;

    /**
     * Instantiates a new Request task.
     *
     * @param client  the client
     * @param context the context
     * @param request the request
     * @param handler the response handler
     */
    public RequestTask(AbstractHttpClient client, HttpContext context,
                       HttpUriRequest request, ResponseHandler handler) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.handler = handler;

        // Binary handlers are told of failure by calling onFailure with null bytes instead of
        // getting a text failure message.
        if (handler instanceof BinaryResponseHandler) {
            streamResponse = true;
        }
    }

    private void execute() throws IOException {


        // If the worker thread is interrupted before or during the call, the response is dropped
        // and no result message is sent.
        if (!Thread.currentThread().isInterrupted()) {
            HttpResponse response = client.execute(request, context);
            if (!Thread.currentThread().isInterrupted()) {
                if (handler != null) {
                	 handler.handleResponse(response);					
				}             	
            }
        }
    }

    private void executeWithRetry() throws IOException {
        boolean retry = true;
        IOException cause = null;
        HttpRequestRetryHandler retryHandler = client.getHttpRequestRetryHandler();
        while (retry) {
            try {
                execute();
                return;
            } catch (IOException ex) {
                cause = ex;
                // retryCount is incremented before the handler is asked, so the first retry
                // decision sees 1.
                retry = retryHandler.retryRequest(cause, ++retryCount, context);
            } catch (NullPointerException ex) {
                // Treat an NPE thrown inside HttpClient as an IOException
                cause = new IOException("NPE in HttpClient" + ex.getMessage());
                retry = retryHandler.retryRequest(cause, ++retryCount, context);
            }
        }
        // ConnectException has no constructor taking a cause
        ConnectException fatal = new ConnectException();
        fatal.initCause(cause);
        throw fatal;
    }

    @Override
    public void run() {
        try {
            if (handler != null) {
                handler.sendStartMessage();
            }

            // When offline the request is never sent: the handler gets start, then the no-network
            // failure, then finish.
            if (Logger.isNetworkConnected(DragonWellApplication.instance)) {
                executeWithRetry();
            } else if (handler != null) {
                Throwable exception = new Throwable("网络不给力哦");
                handler.sendFailureMessage(
                        exception, "网络不给力哦");
            }

            if (handler != null) {
                handler.sendFinishMessage();
            }
        } catch (IOException ex) {
            if (handler != null) {
                // On this path finish is sent before the failure, the reverse of the offline path.
                handler.sendFinishMessage();
                if (streamResponse) {
                    handler.onFailure(ex, (byte[]) null);
                } else if (ex instanceof ConnectException) {
                    handler.sendFailureMessage(ex,
                            "服务器无法访问");
                } else {
                    handler.sendFailureMessage(ex, (String) null);
                }
            }
        }
    }

}
