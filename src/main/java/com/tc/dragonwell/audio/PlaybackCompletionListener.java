/*
 * Returns the AudioPlayer's MediaPlayer to its idle state once a file finishes, by reaching into
 * its package-private player field.
 */
package com.tc.dragonwell.audio;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements  MediaPlayer.OnCompletionListener {

	final AudioPlayer player;
	
	PlaybackCompletionListener(AudioPlayer audioPlayer) {
		this.player = audioPlayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.player.reset();
		
	}

}
