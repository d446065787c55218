/*
 * Caches the views of one message row. button is looked up during binding rather than at
 * inflation, and stays null until a bind assigns it.
 */
package com.tc.dragonwell.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tc.dragonwell.image.SmartImageView;

class MessageViewHolder {
	TextView name;
	TextView time;
	TextView content;
	SmartImageView avatar;
	SmartImageView image;
	LinearLayout layout;
	Button button;

	final MessageAdapter owner;

	MessageViewHolder(MessageAdapter owner) {
		this.owner = owner;
	}
}
