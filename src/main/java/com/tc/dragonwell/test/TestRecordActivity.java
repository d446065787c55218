package com.tc.dragonwell.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.audio.AudioPlayer;
import com.tc.dragonwell.audio.VoiceRecorder;

/**
 * Records while the button is held; the touch listener starts recording on press and stops it on
 * release. The play button plays the last saved recording.
 */
public class TestRecordActivity extends Activity {

    Button recordButton = null;
    Button playButton   = null;
    TextView volumeText  = null;
	
    VoiceRecorder recorder = null;
    AudioPlayer player = null;
    /** The file name of the last saved recording, which the play button plays. */
    String recordedFile = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frame_voice);
	
		// Must be built on the UI thread, because its Handler binds to the Looper of the
		// constructing thread and the callbacks touch views.
		recorder = new VoiceRecorder();
		player = new AudioPlayer();
		
		recordButton = (Button) findViewById(R.id.btn_record);
		playButton = (Button)findViewById(R.id.btn_play);
		volumeText = (TextView) findViewById(R.id.tv_volume);
		
		recordButton.setOnTouchListener(new RecordTouchListener(this));
		playButton.setOnClickListener(new PlayClickListener(this));
	}
	
}
