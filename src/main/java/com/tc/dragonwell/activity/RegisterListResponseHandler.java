/*
 * Fills the activity's shared jobTitles list from the server's triage item list. The focus, retry
 * and wheel listeners later read this list. A zero status code replaces the contents. A nonzero
 * code or a parse error only logs or prints, leaving the earlier list as it was.
 */
package com.tc.dragonwell.activity;

import org.json.JSONException;

import com.tc.dragonwell.model.TriageItem;
import com.tc.dragonwell.model.TriageItemList;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;

class RegisterListResponseHandler extends ResponseCallback {
	
	final  RegisterActivity activity;

    RegisterListResponseHandler(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
    public void onSuccess(String content) {
		Logger.log("RegisterActivity", content);
	    try {
            TriageItemList result = new TriageItemList(content);
            // Clearing happens only on a zero code. A successful reply with no items therefore
            // empties the list, and the retry button then shows its toast instead of the dialog.
            if (result.getStatus().getCode() == 0) {
                activity.jobTitles.clear();
                if (result.getItems().size() > 0) {
                    for (TriageItem job : (ArrayList<TriageItem>) result.getItems()) {
                        activity.jobTitles.add(job);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}
	
    @Override
    public void onFailure(Throwable error, String message) {
        Logger.log("Eyar", "onFailure()");
    }
	
	@Override
	public void onFinish() {
	    super.onFinish();
	}

}
