package com.tc.dragonwell.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tc.dragonwell.activity.ListViewHeightHelper;
import com.tc.dragonwell.audio.AudioPlayer;
import com.tc.dragonwell.dao.RemarkInfoDao;
import com.tc.dragonwell.dao.RemarkInfoDraftDao;
import com.tc.dragonwell.model.Remark;
import com.tc.dragonwell.util.Constants;
import com.tc.dragonwell.voice.VoiceRecord;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The voice notes of an appointment, a patient or a draft, one row each (length and record time);
 * tapping a row plays it through an {@link AudioPlayer}, tapping it again stops it.
 * <p>
 * Rows are the caller's list of new recordings ({@link VoiceRecord}s, shown first) followed by the
 * notes stored locally for the owner, chosen by kind: 2 a patient's notes (remarkInfo, action type
 * 5), 3 an appointment's notes (remarkInfo, action type 3), 4 a draft's notes (remarkInfoDraft by
 * reserveId), 1 none (a new draft). A stored note whose file is already among the new recordings
 * is shown once. The mode chooses the record time shown: 1 the time of day only, any other mode
 * date and time.
 */
public class AppointmentAdapter extends BaseAdapter {
	/**
	 * Only this playState value stops playback; setPlayState ignores every other value.
	 */
	private static final int PLAY_STOPPED = 3;

	private final Activity activity;
	private final ArrayList items;
	private final int ownerId;
	private final int kind;
	private final ListView listView;
	private final List<Remark> stored = new ArrayList<Remark>();
	private final List<Object> rows = new ArrayList<Object>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AudioPlayer player;
	private int mode;
	/**
	 * selected is a row position, -1 for none. New recordings come first, so adding one shifts the
	 * stored rows under a kept selection.
	 */
	private int selected = -1;
	private boolean playing;

	public AppointmentAdapter(Activity activity, ArrayList items, int ownerId, int kind, ListView listView) {
		this.activity = activity;
		this.items = items;
		this.ownerId = ownerId;
		this.kind = kind;
		this.listView = listView;
		// The adapter installs its own item click listener, replacing any listener the list
		// already had.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				play(position);
			}
		});
		loadStored();
		rebuildRows();
		// Posted rather than run now, so it runs after the constructor returns, when the caller
		// can have set this adapter on the list.
		handler.post(new Runnable() {
			@Override
			public void run() {
				new ListViewHeightHelper().adjustListViewHeight(AppointmentAdapter.this.listView);
			}
		});
	}

	private void loadStored() {
		stored.clear();
		// Kind 2 reads action type 5 and kind 3 reads action type 3. Kind 1 and any other value
		// load nothing.
		if (kind == 2 || kind == 3) {
			stored.addAll(new RemarkInfoDao(activity).getByAction(ownerId, kind == 2 ? 5 : 3));
		} else if (kind == 4) {
			stored.addAll(new RemarkInfoDraftDao(activity).getByReserve(ownerId));
		}
	}

	private void rebuildRows() {
		rows.clear();
		Set<String> files = new HashSet<String>();
		// Every item must be a VoiceRecord, since any other object fails the cast below.
		for (Object item : items) {
			rows.add(item);
			files.add(((VoiceRecord) item).getFileName());
		}
		for (Remark remark : stored) {
			// A note with no local name is always shown. A note with local name a.amr is hidden
			// while a new recording named a.amr is in items.
			if (remark.getLocalName() == null || !files.contains(remark.getLocalName())) {
				rows.add(remark);
			}
		}
	}

	/**
	 * Rows are rebuilt on every notify, so the caller's list is read again each time.
	 */
	@Override
	public void notifyDataSetChanged() {
		rebuildRows();
		super.notifyDataSetChanged();
	}

	/** Re-reads the stored notes (a sync ended, whatever its state) and shows them. */
	public void setState(int state) {
		loadStored();
		notifyDataSetChanged();
		new ListViewHeightHelper().adjustListViewHeight(listView);
	}

	public void refresh(int state) {
		setState(state);
	}

	/** Drops the stored notes shown (the new recordings stay) and the selection. */
	public void clear() {
		stopPlay();
		stored.clear();
		selected = -1;
		notifyDataSetChanged();
	}

	public void setMode(int mode) {
		this.mode = mode;
		notifyDataSetChanged();
	}

	public void clearSelection() {
		selected = -1;
		notifyDataSetChanged();
	}

	/** Stops playback and clears the selection. */
	public void reset() {
		stopPlay();
		clearSelection();
	}

	/**
	 * Playback is marked stopped even when nothing was playing. The rows are redrawn so the ■ mark
	 * turns back to ▶.
	 */
	public void stopPlay() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
		playing = false;
		notifyDataSetChanged();
	}

	public void setPlayState(int playState) {
		if (playState == PLAY_STOPPED) {
			stopPlay();
		}
	}

	/** Stops playback and lets the player go; called when the screen is left. */
	public void release() {
		// Once the player is dropped, the next tap makes play create a new one.
		stopPlay();
		player = null;
	}

	public void dismiss() {
		release();
	}

	private String pathOf(Object row) {
		if (row instanceof VoiceRecord) {
			return Constants.VOICE_DIR + ((VoiceRecord) row).getFileName();
		}
		Remark remark = (Remark) row;
		// A stored note plays its local file only if that file exists in VOICE_DIR; otherwise it
		// plays its resource URL.
		if (remark.getLocalName() != null && new File(Constants.VOICE_DIR + remark.getLocalName()).exists()) {
			return Constants.VOICE_DIR + remark.getLocalName();
		}
		return remark.getResourceUrl();
	}

	/**
	 * Tapping the row that is playing stops it. Any other tap selects the row and starts it,
	 * including a tap on the same row after its clip has ended.
	 */
	private void play(int position) {
		if (position == selected && playing) {
			stopPlay();
			return;
		}
		if (player == null) {
			player = new AudioPlayer();
		}
		selected = position;
		try {
			player.play(pathOf(rows.get(position)));
			playing = true;
			watchPlayback();
		} catch (IOException | RuntimeException e) {
			// A failed play leaves the row selected but not playing, and shows a short failure
			// toast.
			playing = false;
			Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show();
		}
		notifyDataSetChanged();
	}

	/** Marks the row as stopped once its clip has played to the end. */
	private void watchPlayback() {
		// Checks every 500 ms, so a 1.2 s clip is seen as ended on the third check, about 1.5 s
		// after it started. Polling ends as soon as playing is false.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!playing) {
					return;
				}
				if (player != null && player.isPlaying()) {
					handler.postDelayed(this, 500);
				} else {
					playing = false;
					notifyDataSetChanged();
				}
			}
		}, 500);
	}

	@Override
	public int getCount() {
		// the caller may add recordings to its list before telling the adapter
		rebuildRows();
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns a VoiceRecord or a Remark, so callers must check the type.
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			// Ten density-independent pixels, which is 20 px on a density-2 screen.
			int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			holder = new RowHolder();
			holder.lengthText = new TextView(activity);
			holder.timeText = new TextView(activity);
			row.addView(holder.lengthText, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			row.addView(holder.timeText);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (RowHolder) convertView.getTag();
		}
		Object item = rows.get(position);
		long start;
		String seconds;
		if (item instanceof VoiceRecord) {
			start = ((VoiceRecord) item).getStartTime();
			// A new recording's duration is in milliseconds, so 65400 gives 65.
			seconds = String.valueOf(((VoiceRecord) item).getDuration() / 1000);
		} else {
			Remark remark = (Remark) item;
			try {
				// Stored times are in seconds and are scaled to milliseconds for Date: a
				// recordTime of "100" becomes 100000. The length is time minus recordTime, so 165
				// - 100 gives 65.
				start = Long.parseLong(remark.getRecordTime()) * 1000;
				seconds = String.valueOf(Long.parseLong(remark.getTime()) - Long.parseLong(remark.getRecordTime()));
			} catch (NumberFormatException e) {
				// A missing or non-numeric time shows "?" as the length and no record time.
				start = 0;
				seconds = "?";
			}
		}
		boolean current = position == selected;
		holder.lengthText.setText((current && playing ? "■ " : "▶ ") + seconds + "\"");
		// A start of 0 shows an empty time. Mode 1 shows only the hour and minute.
		holder.timeText.setText(start == 0 ? ""
				: new SimpleDateFormat(mode == 1 ? "HH:mm" : "yyyy-MM-dd HH:mm").format(new Date(start)));
		// The highlight stays after playback ends; only clearSelection, clear or reset remove it.
		convertView.setBackgroundColor(current ? 0xFFE0F0FF : Color.TRANSPARENT);
		return convertView;
	}

	private static class RowHolder {
		TextView lengthText;
		TextView timeText;
	}
}
