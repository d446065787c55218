package com.tc.dragonwell.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView holding a refresh header above one content view. Pulling down from the top opens the
 * header; releasing it once it is fully open calls the {@link OnSyncListener}. {@link #reload()}
 * shows the header as refreshing, {@link #complete()} closes it.
 */
public class ElasticScrollView extends ScrollView {
	private final LinearLayout inner;
	private final PullHeader header;
	private OnSyncListener refreshListener;

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inner = new LinearLayout(context);
		inner.setOrientation(LinearLayout.VERTICAL);
		header = new PullHeader(context);
		// The header is always child 0 and starts closed at height 0; the content is child 1.
		inner.addView(header.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addView(inner, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
				ScrollView.LayoutParams.WRAP_CONTENT));
	}

	public void setContent(View content) {
		// Only child 1 is replaced, so a second setContent swaps the content but keeps the header.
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
		header.refreshing();
		// Scrolls to the top so the header that was just opened is visible.
		scrollTo(0, 0);
	}

	public void complete() {
		header.close();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Pulling counts only while scrolled to the very top; a move the header takes is not
		// passed to the ScrollView.
		if (header.onTouch(ev, getScrollY() == 0, () -> {
			if (refreshListener != null) {
				refreshListener.onRefresh();
			}
		})) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
