/*
 * Lays out its children as side-by-side pages, each measured with the layout's own size. A drag
 * scrolls the content directly, and on release a Scroller animates to the nearest page, with
 * computeScroll stepping the animation frame by frame. The listener hears only when the settled
 * page differs from the last one.
 */
package com.telvidex.taxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: the children are pages side by side, each as wide as the layout. A drag
 * scrolls; on release it snaps to the nearest page and reports a new page to the listener.
 */
public class MyScrollLayout extends ViewGroup {

	private Scroller scroller;
	private PageChangeListener pageChangeListener;
	private int currentPage;
	private float lastX;

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public void setPageChangeListener(PageChangeListener listener) {
		pageChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is measured with the layout's own specs, which is what makes every page as
		// wide as the layout.
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Pages are placed from x = 0 regardless of l and t, since scrolling, not the layout
		// offset, picks which page shows.
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	public void computeScroll() {
		// While the snap animation runs, each frame scrolls to its position and asks for another
		// frame; it stops when computeScrollOffset returns false.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any snap still running, so the finger takes over from where the
			// content is.
			scroller.forceFinished(true);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// The difference is taken from the last position, not the first, so each move scrolls
			// only by its own step; moving left gives a positive step towards later pages.
			scrollBy((int) (lastX - event.getX()), 0);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The page is the one whose left half the view's centre lies past, clamped to the
			// pages that exist; with width 360, scrollX 200 gives (200 + 180) / 360 = 1, while 170
			// gives 0.
			int page = Math.max(0, Math.min(getChildCount() - 1, (getScrollX() + getWidth() / 2) / getWidth()));
			// The scroll runs from the current offset by exactly the distance to the page's left
			// edge, so it ends aligned to that page.
			scroller.startScroll(getScrollX(), 0, page * getWidth() - getScrollX(), 0);
			invalidate();
			// The listener is told only about a change, so snapping back to the same page reports
			// nothing.
			if (page != currentPage) {
				currentPage = page;
				if (pageChangeListener != null)
					pageChangeListener.onPageChanged(page);
			}
			break;
		}
		// Every event is consumed, so the rest of the gesture keeps coming to this view after
		// ACTION_DOWN.
		return true;
	}
}
