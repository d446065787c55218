/*
 * Handles the reply button on a right-side message by broadcasting action BROADCAST_FLAG. The
 * broadcast carries the message text, the consult id as a string, the recipient's user id, a user
 * type of 1 and the sender's nick. The user type separates it from the forward broadcast, which
 * sends 0 and the sender's id.
 */
package com.tc.dragonwell.adapter;

import android.content.Intent;
import android.view.View;

import com.tc.dragonwell.model.MsgConsultDetail;

class ReplyClickListener implements View.OnClickListener {
	private final MsgConsultDetail message;
	final MessageAdapter owner;

	ReplyClickListener(MessageAdapter owner, MsgConsultDetail message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		Intent broadcast = new Intent("BROADCAST_FLAG");
		broadcast.putExtra("BROADCAST_CONTENT", message.getConsultContent());
		broadcast.putExtra("BROADCAST_CONSULTID", ""+message.getConsultId());
		broadcast.putExtra("BROADCAST_USERID", message.getToUserId());
		broadcast.putExtra("BROADCAST_USERTYPE", 1);
		broadcast.putExtra("BROADCAST_USERNICK", message.getFromUserNick());
		owner.context.sendBroadcast(broadcast);
		
	}
}
