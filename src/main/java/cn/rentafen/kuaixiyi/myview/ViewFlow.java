/*
 * Pager that lays all adapter views side by side, each as wide as the view, and shows item current
 * by scrolling this view to current times the width. During a drag the content scrolls directly
 * with the finger. On release, snapTo picks the page and a Scroller animates there, stepped by
 * computeScroll during drawing. setAdapter builds every child up front, so the page count stays
 * fixed until the next setAdapter call.
 */
package cn.rentafen.kuaixiyi.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * A horizontal pager over an Adapter: one item fills the view, a swipe moves to the next or the
 * previous one, a tap on an item that doesn't take clicks itself goes to the OnItemClickListener.
 */
public class ViewFlow extends AdapterView<Adapter> {

	private Adapter adapter;
	private int current;
	private float downX;
	private float lastX;
	private boolean dragging;
	private final int touchSlop;
	private final Scroller scroller;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		removeAllViewsInLayout();
		// Each item view is created once, with no recycled view. Changes to the adapter's data
		// show only after setAdapter is called again.
		for (int i = 0; i < adapter.getCount(); i++) {
			addViewInLayout(adapter.getView(i, null, this), i, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		}
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return getChildAt(current);
	}

	@Override
	public void setSelection(int position) {
		scroller.forceFinished(true);
		// Clamps to 0..childCount-1. With no children, min gives -1 and the outer max then gives
		// 0.
		current = Math.max(0, Math.min(position, getChildCount() - 1));
		// The width may still be 0 before the first layout; onLayout repeats this scroll once the
		// width is known.
		scrollTo(current * getWidth(), 0);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is forced to the pager's own measured size, so each page fills the view
		// whatever its layout params say.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Page i spans i*w to (i+1)*w. For example, with w 720, page 2 sits at 1440..2160.
			getChildAt(i).layout(i * w, 0, (i + 1) * w, b - t);
		}
		// Re-aligns to the current page only when no animation or drag is running, so a layout
		// pass in the middle of a gesture does not make the page jump.
		if (scroller.isFinished() && !dragging) {
			scrollTo(current * w, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
		}
		// Takes the gesture away from the children only once the horizontal move passes the slop,
		// so taps stay with the children.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging || Math.abs(x - downX) > touchSlop) {
				dragging = true;
				// Scrolling by lastX - x means a finger moving left scrolls the content toward the
				// next page.
				scrollBy((int) (lastX - x), 0);
				lastX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				float dx = downX - x;
				// Changing page needs a drag of more than a quarter of the width. With width 800,
				// a finger moved 250 px left gives dx 250 > 200 and goes to the next page, while
				// 150 px stays on the current one.
				snapTo(current + (dx > getWidth() / 4 ? 1 : dx < -getWidth() / 4 ? -1 : 0));
			} else if (getSelectedView() != null) {
				// A tap that reaches here was not taken by a child, so it counts as a click on the
				// current item.
				performItemClick(getSelectedView(), current, adapter.getItemId(current));
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			snapTo(current);
			dragging = false;
			break;
		default:
			break;
		}
		return true;
	}

	private void snapTo(int position) {
		current = Math.max(0, Math.min(position, getChildCount() - 1));
		// Animates from the present scroll offset to the target page's offset over 300 ms.
		scroller.startScroll(getScrollX(), 0, current * getWidth() - getScrollX(), 0, 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Advances the animation one step per frame and asks for another draw until the Scroller
		// has finished.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
