package com.tc.dragonwell.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A ScrollView holding a refresh header above one content view. Pulling down from the top opens the
 * header; releasing it once it is fully open calls the {@link OnSyncListener}. {@link #reload()}
 * shows the header as refreshing, {@link #complete()} closes it.
 */
public class ElasticScrollView extends ScrollView {
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private final LinearLayout inner;
	private final TextView header;
	private final int refreshHeight;
	private OnSyncListener refreshListener;
	private int state = DONE;
	private float startY = -1;

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		inner = new LinearLayout(context);
		inner.setOrientation(LinearLayout.VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		inner.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addView(inner, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
				ScrollView.LayoutParams.WRAP_CONTENT));
	}

	public void setContent(View content) {
		if (inner.getChildCount() > 1) {
			inner.removeViewAt(1);
		}
		inner.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setonRefreshListener(OnSyncListener listener) {
		this.refreshListener = listener;
	}

	/** Shows the header as refreshing (a refresh started elsewhere). */
	public void reload() {
		state = REFRESHING;
		header.setText("正在刷新...");
		setHeaderHeight(refreshHeight);
		scrollTo(0, 0);
	}

	public void complete() {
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
			startY = getScrollY() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == REFRESHING) {
				break;
			}
			if (startY < 0 && getScrollY() == 0) {
				startY = ev.getY();
			}
			int pulled = startY < 0 ? 0 : (int) (ev.getY() - startY) / 2;
			if (pulled > 0) {
				state = pulled >= refreshHeight ? RELEASE : PULL;
				header.setText(state == RELEASE ? "松开刷新" : "下拉刷新");
				setHeaderHeight(pulled);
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
