package com.tc.dragonwell.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The refresh header of {@link PullDownRefreshListView} and {@link ElasticScrollView}: pulling down from the top
 * opens it; releasing it once it is fully open shows it refreshing and runs the refresh, until {@link #close()}.
 */
class PullHeader {
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	final TextView view;
	private final int refreshHeight;
	private int state = DONE;
	/**
	 * A negative startY means no pull has begun, because the touch has not yet been at the top.
	 */
	private float startY = -1;

	PullHeader(Context context) {
		// The header must open 50 dp before a release refreshes.
		refreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		view = new TextView(context);
		view.setGravity(Gravity.CENTER);
	}

	void refreshing() {
		state = REFRESHING;
		view.setText("正在刷新...");
		setHeight(refreshHeight);
	}

	void close() {
		state = DONE;
		setHeight(0);
	}

	private void setHeight(int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	/** Follows a touch on the header's view, which shows its top when atTop; true when the pull took the move. */
	boolean onTouch(MotionEvent ev, boolean atTop, Runnable refresh) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = atTop ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are ignored while refreshing, so the open header cannot be dragged.
			if (state == REFRESHING) {
				break;
			}
			if (startY < 0 && atTop) {
				// A drag that began lower down starts the pull when it reaches the top.
				startY = ev.getY();
			}
			// The header opens by half the finger's travel; e.g. at density 2, refreshHeight is
			// 100 px and needs 200 px of pulling.
			int pulled = startY < 0 ? 0 : (int) (ev.getY() - startY) / 2;
			if (pulled > 0) {
				state = pulled >= refreshHeight ? RELEASE : PULL;
				view.setText(state == RELEASE ? "松开刷新" : "下拉刷新");
				setHeight(pulled);
				return true;
			} else if (state != DONE) {
				close();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE) {
				// Set to refreshing before the callback, so a listener that closes at once is not
				// overridden.
				refreshing();
				refresh.run();
			} else if (state == PULL) {
				close();
			}
			break;
		}
		return false;
	}
}
