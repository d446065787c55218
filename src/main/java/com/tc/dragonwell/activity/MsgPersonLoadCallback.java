/*
 * Loads private letters for MsgPersonLetterActivity in a single request with no paging. Each
 * letter in a successful response is logged and saved through PersonLetterDetailDao, and the
 * letters are then shown by reloading the activity's list. A non-zero status is ignored without a
 * message, while malformed data and failed requests each show a toast.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.dao.PersonLetterDetailDao;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.PersonLetterDetail;
import com.tc.dragonwell.model.PersonLetterDetailList;
import com.tc.dragonwell.util.Logger;

import java.util.List;

import org.json.JSONException;

class MsgPersonLoadCallback extends ResponseCallback {
	final MsgPersonLetterActivity activity;

	MsgPersonLoadCallback(MsgPersonLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("MsgPersonLetterActivity ================ ",
				"content >>>>>>>--------" + content);
		
		try {
			// userId is passed to the parser along with the response text, so the activity's
			// current user must be set before loading.
			PersonLetterDetailList list = new PersonLetterDetailList(content,
					activity.userId);
			List<PersonLetterDetail> details = list.getItems();
			for (int i = 0; i < details.size(); i++) {
				Logger.log("MsgPersonLetterActivity ================ ",
						">>>>>>>--------" + details.get(i).toString());
			}
			if (list.getStatus().getCode() == 0) {

				// Saving before refreshLetters makes the new letters appear in the reload.
				PersonLetterDetailDao.getInstance(activity).saveAll(details);

				activity.refreshLetters();
			}
		} catch (JSONException e) {
			// 数据格式异常
			Toast.makeText(activity, "数据格式异常", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
	}

}
