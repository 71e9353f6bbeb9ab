/*
 * Decides once per gesture, starting at its down event, whether the gesture is a horizontal swipe
 * on a row. If it is, the row's button is toggled and the rest of the gesture is swallowed, so the
 * list neither clicks nor scrolls. At most one button is visible at a time, and shownButton holds
 * it.
 */
package cn.rentafen.kuaixiyi.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView whose row, swiped to the left, shows its last child (the row's button); a swipe to the
 * right or on another row hides it again. A swipe is no click.
 */
public class SwipeListView extends ListView {
	private final int slop;
	private float downX, downY;
	private int downPosition;
	private boolean swiping;
	private View shownButton;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// INVALID_POSITION when the touch lands outside any row, which rules out a swipe for
			// the whole gesture.
			downPosition = pointToPosition((int) downX, (int) downY);
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// A swipe needs more horizontal travel than both the touch slop and the vertical
			// travel. With slop 16, dx -30 and dy 10 is a left swipe, while dx -30 and dy 40 is
			// left to the list as a scroll.
			if (!swiping && downPosition != INVALID_POSITION && Math.abs(dx) > slop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				// getChildAt takes an index among the visible children, hence the offset by the
				// first visible position.
				showButton(getChildAt(downPosition - getFirstVisiblePosition()), dx < 0);
				// A cancel copy makes the ListView drop its pending press, click and scroll for
				// this gesture.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Hides any earlier button first, so a call with show false only hides. A row that is not a
	 * ViewGroup gets no button.
	 */
	private void showButton(View row, boolean show) {
		if (shownButton != null) {
			shownButton.setVisibility(View.GONE);
			shownButton = null;
		}
		if (show && row instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) row;
			shownButton = group.getChildAt(group.getChildCount() - 1);
			shownButton.setVisibility(View.VISIBLE);
		}
	}
}
