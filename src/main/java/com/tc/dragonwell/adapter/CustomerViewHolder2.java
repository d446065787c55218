package com.tc.dragonwell.adapter;

import android.widget.TextView;

import com.tc.dragonwell.image.SmartImageView;

/**
 * Caches the row views of one CustomerAdapter row so recycled rows skip findViewById.
 */
class CustomerViewHolder2 {

	final CustomerAdapter adapter;
	SmartImageView avatar;
	TextView nameText;
	TextView timeText;
	TextView noteText;
	SmartImageView fallbackAvatar;
	
	CustomerViewHolder2(CustomerAdapter adapter){
		this.adapter = adapter;
	}
}
