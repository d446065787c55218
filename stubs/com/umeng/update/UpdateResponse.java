// Stand-in for the Umeng update SDK's com.umeng.update.UpdateResponse (SDK not available here).
// Carries the version a test offers through UmengUpdateAgent.setTestResponse.
package com.umeng.update;

public class UpdateResponse {
	public String version;

	public UpdateResponse(String version) {
		this.version = version;
	}
}
