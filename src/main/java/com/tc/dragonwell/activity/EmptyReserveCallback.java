/*
 * Response callback that ignores the outcome of its request: the success and failure handlers are
 * empty and onStart and onFinish only pass through to ResponseCallback, so the caller gets no UI
 * feedback.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;

class EmptyReserveCallback extends ResponseCallback {

    final YuyueReserveEditActivity activity;

    EmptyReserveCallback(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(final HttpResponse response) {
    }

    @Override
    public void onFailure(final Throwable e, final String errorResponse) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
