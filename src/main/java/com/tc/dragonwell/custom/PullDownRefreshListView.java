package com.tc.dragonwell.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with one header row (so item positions start at 1). Pulling the list down from its top
 * opens the header; releasing it once it is fully open calls the {@link RefreshListener}, and the
 * header stays open until {@link #onRefreshComplete()}.
 */
public class PullDownRefreshListView extends ListView {
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private final TextView header;
	private final int refreshHeight;
	private RefreshListener refreshListener;
	private int state = DONE;
	private float startY = -1;

	public PullDownRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	public void onRefreshComplete() {
		state = DONE;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = header.getLayoutParams();
		params.height = height;
		header.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == REFRESHING) {
				break;
			}
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			int pulled = startY < 0 ? 0 : (int) (ev.getY() - startY) / 2;
			if (pulled > 0) {
				state = pulled >= refreshHeight ? RELEASE : PULL;
				header.setText(state == RELEASE ? "松开刷新" : "下拉刷新");
				setHeaderHeight(pulled);
				setSelection(0);
				return true;
			} else if (state != DONE) {
				state = DONE;
				setHeaderHeight(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE) {
				state = REFRESHING;
				header.setText("正在刷新...");
				setHeaderHeight(refreshHeight);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL) {
				state = DONE;
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
