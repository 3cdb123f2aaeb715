/*
 * Lays its children out side by side in one horizontal row and lets the user drag between them one
 * page at a time. onInterceptTouchEvent and onTouchEvent share lastTouch, activePointerId and
 * isDragging. Once a drag starts, each move scrolls the view through overScrollBy, and on release
 * a target page is picked by fling speed or by how far the current page has moved. scrollToPage
 * starts a Scroller animation, and computeScroll feeds its positions back through overScrollBy
 * into onOverScrolled, which applies them with scrollTo. Children must carry MarginLayoutParams,
 * because layout and paging read their margins.
 */
package com.syrorex.locker.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class HorizontalPagerLayout extends ViewGroup {
	private Scroller scroller;
	/**
	 * Index of the page the last snap targeted; the drag checks and the release decision both
	 * measure from it.
	 */
	private int currentPage = 0;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private VelocityTracker velocityTracker;
	private PointF lastTouch = new PointF();
	/**
	 * Pointer whose coordinates are read; it is set from the first pointer on each down event.
	 */
	private int activePointerId;
	private int touchSlop;
	/**
	 * Set once a move passes the slop checks; while it is true, onInterceptTouchEvent takes every
	 * event and moves scroll the view.
	 */
	private boolean isDragging;

	public HorizontalPagerLayout(Context context) {
		this(context, null);
	}

	public HorizontalPagerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalPagerLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		// The paging slop is the horizontal distance a finger must travel before a drag can start.
		this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
		this.minFlingVelocity = configuration
				.getScaledMinimumFlingVelocity();
		this.maxFlingVelocity = configuration
				.getScaledMaximumFlingVelocity();
	}

	// Starts a horizontal drag only when the move is mostly horizontal and a neighbouring page exists
	private boolean startDragIfNeeded(float deltaX, float deltaY) {
		// With a slop of 16 on page 0 of three, dx -40 and dy 15 start a drag (40 > 16, 20 > 15,
		// and a page lies to the right), but dx +40 does not, since a positive dx points toward an
		// earlier page.
		if ((Math.abs(deltaX) > this.touchSlop)
				&& (Math.abs(deltaX) * 0.5f > Math.abs(deltaY))
				&& ((deltaX > 0.0f && this.currentPage > 0) || (deltaX < 0.0f && this.currentPage < (getChildCount() - 1)))) {
			// Stops ancestors from intercepting the rest of this gesture.
			requestDisallowInterceptTouchEvent(true);
			this.isDragging = true;
		}
		// Also returns true when a drag had already started, since the flag is never cleared here.
		return this.isDragging;
	}

	/**
	 * Serves as the maximum horizontal scroll for overScrollBy: the last child's right edge less
	 * this view's width. With no children it falls back to this view's own width.
	 */
	private int getRangeScroll() {
		if (getChildCount() == 0) {
			return getWidth();
		}
		return getChildAt(getChildCount() - 1).getRight() - getWidth();
	}

	public void scrollToPage(int page) {
		// Clamps the target, so -1 gives page 0 and an index past the end gives the last page;
		// with no children the index is 0, getChildAt returns null and nothing happens.
		int newPage = Math.max(Math.min(page, getChildCount() - 1), 0);
		int scrollX = getScrollX();
		View view = getChildAt(newPage);
		if (view != null) {
			MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
			// Distance from the current scroll to the page's left edge less its margin, e.g. left
			// 1080, margin 0 and scrollX 700 give 380.
			int delta = view.getLeft() - lp.leftMargin - scrollX;
			if (scroller.isFinished()) {
				scroller.abortAnimation();
			}
			currentPage = newPage;
			scroller.startScroll(scrollX, 0, delta, 0, 250);
			postInvalidate();
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
		// Rejects params without margins, so the children's params pass through
		// generateLayoutParams.
		return super.checkLayoutParams(layoutParams)
				&& (layoutParams instanceof MarginLayoutParams);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int currX = scroller.getCurrX();
			int scrollX = getScrollX();
			int right = getRangeScroll();
			// overScrollBy clamps the animated x to 0..getRangeScroll() with no over-scroll
			// allowance, then onOverScrolled applies it.
			overScrollBy(currX - scrollX, 0, scrollX, 0, right, 0, 0, 0, false);
			return;
		} else {
			super.computeScroll();
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams layoutParams) {
		return new MarginLayoutParams(layoutParams);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = MotionEventCompat.getActionMasked(event);
		// Once a drag is running, every event after the down is intercepted and goes to
		// onTouchEvent.
		if ((action == MotionEvent.ACTION_DOWN) || !this.isDragging) {
			float x = MotionEventCompat.getX(event, activePointerId);
			float y = MotionEventCompat.getY(event, activePointerId);
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = MotionEventCompat.getPointerId(event, 0);
				lastTouch.x = x;
				lastTouch.y = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// lastTouch is not updated here, so the delta keeps growing from the down position
				// until the slop is passed.
				startDragIfNeeded(x - lastTouch.x, y - lastTouch.y);
				break;
			}
			return this.isDragging;
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int childCount = getChildCount();
		if (childCount != 0) {
			int paddingLeft = getPaddingLeft();
			int paddingTop = getPaddingTop();
			int i = 0;
			while (true) {
				if (i >= childCount) {
					return;
				}
				View child = getChildAt(i);
				MarginLayoutParams mp = (MarginLayoutParams) child
						.getLayoutParams();
				// Each child starts after the previous child's right margin, e.g. widths of 1080
				// with no margins or padding give lefts 0, 1080 and 2160.
				int layoutLeft = paddingLeft + mp.leftMargin;
				child.layout(layoutLeft, paddingTop + mp.topMargin,
						layoutLeft + child.getMeasuredWidth(), paddingTop
								+ mp.topMargin + child.getMeasuredHeight());
				paddingLeft = layoutLeft + mp.rightMargin
						+ child.getMeasuredWidth();
				i++;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent offers, or 0 under UNSPECIFIED, whatever the children measure.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		int childCount = getChildCount();
		if (childCount != 0) {
			// measureChildWithMargins takes the padding off itself, so no space counts as used.
			for (int i = 0; i < childCount; i++) {
				measureChildWithMargins(getChildAt(i), widthMeasureSpec,
						0, heightMeasureSpec, 0);
			}
		}
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY,
			boolean clampedX, boolean clampedY) {
		scrollTo(scrollX, scrollY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = MotionEventCompat.getActionMasked(event);
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = MotionEventCompat.getPointerId(event, 0);
			lastTouch.x = MotionEventCompat.getX(event,
					activePointerId);
			lastTouch.y = MotionEventCompat.getY(event,
					activePointerId);
			// A touch stops a running snap, so the page can be grabbed mid-animation.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			isDragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			isDragging = false;
			// A cancelled gesture returns to the page it started from.
			scrollToPage(currentPage);
			break;
		case MotionEvent.ACTION_UP:
			if (isDragging) {
				isDragging = false;
				// Velocity in pixels per second, capped at the system maximum.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				float xVel = velocityTracker.getXVelocity();
				if (Math.abs(xVel) > minFlingVelocity) {
					// A fling to the right (positive velocity) goes to the previous page and a
					// fling to the left to the next; scrollToPage clamps at the ends.
					scrollToPage(currentPage + (xVel > 0.0f ? -1 : 1));
				} else {
					int scrollX = getScrollX();
					View currentView = getChildAt(currentPage);
					int currentX = currentView.getLeft()
							- ((MarginLayoutParams) currentView
									.getLayoutParams()).leftMargin;
					// Without a fling, the view moves to a neighbour only past half a page width:
					// with width 1080 and currentX 1080, scrollX 1700 is 620 past (over 540) and
					// goes to the next page, while 1500 stays.
					if (scrollX > currentX) {
						if ((scrollX - currentX) > currentView.getWidth() / 2) {
							scrollToPage(currentPage + 1);
						} else {
							scrollToPage(currentPage);
						}
					} else if ((currentX - scrollX) > currentView.getWidth() / 2) {
						scrollToPage(currentPage - 1);
					} else {
						scrollToPage(currentPage);
					}
				}
			} else {
				// A tap that stopped a snap on its way settles on the current page.
				scrollToPage(currentPage);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float x = MotionEventCompat.getX(event,
					activePointerId);
			float y = MotionEventCompat.getY(event,
					activePointerId);
			if (!isDragging) {
				startDragIfNeeded(x - lastTouch.x, y - lastTouch.y);
			}
			if (isDragging) {
				// A finger moving left gives a positive delta, which scrolls toward later pages,
				// clamped to 0..getRangeScroll().
				int deltaX = (int) (lastTouch.x - x);
				overScrollBy(deltaX, 0, getScrollX(), 0, getRangeScroll(), 0,
						0, 0, true);
				lastTouch.x = x;
				lastTouch.y = y;
			}
			break;
		}
		return true;
	}
}
