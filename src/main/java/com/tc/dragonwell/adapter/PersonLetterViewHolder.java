package com.tc.dragonwell.adapter;

import android.widget.TextView;

import com.tc.dragonwell.image.SmartImageView;

/**
 * Caches the row views of one PersonLetterAdapter row so recycled rows skip findViewById.
 */
class PersonLetterViewHolder {

	/**
	 * The adapter this holder was made for; the view fields are filled after inflation.
	 */
	final PersonLetterAdapter adapter;
	SmartImageView avatar;
	TextView nameText;
	TextView timeText;
	TextView noteText;
	SmartImageView fallbackAvatar;
	
	PersonLetterViewHolder(PersonLetterAdapter adapter){
		this.adapter = adapter;
	}
}
