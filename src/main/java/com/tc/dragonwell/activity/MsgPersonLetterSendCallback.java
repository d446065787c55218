/*
 * Handles the reply to a sent private letter in MsgPersonLetterActivity. The reply is parsed as
 * one letter for the current userId, saved through PersonLetterDetailDao and shown by reloading
 * the letters, and the input is then cleared. A non-zero status leaves everything as it was, and a
 * failed request shows the server text.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.dao.PersonLetterDetailDao;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.PersonLetterDetail;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

/**
 * 消息中心-个人私信(患者)
 */
class MsgPersonLetterSendCallback extends ResponseCallback {
	final MsgPersonLetterActivity activity;

	MsgPersonLetterSendCallback(MsgPersonLetterActivity activity) {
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
			PersonLetterDetail letter = new PersonLetterDetail(content,
					activity.userId);
			Logger.log("MsgPersonLetterActivity ================ ",
					">>>>>>>--------" + letter.toString());

			if (letter.getStatus().getCode() == 0) {
				// Saving before refreshLetters makes the sent letter appear in the reload; the
				// input is cleared only on success, so the text of a failed send stays in place.
				PersonLetterDetailDao.getInstance(activity).saveDetail(letter);
				activity.refreshLetters();

				activity.contentInput.setText("");
			}
		} catch (JSONException e) {
			// 数据格式异常
			Toast.makeText(activity, "数据格式异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
	}

}
