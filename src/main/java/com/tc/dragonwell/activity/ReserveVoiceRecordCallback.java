/*
 * Receives events from the voice recorder started by ReserveVoiceTouchListener and reaches the
 * activity through that listener. Volume levels switch the four level icons in the recording
 * popup, a saved recording becomes currentVoiceItem and its file is uploaded through ApiService
 * with uploadCallback, and a failed recording shows its message as a toast. The level icons are
 * the ones the touch listener assigns when it inflates the popup, so volume events change the
 * popup currently shown.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.widget.Toast;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.voice.VoiceRecord;
import com.tc.dragonwell.audio.RecordCallback;
import com.tc.dragonwell.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class ReserveVoiceRecordCallback implements RecordCallback {

    final ReserveVoiceTouchListener parent;

    ReserveVoiceRecordCallback(final ReserveVoiceTouchListener target) {
        super();
        parent = target;
    }

    @Override
    public void onVolumeChanged(final int volume) {
        // Maps volume to a number of visible bars: 0 shows none, 1 shows one, 2 to 5 show two, 6
        // to 8 show three and 9 shows all four. Values outside 0–9 leave the icons as they were.
        switch (volume) {
            case 0:
                parent.activity.levelIcon1.setVisibility(View.INVISIBLE);
                parent.activity.levelIcon2.setVisibility(View.INVISIBLE);
                parent.activity.levelIcon3.setVisibility(View.INVISIBLE);
                parent.activity.levelIcon4.setVisibility(View.INVISIBLE);
                break;
            case 1:
                parent.activity.levelIcon1.setVisibility(View.VISIBLE);
                parent.activity.levelIcon2.setVisibility(View.INVISIBLE);
                parent.activity.levelIcon3.setVisibility(View.INVISIBLE);
                parent.activity.levelIcon4.setVisibility(View.INVISIBLE);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                parent.activity.levelIcon1.setVisibility(View.VISIBLE);
                parent.activity.levelIcon2.setVisibility(View.VISIBLE);
                parent.activity.levelIcon3.setVisibility(View.INVISIBLE);
                parent.activity.levelIcon4.setVisibility(View.INVISIBLE);
                break;
            case 6:
            case 7:
            case 8:
                parent.activity.levelIcon1.setVisibility(View.VISIBLE);
                parent.activity.levelIcon2.setVisibility(View.VISIBLE);
                parent.activity.levelIcon3.setVisibility(View.VISIBLE);
                parent.activity.levelIcon4.setVisibility(View.INVISIBLE);
                break;
            case 9:
                parent.activity.levelIcon1.setVisibility(View.VISIBLE);
                parent.activity.levelIcon2.setVisibility(View.VISIBLE);
                parent.activity.levelIcon3.setVisibility(View.VISIBLE);
                parent.activity.levelIcon4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordSaved(final VoiceRecord item) {
        // Set before the upload starts because ReserveDetailCallback reads currentVoiceItem when
        // the upload reply arrives.
        parent.activity.currentVoiceItem = item;
        try {
            // The path is Constants.VOICE_DIR joined directly to the file name with no separator
            // added, so VOICE_DIR must already end with one.
            final FileInputStream fileInputStream = new FileInputStream(new File(Constants.VOICE_DIR
                    + item.getFileName()));
            // The description sent with the file is "name,recordSeconds,timeSeconds", with
            // milliseconds cut to whole seconds by integer division; a recordTime of 12800 is sent
            // as 12.
            ApiService.getInstance().insertResource(fileInputStream, item.getFileName() + "," + (item.getRecordTime() / 1000) + ","
                    + (item.getTime() / 1000), "0", "voice.amr", parent.activity.uploadCallback);
        } catch (final FileNotFoundException e) {
        }
    }

    @Override
    public void onRecordFailed(final String message) {
        Toast.makeText(parent.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
