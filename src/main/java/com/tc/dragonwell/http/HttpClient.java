package com.tc.dragonwell.http;

import android.content.Context;

import com.tc.dragonwell.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * The type Http client.
 */
public class HttpClient {

    private static int maxConnectionsPerRoute = 10;
    /**
     * 30 s, used for the pool wait, the connect timeout and the socket read timeout.
     */
    private static int timeout = 30 * 1000;// 超时

    /**
     * The Http context.
     */
    private final HttpContext httpContext;
    /**
     * The Http client.
     */
    private final DefaultHttpClient httpClient;

    private ThreadPoolExecutor executor;
    private final Map requestHandles;
	final Map paramMap;
    /**
     * Instantiates a new Http client.
     */
    public HttpClient() {
        BasicHttpParams httpParams = new BasicHttpParams();
        // 设置连接超时时间
        ConnManagerParams.setTimeout(httpParams, timeout);
        // Set the maximum number of connections per route.
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(
                maxConnectionsPerRoute);
        // Per-route and total limits are both 10, so ten parallel calls to one host use the whole
        // pool. An eleventh waits up to the 30 s pool timeout.
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, connPerRoute);

        // Set the maximum number of connections.
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);

        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);

        int socketBufferSize = 8192;
        HttpConnectionParams.setSocketBufferSize(httpParams, socketBufferSize);

        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

        // Create and initialize scheme registry
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        // Create an HttpClient with the ThreadSafeClientConnManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
                httpParams, schemeRegistry);

        // One context is shared by every request, so attributes stored on it are seen by all
        // calls. The synchronized variant is needed because requests run on parallel pool threads.
        httpContext = new SyncBasicHttpContext(
                new BasicHttpContext());
        httpClient = new DefaultHttpClient(cm, httpParams);
        httpClient.getParams();

        httpClient.addRequestInterceptor(new RequestInterceptor(this));

        // Swaps gzip-encoded bodies for a decompressing wrapper before any handler reads them.
        httpClient.addResponseInterceptor(new GzipResponseInterceptor(this));

        // RequestTask asks this handler after each IOException whether to try again.
        httpClient.setHttpRequestRetryHandler(new RetryHandler(0));

        // A cached pool starts a thread for each request that finds no idle one. Actual
        // connections stay capped at 10.
        executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

        // Weak keys let an Activity used as a context be collected while requests are still
        // tracked. Futures are also held only by WeakReference.
        requestHandles = new WeakHashMap();
		paramMap = new HashMap();
    }



    private String buildUrl(String url, RequestParams params) {
        String newURL = url;

        if (params != null) {
            String paramString = params.getParamString();
            // Parameters are always appended after "?", so the url passed in must not already
            // carry a query string.
            newURL = url + "?" + paramString;
        }

        return newURL;
    }

    private HttpEntity buildEntity(RequestParams params) {
        HttpEntity result = null;

        if (params != null) {
            result = params.getEntity();
        }
        return result;
    }

    private HttpEntityEnclosingRequestBase attachEntity(
            HttpEntityEnclosingRequestBase request, HttpEntity entity) {
        if (entity != null) {
            request.setEntity(entity);
        }
        return request;
    }

    private void sendRequest(DefaultHttpClient client, HttpContext httpContext,
                             HttpUriRequest uriRequest, String contentType, ResponseHandler responseHandler,
                             Context context) {
        if (contentType != null) {
            uriRequest.addHeader("Content-Type", contentType);
        }

        // The request runs on a pool thread. Results reach the caller only through
        // responseHandler.
        Future<?> request = executor.submit(new RequestTask(client, httpContext,
                uriRequest, responseHandler));

        if (context != null) {
            // Add request to request map
            List requestList = (List) requestHandles.get(context);
            if (requestList == null) {
                requestList = new LinkedList();
                requestHandles.put(context, requestList);
            }

            requestList.add(new WeakReference(request));
        }
    }

    /**
     * Get.
     *
     * @param context         the context
     * @param url             the url
     * @param responseHandler the response handler
     */
    public void get(Context context, String url,
                    ResponseHandler responseHandler) {
        getWithParams(context, url, null, responseHandler);
    }

    /**
     * Get with params.
     *
     * @param context         the context
     * @param url             the url
     * @param params          the params
     * @param responseHandler the response handler
     */
    public void getWithParams(Context context, String url, RequestParams params,
                              ResponseHandler responseHandler) {
        sendRequest(httpClient, httpContext,
                new HttpGet(buildUrl(url, params)), null, responseHandler,
                context);

    }

    /**
     * Post.
     *
     * @param context         the context
     * @param url             the url
     * @param entity          the entity
     * @param contentType     the content type
     * @param responseHandler the response handler
     */
    public void post(Context context, String url, HttpEntity entity,
                     String contentType, ResponseHandler responseHandler) {
        sendRequest(httpClient, httpContext,
                attachEntity(new HttpPost(url), entity), contentType,
                responseHandler, context);
    }

    /**
     * Post with params.
     *
     * @param context         the context
     * @param url             the url
     * @param params          the params
     * @param responseHandler the response handler
     */
    public void postWithParams(Context context, String url,
                               RequestParams params, ResponseHandler responseHandler) {
        // params must be non-null here, unlike getWithParams. Every name and value is written to
        // the debug log.
        List<BasicNameValuePair> _parms = params.getParamsList();
        for (int i = 0; i < _parms.size(); i++) {
			Logger.logDebug("AsyncHttpClient === ",
					"------------->>" + _parms.get(i).getName() + ":" 
			           +_parms.get(i).getValue());			
		}
        HttpEntity entity = buildEntity(params);       
        // No Content-Type header is added here, so the entity's own content type is what gets
        // sent.
        post(context, url, entity, null, responseHandler);
    }

}
