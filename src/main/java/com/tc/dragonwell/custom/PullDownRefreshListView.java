package com.tc.dragonwell.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView with one header row (so item positions start at 1). Pulling the list down from its top
 * opens the header; releasing it once it is fully open calls the {@link RefreshListener}, and the
 * header stays open until {@link #onRefreshComplete()}.
 */
public class PullDownRefreshListView extends ListView {
	private final PullHeader header;
	private RefreshListener refreshListener;

	public PullDownRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new PullHeader(context);
		header.view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		// A header with no data that cannot be selected, so item positions start at 1.
		addHeaderView(header.view, null, false);
	}

	public void setonRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	public void onRefreshComplete() {
		header.close();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (header.onTouch(ev, getFirstVisiblePosition() == 0, () -> {
			if (refreshListener != null) {
				refreshListener.onRefresh();
			}
		})) {
			// Holds the list at its top while the header is pulled open.
			setSelection(0);
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
