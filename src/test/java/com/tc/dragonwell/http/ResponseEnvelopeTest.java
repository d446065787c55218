/*
 * Feeds hand-built Apache responses straight into a ResponseCallback's handleResponse. It then
 * idles the main looper so the posted callbacks run, and records what each one received. Bodies
 * are also parsed with ApiResponse to check status codes and page totals.
 */
package com.tc.dragonwell.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tc.dragonwell.api.ApiResponse;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a callback is told for each kind of reply: the rules ResponseHandler.handleResponse holds. */
@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {

	static class Recorder extends ResponseCallback {
		String success, failure, cookie;
		int responses;
		@Override public void onSuccess(String content) { success = content; }
		@Override public void onFailure(Throwable error, String content) { failure = content; }
		/**
		 * Counting onResponse calls shows that it runs for a success but not for a -2 reply.
		 */
		@Override public void onResponse(HttpResponse response) { responses++; cookie = response.getHeaders().get("Set-Cookie"); }
	}

	private Recorder reply(int status, String body) throws Exception {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "reason");
		response.setEntity(new StringEntity(body, "UTF-8"));
		response.addHeader("set-cookie", "JSESSIONID=1; Path=/");
		Recorder recorder = new Recorder();
		recorder.handleResponse(response);
		// Callbacks are delivered through the main looper; without idling, every field would still
		// be null.
		shadowOf(Looper.getMainLooper()).idle();
		return recorder;
	}

	@Test
	public void successAndBusinessErrorsReachOnSuccess() throws Exception {
		String ok = "{\"status\":{\"errorCode\":0,\"errorMsg\":\"操作成功\"}}";
		Recorder recorder = reply(200, ok);
		assertEquals(ok, recorder.success);
		assertEquals(1, recorder.responses);
		// The header was added as lowercase "set-cookie" but is found under "Set-Cookie", so
		// header names are matched regardless of case.
		assertEquals("JSESSIONID=1; Path=/", recorder.cookie);
		assertNull(recorder.failure);

		recorder = reply(200, "{\"status\":{\"errorCode\":3,\"errorMsg\":\"号源已满\"}}");
		// errorCode 3 still goes to onSuccess; only parsing the body with ApiResponse shows the
		// business error.
		ApiResponse parsed = new ApiResponse(new JSONObject(recorder.success), 0);
		assertEquals(3, parsed.getStatus().getCode());
		assertEquals("号源已满", parsed.getStatus().getMessage());
		assertNull(recorder.failure);
	}

	@Test
	public void minusTwoAndHttpErrorsFail() throws Exception {
		Recorder recorder = reply(200, "{\"status\":{\"errorCode\":-2,\"errorMsg\":\"请重新登录\"}}");
		assertEquals("请重新登录", recorder.failure);
		assertNull(recorder.success);
		assertEquals(0, recorder.responses);

		recorder = reply(500, "down");
		// For a non-2xx status the failure text is a fixed prefix, the status code and the body
		// joined with no separator: "服务器返回：" + 500 + "down".
		assertEquals("服务器返回：500down", recorder.failure);
		assertNull(recorder.success);
	}

	@Test
	public void bodyThatIsNotJsonIsASuccessWithCodeMinusOne() throws Exception {
		Recorder recorder = reply(200, "<html>");
		assertEquals("<html>", recorder.success);
		assertNull(recorder.failure);
		// A no-argument ApiResponse holds status -1, the code given to a body that is not JSON.
		assertEquals(-1, new ApiResponse().getStatus().getCode());
	}

	@Test
	public void pageTotals() throws Exception {
		ApiResponse page = new ApiResponse(new JSONObject("{\"pageInfo\":{\"currentPage\":1,\"pageSize\":20,\"totalItems\":57},\"bizObj\":[]}"), 1);
		assertEquals(57, page.getPageInfo().getTotal());
		// Asking for getTotal a second time returns the same 57, so reading it does not change it.
		assertEquals(57, page.getPageInfo().getTotal());
		// An empty pageInfo gives -1, and no pageInfo at all gives 0, so the two cases can be told
		// apart.
		assertEquals(-1, new ApiResponse(new JSONObject("{\"pageInfo\":{}}"), 1).getPageInfo().getTotal());
		assertEquals(0, new ApiResponse(new JSONObject("{}"), 1).getPageInfo().getTotal());
	}
}
