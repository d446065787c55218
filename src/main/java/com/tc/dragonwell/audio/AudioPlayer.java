/*
 * Plays one audio file at a time through a single MediaPlayer, which is reset before each play and
 * again by PlaybackCompletionListener when a file finishes.
 */
package com.tc.dragonwell.audio;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

    MediaPlayer player = null;

    public AudioPlayer() {

            player = new MediaPlayer();
            player.setOnCompletionListener(new PlaybackCompletionListener(this));

    }

    public void play(String filePath) throws IOException {

        // Resetting first lets play run whether the player is idle, playing, stopped or finished.
        player.reset();
        player.setDataSource(filePath);

        player.prepare();
        player.start();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stop() {
        player.stop();
    }

}
