package com.tc.dragonwell.http;

import android.text.TextUtils;

import com.tc.dragonwell.activity.DragonWellApplication;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Adds to every request the headers the client holds, asks for gzip bodies, and sends back the
 * session cookie stored from the last login reply ("Set-Cookie" in the app storage).
 */
class RequestInterceptor implements HttpRequestInterceptor {

    final HttpClient client;

    RequestInterceptor(HttpClient client) {
        this.client = client;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        // An Accept-Encoding the caller already set is left as it is.
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
        for (Iterator it = client.paramMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry header = (Map.Entry) it.next();
            // addHeader appends rather than replaces, so a name also set on the request is sent
            // twice.
            request.addHeader((String) header.getKey(), (String) header.getValue());
        }
        // Read on every request, so a cookie stored at login applies from the next request. A
        // stored "sid=abc; Path=/" goes out as "Cookie: sid=abc".
        String cookie = DragonWellApplication.storage.getString("Set-Cookie", "");
        if (!TextUtils.isEmpty(cookie)) {
            // Only the name=value part of the stored Set-Cookie text goes back.
            request.addHeader("Cookie", cookie.split(";")[0]);
        }
    }
}
