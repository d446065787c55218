/*
 * Turns the server's reply to a sent consultation message into a MsgConsultDetail for
 * MsgConsultActivity. Sender, receiver, time, nicknames, reply id, pictures and bubble layout are
 * filled from the activity's current state. The item is then stored or appended depending on the
 * view, and the input and reply target are cleared so the next message starts fresh. A non-zero
 * status changes nothing, and a failed request shows the server text.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.dao.MsgConsultDetailDao;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.MsgConsultDetail;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

/**
 * 消息中心-患者提问(患者)
 */
class MsgConsultSendCallback extends ResponseCallback {
	final MsgConsultActivity activity;

	MsgConsultSendCallback(MsgConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("MsgConsultActivity ================ ", "content >>>>>>>--------"
				+ content);
		
		try {
			MsgConsultDetail cd = new MsgConsultDetail(content, activity.docId);
			if (cd.getStatus().getCode() == 0) {
				cd.setConsultId(activity.consultId);
				cd.setFromUserId(activity.docId);
				cd.setToUserId(activity.toUserId);
				cd.setModifyTime(System.currentTimeMillis());
				cd.setFromUserNick(activity.userName);
				cd.setToUserNick(activity.toUserNick);
				// answerId stays unset on the item unless a message with a positive answer id was
				// tapped for a reply.
				if (activity.answerId > 0) {
					cd.setAnswerId(activity.answerId);
				}
				cd.setIconRes(R.layout.consult_message_right);
				cd.setFromUserLogo(activity.currentUser.getUserLogo());
				cd.setPictureURLs(activity.pictureUrls);

				// Only the single-consultation view saves to the database, and shows the item from
				// there; other views keep the item in memory only.
				if (activity.action != null
						&& activity.action
								.equals("com.tc.dragonwell.activity.action_include_me_detail")) {
					//请求单个咨询的情况下，才保存
					MsgConsultDetailDao.getInstance(activity).saveConsultDetail(
							cd);
					activity.refreshItems();
				} else {
					activity.consultDetails.add(cd);
					activity.messageAdapter.setItems(activity.consultDetails);
				}
				activity.contentInput.setText("");
				activity.contentInput.setHint("");
				// After sending, replies go back to the sender of the first entry in
				// consultDetails, with no nickname or answer id.
				activity.toUserId = ((MsgConsultDetail) activity.consultDetails.get(0)).getFromUserId();
				activity.toUserNick = "";
				activity.answerId = 0;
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
