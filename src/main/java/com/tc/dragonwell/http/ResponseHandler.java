package com.tc.dragonwell.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONObject;

import com.tc.dragonwell.api.ApiResponse;

/**
 * The type Response handler.
 */
public class ResponseHandler {

    private Handler handler;

    /**
     * Instantiates a new Response handler.
     */
    public ResponseHandler() {
        // Built on a thread with a Looper, callbacks are posted back to that thread. Without one,
        // they run directly on the worker thread. Construct on the UI thread if callbacks touch
        // views.
        if (Looper.myLooper() != null) {
            handler = new MessageForwarder(this);
        }
    }

    /**
     * Obtain message message.
     *
     * @param responseMessage the response message
     * @param response        the response
     * @return the message
     */
    protected Message obtainMessage(int responseMessage, Object response) {
        Message msg = null;
        if (handler != null) {
            msg = this.handler.obtainMessage(responseMessage, response);
        } else {
            msg = new Message();
            msg.what = responseMessage;
            msg.obj = response;
        }
        return msg;
    }

    /**
     * On start.
     */
    public void onStart() {

    }

    /**
     * Dispatch message.
     *
     * @param msg the msg
     */
    protected void dispatchMessage(Message msg) {
        // Codes: 0 success, 1 failure, 2 start, 3 finish. They must match the send methods below.
        switch (msg.what) {
            case 0:
                handleSuccess((com.tc.dragonwell.http.HttpResponse) msg.obj);
                break;
            case 1:
                // The failure payload is an Object[] of the Throwable and a message.
                Object[] response = (Object[]) msg.obj;
                onFailure((Throwable) response[0], (String) response[1]);
                break;
            case 2:
                onStart();
                break;
            case 3:
                onFinish();
                break;
            default:
                break;
        }
    }


    /**
     * On success.
     *
     * @param response the response
     */
    public void onSuccess(com.tc.dragonwell.http.HttpResponse response) {
    }

    /**
     * On success.
     *
     * @param response the response
     */
    public void onSuccess(String response) {
    }

    /**
     * On failure.
     *
     * @param error the error
     */
    public void onFailure(Throwable error) {
    }

    /**
     * On failure.
     *
     * @param error   the error
     * @param content the content
     */
    public void onFailure(Throwable error, String content) {

        onFailure(error);
    }

    /**
     * On failure.
     *
     * @param e        the e
     * @param fileData the file data
     */
    protected void onFailure(Throwable e, byte[] fileData) {
        sendMessage(obtainMessage(1, new Object[]{e, fileData}));

    }

    /**
     * Handle response.
     *
     * @param response the response
     */
    void handleResponse(HttpResponse response) {
        try {

            final com.tc.dragonwell.http.HttpResponse httpResponse = new com.tc.dragonwell.http.HttpResponse(
                    response);
            StatusLine status = httpResponse.getStatusLine();
            ApiResponse responseData;
            try {
                responseData = new ApiResponse(new JSONObject(
                        httpResponse.getBody()), 0);
            } catch (JSONException e) {
                // A body that is not JSON is parsed as an empty object instead of failing the
                // request.
                responseData = new ApiResponse(new JSONObject(), 0);
            }
            // Any status of 300 or above fails, with the code and raw body as the message.
            if (status.getStatusCode() >= 300) {
                sendFailureMessage(new HttpResponseException(status
                                .getStatusCode(), status.getReasonPhrase()),
                        "服务器返回：" + status.getStatusCode()
                                + httpResponse.getBody());
            } else {
                // Even a 2xx response fails when the API status code is -2, using the API's own
                // message.
                if(responseData.getStatus().getCode() == -2){
                    sendFailureMessage(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), responseData.getStatus().getMessage());
                } else {
                    sendSuccessMessage(httpResponse);
                }
            }
        } catch (IOException e) {
            sendFailureMessage(e, (String) null);
        }
    }

    /**
     * On finish.
     */
    public void onFinish() {


    }

    /**
     * Send message.
     *
     * @param msg the msg
     */
    protected void sendMessage(Message msg) {

        // Without a Looper, dispatch happens synchronously on the calling thread.
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            dispatchMessage(msg);
        }
    }


    /**
     * Send success message.
     *
     * @param response the response
     */
    protected void sendSuccessMessage(com.tc.dragonwell.http.HttpResponse response) {
        sendMessage(obtainMessage(0, response));
    }

    /**
     * Send failure message.
     *
     * @param e       the e
     * @param message the message
     */
    protected void sendFailureMessage(Throwable e, String message) {
        sendMessage(obtainMessage(1, new Object[]{e, message}));
    }

    /**
     * Send start message.
     */
    protected void sendStartMessage() {

        sendMessage(obtainMessage(2, null));
    }

    /**
     * Handle success.
     *
     * @param httpResponse the http response
     */
    protected void handleSuccess(com.tc.dragonwell.http.HttpResponse httpResponse) {
        // The string callback runs first, then the full-response callback.
        onSuccess(httpResponse.getBody());
        onSuccess(httpResponse);
    }

    /**
     * Send finish message.
     */
    protected void sendFinishMessage() {
        sendMessage(obtainMessage(3, null));
    }

}
