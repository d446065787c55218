package com.tc.dragonwell.http;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;

/**
 * A received response: its status line, its headers by name, and its body read once as text.
 */
public class HttpResponse {

    private final StatusLine statusLine;
    private final String body;
    // Header names are matched without regard to case, as HTTP defines them.
    private final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Reads the whole body (UTF-8 unless the entity names a charset); a response without a body
     * reads as "".
     */
    public HttpResponse(org.apache.http.HttpResponse response) throws IOException {
        statusLine = response.getStatusLine();
        HttpEntity entity = response.getEntity();
        // The entity's stream is consumed here, so the raw response body cannot be read a second
        // time.
        body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
        for (Header header : response.getAllHeaders()) {
            // A repeated header name keeps only its last value. For example, of two Set-Cookie
            // headers only the second remains.
            headers.put(header.getName(), header.getValue());
        }
    }

    public StatusLine getStatusLine() {
        return statusLine;
    }

    public String getBody() {
        return body;
    }

    /**
     * Returns the same text as getBody.
     */
    public String getContent() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
