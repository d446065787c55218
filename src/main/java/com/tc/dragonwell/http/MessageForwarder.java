package com.tc.dragonwell.http;

import android.os.Handler;
import android.os.Message;

/**
 * The type Message forwarder.
 */
class MessageForwarder extends Handler {
    final ResponseHandler responseHandler;

    /**
     * Instantiates a new Message forwarder.
     *
     * @param responseHandler the response handler
     */
    MessageForwarder(ResponseHandler responseHandler) {
        super();
        this.responseHandler = responseHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs on the Looper thread where the ResponseHandler was created, so every callback is
        // delivered there.
        this.responseHandler.dispatchMessage(msg);
    }

}
