/*
 * Handles the forward button on a left-side message by broadcasting action BROADCAST_FLAG. The
 * broadcast carries the message text, its consult id, the sender's user id and a user type of 0.
 * ReplyClickListener sends the same action with type 1, so receivers tell the two apart by that
 * extra.
 */
package com.tc.dragonwell.adapter;

import android.content.Intent;
import android.view.View;

import com.tc.dragonwell.model.MsgConsultDetail;

class ForwardClickListener implements View.OnClickListener {
	private final MsgConsultDetail message;
	final MessageAdapter owner;

	ForwardClickListener(MessageAdapter owner, MsgConsultDetail message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		Intent broadcast = new Intent("BROADCAST_FLAG");
		broadcast.putExtra("BROADCAST_CONTENT", message.getConsultContent());
		// Concatenating with "" stores the consult id as a String extra rather than a number.
		broadcast.putExtra("BROADCAST_CONSULTID", ""+message.getConsultId());
		broadcast.putExtra("BROADCAST_USERID", message.getFromUserId());
		broadcast.putExtra("BROADCAST_USERTYPE", 0);
		owner.context.sendBroadcast(broadcast);	
		
	}
}
