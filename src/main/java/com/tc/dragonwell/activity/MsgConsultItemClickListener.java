/*
 * Turns a tap on a consultation message into the reply target for the next send: the input is
 * cleared and the message's sender becomes toUserId.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tc.dragonwell.model.MsgConsultDetail;

class MsgConsultItemClickListener implements AdapterView.OnItemClickListener {
	final MsgConsultActivity activity;

	MsgConsultItemClickListener(MsgConsultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.contentInput.setText("");
		// The tapped row is read from the adapter, so it is the message the list shows there.
		MsgConsultDetail tapped = (MsgConsultDetail) parent.getItemAtPosition(position);
		int answerId = tapped.getAnswerId();
		activity.toUserId = tapped.getFromUserId();
		// A message with no positive answer id resets answerId to 0 and leaves toUserNick and the
		// hint as they were; otherwise the hint shows "@ " followed by the sender's nickname.
		if (answerId <= 0) {
			activity.answerId = 0;
		} else {
			activity.answerId = answerId;
			activity.toUserNick = tapped.getFromUserNick();
			activity.contentInput.setHint("@ " + activity.toUserNick);
		}
	}

}
