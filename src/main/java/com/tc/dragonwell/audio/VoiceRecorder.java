/*
 * Records microphone audio to an AMR file on a background thread and reports through
 * RecorderHandler. startRecording builds the MediaRecorder and starts run on a new thread unless a
 * take is still running. run records until stopRecording clears the flag or the tick limit is
 * reached, posting a volume every tick. It then releases the recorder, clears busy and sorts the
 * take by duration into a saved record or a failure, deleting failed files.
 */
package com.tc.dragonwell.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.tc.dragonwell.voice.VoiceRecord;
import com.tc.dragonwell.util.Constants;
import com.tc.dragonwell.util.Logger;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder implements Runnable{

	/**
	 * The handler reads this at dispatch time, so replacing it in startRecording also redirects
	 * messages from a recording already running.
	 */
	RecordCallback    callback = null;

	private MediaRecorder  recorder;
	private String		   recordDirPath = Constants.recordPath;
	private File           recordDir;
	private File           recordFile;

	long startTime;
	long stopTime;

	private long minDuration = 200;
	private long maxDuration = 1000;

	private boolean recording = false;
	/**
	 * Set before a worker thread starts and cleared by that thread when it ends, so only one
	 * recording runs at a time.
	 */
	private boolean busy = false;
	
	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that creates
	 * this VoiceRecorder, and the callbacks run there.
	 */
	private Handler handler = new RecorderHandler(this);

	private void configureRecorder() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);		

	}

	private String createOutputFile() {		

		recordDir = new File(recordDirPath);
		if (!recordDir.exists()) {
			recordDir.mkdirs();
		}
		String fileName = System.currentTimeMillis()+".amr";
		// The file lands inside the directory only if recordDirPath ends with a separator.
		recordFile = new File(recordDirPath + fileName);

		return fileName;
	}

	// scales the amplitude to a level from 0 to 10
	private int getVolume() {	    
		// For example, an amplitude of 16384 gives 10 * 16384 / 32768 = 5.
		return recorder != null ? (10 * recorder.getMaxAmplitude()) / 32768 : 0;
	}

	public void stopRecording() {
	    // The worker thread sees this within one 50 ms tick.
	    this.recording = false;
	}

	public void startRecording(RecordCallback callback) {
		
		this.callback = callback;
		
		if(!busy) {
			this.configureRecorder();
			this.busy = true;
			this.recording = true;
			Thread recorderThread = new Thread(this);
			recorderThread.start();
		} else {
			callback.onRecordFailed("设备被占用，请稍后再试！");
		}
	}

	@Override
	public void run() {

		Message msg = new Message();

		if(Logger.isSdCardMounted()) {

			startTime   = System.currentTimeMillis();

			String fileName = createOutputFile();

			recorder.setOutputFile(recordFile.getAbsolutePath());

			boolean started = false;
			try {
				recorder.prepare();
				recorder.start();
				started = true;
			} catch (RuntimeException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			int i = 0;
						
			// at most 1200 ticks of 50 ms, reporting the volume on each tick
			while(started && recording && i < 1200) {									
				try {
					// 1200 ticks come to about 60 seconds; an interrupted sleep is not counted as
					// a tick.
					Thread.sleep(50);
					i++;
					Message volumeMsg = new Message();
					volumeMsg.what = 4;
					volumeMsg.arg1 = getVolume();
					handler.sendMessage(volumeMsg);	
				} catch (InterruptedException e1) {
				    e1.printStackTrace();
				}				
			}
			
			// stop throws when nothing was recorded; that recording is then reported as failed.
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				started = false;
			}
			recorder.release();
			busy = false;
			
			stopTime = System.currentTimeMillis();

			// For example, a press held for 3 s gives about 3000 ms, which is over 1000, so the
			// take is saved. A release after 500 ms takes the too-short branch and deletes the
			// file. A failed prepare or stop gives 0, which is reported as a failure.
			long duration = started ? stopTime-startTime : 0;

			if(duration > maxDuration) {
				msg.what = 3;
				VoiceRecord record = new VoiceRecord();
				record.setDuration(duration);
				record.setStartTime(startTime);
				record.setFileName(fileName);
				msg.obj  = record;

			} else if (minDuration < duration && duration < maxDuration){
				msg.what = 1;
				msg.obj  = "录音时间过短";

				// 删除录音
				File file = new File(recordDirPath+fileName);
				file.delete();				
				
			} else if (duration < minDuration) {
			    msg.what = 1;
			    msg.obj  = "录音失败";
			    // 删除录音
                File file = new File(recordDirPath+fileName);
                file.delete();				
			}

			
			handler.sendMessage(msg);

		} else {
		    msg.what = 1;
		    msg.obj  = "请先插入SDCard";
		    busy = false;
		    handler.sendMessage(msg);
		}
	}
}
