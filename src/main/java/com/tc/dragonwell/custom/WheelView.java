package com.tc.dragonwell.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker that draws its adapter's items in a column, the current one in the middle between two
 * lines, and moves through them when dragged or flung up and down. Every change of the current item
 * is told to the registered {@link OnWheelChangedListener}s.
 */
public class WheelView extends View {

	/** Text size of the items, in sp. */
	public int textSize = 18;
	/** Number of rows shown (the current one and the others around it). */
	public int visibleItems = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	private final List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();

	/** How far, in pixels, the items are dragged from their resting place (down is positive). */
	private int scrollOffset;
	private int lastScrollY;
	private boolean touching;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops a running fling, so the wheel can be caught mid-spin.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is positive when the finger moves up; negated so the items follow the
				// finger.
				scrollItems((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The fling starts at 0, so computeScroll feeds scrollItems its steps relative to
				// this reset value.
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}
		});
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(2);
		itemPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// Keeps currentItem in range for the new items (0 when there are none); the change
		// listeners are not told.
		if (currentItem >= count) {
			currentItem = Math.max(count - 1, 0);
		}
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes item index current; a cyclic wheel wraps the index around, any other wheel ignores an
	 * index outside its items. The change listeners are told when the current item changes.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// Java's % keeps the sign, hence adding count; e.g. -1 with 12 items gives 11.
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Iterates a copy, so a listener may add listeners while being told.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changedListeners)) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangeListener(OnWheelChangedListener listener) {
		changedListeners.add(listener);
	}

	private int getItemHeight() {
		// A row is twice the text height; e.g. 18 sp at scaledDensity 2 gives 72 px.
		return (int) (textSize * getResources().getDisplayMetrics().scaledDensity * 2);
	}

	/** The item index offset rows away from the current one, or -1 where there is none. */
	private int indexAt(int offset) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		int index = currentItem + offset;
		if (count == 0) {
			return -1;
		}
		if (cyclic) {
			return ((index % count) + count) % count;
		}
		return index >= 0 && index < count ? index : -1;
	}

	/** Moves the items by dy pixels, stepping the current item each time half a row is passed. */
	private void scrollItems(int dy) {
		int itemHeight = getItemHeight();
		scrollOffset += dy;
		// Each time the offset passes half a row, the previous item becomes current and the offset
		// drops a row; e.g. row 72, offset 50 becomes -22.
		while (scrollOffset > itemHeight / 2) {
			if (indexAt(-1) < 0) {
				// At the first item of a non-cyclic wheel the drag stops at half a row.
				scrollOffset = itemHeight / 2;
				break;
			}
			scrollOffset -= itemHeight;
			setCurrentItem(indexAt(-1));
		}
		while (scrollOffset < -itemHeight / 2) {
			if (indexAt(1) < 0) {
				// At the last item of a non-cyclic wheel the drag stops at half a row.
				scrollOffset = -itemHeight / 2;
				break;
			}
			scrollOffset += itemHeight;
			setCurrentItem(indexAt(1));
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touching = true;
			if (getParent() != null) {
				// Keeps parent scroll views from taking the vertical drag away from the wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		gestureDetector.onTouchEvent(event);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
			invalidate();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollItems(y - lastScrollY);
			lastScrollY = y;
			postInvalidate();
		} else if (!touching && scrollOffset != 0) {
			// settle on the current item
			lastScrollY = 0;
			// After a fling ends with the finger up, the leftover offset is animated back to 0
			// over 200 ms.
			scroller.startScroll(0, 0, 0, -scrollOffset, 200);
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		itemPaint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
		float textWidth = 0;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		for (int i = 0; i < count; i++) {
			textWidth = Math.max(textWidth, itemPaint.measureText(adapter.getItem(i)));
		}
		if (label != null) {
			// The label's width is counted twice so the centered item and the label to its right
			// both fit.
			textWidth += itemPaint.measureText(label) * 2;
		}
		// One extra row height is added as a horizontal margin.
		int width = (int) textWidth + getItemHeight() + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		itemPaint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
		// Offset that puts the text's vertical middle on y.
		float baseline = -(itemPaint.ascent() + itemPaint.descent()) / 2;
		// One row more than half on each side, so rows entering while dragging are drawn; 5
		// visible rows draw offsets -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int offset = -half; offset <= half; offset++) {
			int index = indexAt(offset);
			if (index < 0) {
				continue;
			}
			float y = centerY + offset * itemHeight + scrollOffset;
			boolean current = offset == 0;
			itemPaint.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			itemPaint.setColor(current ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), centerX, y + baseline, itemPaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (label != null) {
			itemPaint.setTypeface(Typeface.DEFAULT_BOLD);
			itemPaint.setColor(Color.BLACK);
			float textWidth = itemPaint.measureText(adapter.getItem(currentItem));
			itemPaint.setTextAlign(Paint.Align.LEFT);
			// The label sits 4 px right of the current item's text.
			canvas.drawText(label, centerX + textWidth / 2 + 4, centerY + baseline, itemPaint);
			// Puts centering back for the item text of the next draw.
			itemPaint.setTextAlign(Paint.Align.CENTER);
		}
	}
}
