/*
 * Drives ApiService against BackendServer through Robolectric's main looper. Each test sends a
 * request with a Reply callback and idles until the callback hears back, then parses the body with
 * the model classes. Server URLs come either from the login screen's discovery request or from
 * serverUrls, which writes the hosts straight into the "eyarUrl" prefs. The login cookie is kept
 * in DragonWellApplication.storage under "Set-Cookie". The tests cover a business error, the
 * cookie and its -2 refusal, and an upload that is listed and then fetched back.
 */
package com.tc.dragonwell.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tc.dragonwell.JobTestSupport;
import com.tc.dragonwell.activity.DragonWellApplication;
import com.tc.dragonwell.activity.LoginActivity;
import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.PatientTagList;
import com.tc.dragonwell.model.Remark;
import com.tc.dragonwell.model.RemarkList;
import com.tc.dragonwell.model.ResourceIdResponse;
import com.tc.dragonwell.model.UserInfo;
import com.tc.dragonwell.prefs.PreferenceHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The app's requests reach the backend stand-in through ApiService, and each kind of reply reaches its callback. */
@RunWith(RobolectricTestRunner.class)
public class BackendTransportTest {

	/** A plain callback: what the transport told it. */
	static class Reply extends ResponseCallback {
		/**
		 * Each field stays null until its callback runs; await waits only on success or failure,
		 * so response is read afterwards without being waited on by itself.
		 */
		String success, failure;
		HttpResponse response;
		@Override public void onSuccess(String content) { success = content; }
		@Override public void onFailure(Throwable error, String content) { failure = content; }
		@Override public void onResponse(HttpResponse r) { response = r; }
		Reply await() {
			// idleUntil runs the looper until one of the two fields is set by a callback.
			JobTestSupport.idleUntil("the reply", () -> success != null || failure != null);
			return this;
		}
	}

	/** The server host names, as the discovery reply leaves them in the "eyarUrl" prefs. */
	private static void serverUrls() throws Exception {
		JobTestSupport.startBackend();
		// This is the same prefs file the discovery reply fills, so ApiService picks up these
		// hosts without LoginActivity being started.
		PreferenceHelper prefs = PreferenceHelper.getInstance("eyarUrl", RuntimeEnvironment.getApplication());
		prefs.putString("EYAR_MOBILE_URL", BackendServer.MOBILE_HOST);
		prefs.putString("EYAR_ETL_URL", BackendServer.ETL_HOST);
		prefs.putString("EYAR_DW_URL", BackendServer.DW_HOST);
	}

	@Test
	public void discoveryReplyLandsInThePrefsAndGivesTheBaseUrls() throws Exception {
		JobTestSupport.startBackend();
		// The login screen asks for the server URLs with its EyarUrlCallback as it starts.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		PreferenceHelper prefs = PreferenceHelper.getInstance("eyarUrl", login);
		// UPDATE_TIME rises above zero once the discovery reply is stored, so the checks below run
		// only after it has arrived.
		JobTestSupport.idleUntil("the server URLs", () -> prefs.getLong("UPDATE_TIME") > 0);
		assertEquals(BackendServer.MOBILE_HOST, prefs.getString("EYAR_MOBILE_URL", ""));
		assertEquals(BackendServer.ETL_HOST, prefs.getString("EYAR_ETL_URL", ""));
		assertEquals(BackendServer.DW_HOST, prefs.getString("EYAR_DW_URL", ""));
		ApiService.getInstance();
		assertEquals("http://" + BackendServer.MOBILE_HOST + "/", ApiService.mobileUrl);
		assertEquals("http://" + BackendServer.ETL_HOST + "/", ApiService.etlUrl);
		assertEquals("http://" + BackendServer.DW_HOST + "/", ApiService.dwUrl);
	}

	@Test
	public void businessErrorReachesOnSuccess() throws Exception {
		serverUrls();
		Reply reply = new Reply();
		// A wrong password still gets a normal reply with errorCode 1, and that goes to onSuccess,
		// not onFailure, so callers must check the status code themselves.
		ApiService.getInstance().login(BackendServer.ACCOUNT, "wrong" + BackendServer.PASSWORD, "0", reply);
		reply.await();
		assertNull(reply.failure);
		assertNotNull(reply.response);
		UserInfo user = new UserInfo(reply.success);
		assertEquals(1, user.getStatus().getCode());
		assertEquals("用户名或密码错误", user.getStatus().getMessage());
	}

	@Test
	public void loginCookieIsSentBackAndWithoutItTheMinusTwoReplyFails() throws Exception {
		JobTestSupport.login();
		assertTrue(DragonWellApplication.storage.getString("Set-Cookie", "").startsWith("JSESSIONID="));
		// getPatientTags carries no doctor id: the server knows the doctor by the cookie alone.
		Reply tags = new Reply();
		ApiService.getInstance().getPatientTags(0, tags);
		PatientTagList list = new PatientTagList(tags.await().success);
		assertEquals(0, list.getStatus().getCode());
		assertEquals(3, list.getItems().size());

		// With the stored cookie emptied, the server answers -2; the handler turns that into
		// onFailure carrying the server's message, and success stays null.
		DragonWellApplication.storage.putString("Set-Cookie", "");
		Reply refused = new Reply();
		ApiService.getInstance().getPatientTags(0, refused);
		refused.await();
		assertEquals("请先登录", refused.failure);
		assertNull(refused.success);
	}

	@Test
	public void uploadIsStoredAndServedAtTheUrlItIsListedWith() throws Exception {
		serverUrls();
		// nanoTime makes the body unique on each run, so the final fetch proves it returns this
		// upload and not an earlier one.
		String voice = "#!AMR\n" + System.nanoTime();
		Reply upload = new Reply();
		ApiService.getInstance().insertResource(new ByteArrayInputStream(voice.getBytes(StandardCharsets.UTF_8)),
				"note.amr,0,3", "0", "voice.amr", upload);
		// The upload reply carries the new resource id, which insertComment then links under
		// "990001" and "3".
		String resourceId = new ResourceIdResponse(upload.await().success).getResourceId();
		Reply link = new Reply();
		ApiService.getInstance().insertComment("990001", resourceId, "3", link);
		// Code 0 in the plain ApiResponse envelope means the link was accepted.
		assertEquals(0, new ApiResponse(new org.json.JSONObject(link.await().success), 0).getStatus().getCode());

		Reply listed = new Reply();
		// Listing with the same 990001 and 3 returns exactly this one remark, whose local name is
		// the text before the first comma of the upload's "note.amr,0,3".
		ApiService.getInstance().queryPatientRecords(990001, 3, 0, 1, 20, listed);
		RemarkList remarks = new RemarkList(listed.await().success);
		assertEquals(1, remarks.getRemarks().size());
		Remark remark = (Remark) remarks.getRemarks().get(0);
		assertEquals("note.amr", remark.getLocalName());
		assertTrue(remark.getResourceUrl(), remark.getResourceUrl().startsWith(ApiService.mobileUrl));

		Reply file = new Reply();
		// client.get skips the ApiService wrappers; the file body arrives as a string in onSuccess
		// and must equal the uploaded text.
		ApiService.getInstance().client.get(DragonWellApplication.instance, remark.getResourceUrl(), file);
		assertEquals(voice, file.await().success);
	}
}
