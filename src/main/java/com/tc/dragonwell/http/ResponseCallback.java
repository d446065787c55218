package com.tc.dragonwell.http;

/**
 * The callback type the app's requests are given: a ResponseHandler that, after both onSuccess
 * calls, also hands the whole response to onResponse.
 */
public class ResponseCallback extends ResponseHandler {

    /**
     * On response.
     *
     * @param response the response
     */
    public void onResponse(HttpResponse response) {
    }

    /**
     * The base handling runs first; dropping or moving the super call would skip or reorder the
     * onSuccess calls before onResponse.
     */
    @Override
    protected void handleSuccess(HttpResponse httpResponse) {
        super.handleSuccess(httpResponse);
        onResponse(httpResponse);
    }
}
