/*
 * Collects the text and stream parameters of one request and turns them into what the client
 * sends. Text values feed getParamString for a query string. getEntity sends them as a URL-encoded
 * form, or as a multipart/form-data body once any stream has been put. Both maps keep insertion
 * order, so parameters go out in the order they were put. Building a multipart body reads every
 * stream to its end and closes it.
 */
package com.tc.dragonwell.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * The parameters of one request. A null key or value is left out. Sent as a URL-encoded form, or
 * as multipart/form-data once a stream has been put.
 */
public class RequestParams {

    /**
     * One charset serves both the form encoding and every byte written into a multipart body,
     * headers included.
     */
    private static final String ENCODING = "UTF-8";

    /**
     * Putting a key that is already present replaces its value but keeps its first position, as
     * LinkedHashMap does on re-insert.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    /**
     * Each value is {stream, fileName, contentType}; buildMultipartEntity reads these slots by
     * index 0, 1 and 2.
     */
    private final Map<String, Object[]> fileParams = new LinkedHashMap<String, Object[]>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * fileName and contentType may be null; a null contentType is sent as
     * application/octet-stream.
     */
    public void put(String key, InputStream stream, String fileName, String contentType) {
        if (key != null && stream != null) {
            fileParams.put(key, new Object[]{stream, fileName, contentType});
        }
    }

    /**
     * Only the text parameters are listed here; streams never appear in the form or the query
     * string.
     */
    List<BasicNameValuePair> getParamsList() {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /**
     * For example, put("a","1") and then put("b","x y") give "a=1&b=x+y"; a spaces become '+' in
     * form encoding.
     */
    String getParamString() {
        return URLEncodedUtils.format(getParamsList(), ENCODING);
    }

    /**
     * Returns null if reading a stream fails, after printing the stack trace, so the caller must
     * handle a missing entity.
     */
    HttpEntity getEntity() {
        try {
            if (fileParams.isEmpty()) {
                return new UrlEncodedFormEntity(getParamsList(), ENCODING);
            }
            return buildMultipartEntity();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The whole body is built in memory. All text parts come first, then all file parts, whatever
     * order the puts were made in.
     */
    private HttpEntity buildMultipartEntity() throws IOException {
        // The boundary comes from the current time and is also written into the Content-Type
        // header at the end.
        String boundary = "----DragonWell" + System.currentTimeMillis();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            writePartHeader(out, boundary, "form-data; name=\"" + entry.getKey() + "\"",
                    "text/plain; charset=" + ENCODING);
            out.write(entry.getValue().getBytes(ENCODING));
            out.write("\r\n".getBytes(ENCODING));
        }
        for (Map.Entry<String, Object[]> entry : fileParams.entrySet()) {
            Object[] file = entry.getValue();
            // Slot 2 is the content type the caller gave; it is replaced only when it was null.
            String contentType = file[2] != null ? (String) file[2] : "application/octet-stream";
            writePartHeader(out, boundary, "form-data; name=\"" + entry.getKey() + "\"; filename=\""
                    + file[1] + "\"", contentType);
            InputStream in = (InputStream) file[0];
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The caller's stream is closed here, once its bytes are in the buffer.
            in.close();
            out.write("\r\n".getBytes(ENCODING));
        }
        // The closing delimiter is the boundary with two trailing dashes; without it the body
        // would not be a complete multipart message.
        out.write(("--" + boundary + "--\r\n").getBytes(ENCODING));
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        return entity;
    }

    /**
     * Each part starts with "--boundary", then its two headers, then a blank line (CRLF CRLF)
     * before the part's bytes.
     */
    private void writePartHeader(ByteArrayOutputStream out, String boundary, String disposition,
                                 String contentType) throws UnsupportedEncodingException, IOException {
        out.write(("--" + boundary + "\r\nContent-Disposition: " + disposition
                + "\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes(ENCODING));
    }
}
