/*
 * Keeps an index into an ArrayWheelAdapter and a pixel offset for a drag in progress. onTouchEvent
 * turns vertical movement into whole-item steps through setCurrentItem, which clamps the index and
 * notifies listeners. onDraw paints the rows around the current one, shifted by that offset. Row
 * height comes from the text size, so measuring, drawing and touch all share one unit, and nothing
 * is drawn or handled until setViewAdapter has been called.
 */
package cn.rentafen.kuaixiyi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import cn.rentafen.kuaixiyi.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picking one item: draws the visible items around the current one (highlighted in
 * the middle band), moves by drag and fling, and tells its listeners of every change.
 */
public class WheelView extends View {
	private ArrayWheelAdapter adapter;
	/**
	 * Also sets the measured height: five rows of itemHeight() unless changed.
	 */
	private int visibleItems = 5;
	private int currentItem;
	/**
	 * Pixels the rows are shifted by during a drag; whole rows are moved into currentItem, so it
	 * stays within one row height.
	 */
	private float offset;
	private float lastY;
	private VelocityTracker tracker;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Called in the order added; a listener added twice is notified twice.
	 */
	private final List<WheelChangedListener> listeners = new ArrayList<WheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics()));
	}

	public void addChangingListener(WheelChangedListener listener) {
		listeners.add(listener);
	}

	public void setViewAdapter(ArrayWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// Layout runs again because onMeasure derives the height from this count.
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Clamped into range: with 3 items, 7 becomes 2 and -1 becomes 0, and listeners hear only
		// of a real change.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			invalidate();
			for (WheelChangedListener l : listeners) {
				l.onChanged(this, old, index);
			}
		}
	}

	private int itemHeight() {
		// Text size times 2.2, truncated: a 16 px text gives 35 px rows.
		return (int) (paint.getTextSize() * 2.2f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int h = itemHeight();
		int mid = getHeight() / 2;
		paint.setColor(0xFFE3F2FD);
		canvas.drawRect(0, mid - h / 2, getWidth(), mid + h / 2, paint);
		// One extra row above and below the visible ones, so rows sliding in during a drag are
		// drawn; with 5 visible items i runs from -3 to 3.
		for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			paint.setColor(i == 0 ? 0xFF1E88E5 : 0xFF9E9E9E);
			String text = adapter.getItemText(index).toString();
			// A third of the text size below the row centre puts the baseline so the text sits
			// roughly mid-row.
			canvas.drawText(text, getWidth() / 2f, mid + i * h + offset + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		if (tracker == null) {
			tracker = VelocityTracker.obtain();
		}
		tracker.addMovement(event);
		int h = itemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps the parent from taking the vertical drag as its own scroll.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Truncates toward zero: with h 35 and offset -80, steps is -2, the offset becomes -10
			// and the index grows by 2, so dragging up moves to later items.
			int steps = (int) (offset / h);
			if (steps != 0) {
				offset -= steps * h;
				setCurrentItem(currentItem - steps);
			}
			// At either end the rows are not pulled past the first or last item.
			if ((currentItem == 0 && offset > 0)
					|| (currentItem == adapter.getItemsCount() - 1 && offset < 0)) {
				offset = 0;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// a fling goes on for a quarter of a second at the speed it left with
			tracker.computeCurrentVelocity(1000);
			// Velocity is in pixels per second, so a quarter of it is the distance added: offset
			// -10 and velocity -400 give round(-110 / 35) = -3, three items on.
			int fling = Math.round((offset + tracker.getYVelocity() / 4) / h);
			offset = 0;
			tracker.recycle();
			// Recycled and cleared so the next touch obtains a fresh tracker.
			tracker = null;
			setCurrentItem(currentItem - fling);
			invalidate();
			break;
		}
		return true;
	}
}
