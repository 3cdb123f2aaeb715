/*
 * Stacks its children vertically and lets the user drag the content upward to unlock. Vertical
 * drags scroll the view through overScrollBy, clamped to 0..getMaxYScroll(). On release the layout
 * either flings or snaps toward fully open or back to 0. computeScroll applies the Scroller's
 * positions and, with a single child, starts a new snap whenever scrolling stops part-way.
 * onOverScrolled posts unlockRunnable once scrollY passes within 10 px of the height, which calls
 * the ActionCallback from setUnlockListener; startUnlockAnimation slides the first two children
 * off screen and posts the same runnable after 250 ms.
 */
package com.syrorex.locker.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Scroller;
import com.syrorex.locker.callback.ActionCallback;

public class UnlockSlideLayout extends LinearLayout {
	/**
	 * Shared with the scroller; setSoftBounce picks the easing before each snap starts.
	 */
	private SoftBounceInterpolator interpolator;
	private int maxFlingVelocity;
	private int minFlingVelocity;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;

	private PointF lastTouch;
	private boolean isDragging;
	/**
	 * Read by UnlockRunnable; while it is null, unlocking is not reported.
	 */
	ActionCallback unlockListener;
	Runnable unlockRunnable = new UnlockRunnable(this);

	public UnlockSlideLayout(Context context) {
		this(context, null);
	}

	public UnlockSlideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		interpolator = new SoftBounceInterpolator(this);
		scroller = new Scroller(context, interpolator);
		lastTouch = new PointF();
		Resources res = context.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		ViewConfiguration vc = ViewConfiguration.get(context);
		minFlingVelocity = (int) ((vc.getScaledMinimumFlingVelocity()
		* metrics.density));
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
	}

	private boolean startDragIfNeeded(float x, float y) {
		// Only the vertical distance from lastTouch counts: with a slop of 16, moving from y 500
		// to 480 gives 20 and starts a drag.
		if (Math.abs(Math.round(lastTouch.y - y)) > touchSlop) {
			requestDisallowInterceptTouchEvent(true);
			isDragging = true;
		}
		return isDragging;
	}

	private void ensureVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
	}

	/**
	 * Moves the view down by distance when down is true, otherwise up. With fillAfter false the
	 * view returns to its place when done.
	 */
	Animation createSlideAnimation(boolean down, int distance) {
		Animation animation = new TranslateAnimation(Animation.ABSOLUTE,
				0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE,
				0.0F, Animation.ABSOLUTE,
				(down ? distance : -distance));
		animation.setDuration(250);
		animation.setFillAfter(false);
		return animation;
	}

	public void startUnlockAnimation() {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		int[] location = new int[2];
		View topView = getChildAt(0);
		topView.getLocationOnScreen(location);
		// The top child slides up by its screen top plus its height, e.g. 800 px for a child at y
		// 0 with height 800.
		topView.startAnimation(createSlideAnimation(false,
				location[1] + topView.getHeight()));
		if (count > 1) {
			View bottomView = getChildAt(1);
			bottomView.getLocationOnScreen(location);
			// The second child slides down by this view's height less its screen top.
			bottomView.startAnimation(createSlideAnimation(true, getHeight()
					- location[1]));
		}
		// Fires the unlock callback as the 250 ms slides end; the children return to their places
		// because fillAfter is off.
		postDelayed(unlockRunnable, 250L);
	}

	boolean isPastHalfway(int scrollY) {
		boolean result = false;
		// With one child, halfway is half this view's height (1200 gives 600); with more, it is
		// half the last child's height.
		if (getChildCount() <= 1) {
			result = scrollY >= Math.round(getHeight() * 0.5F);
		} else {
			View view = getChildAt(getChildCount() - 1); // the last child
			result = scrollY >= Math.round((view.getHeight()) / 2);
		}
		return result;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int scrollY = scroller.getCurrY();
			int offset = getScrollY();
			overScrollBy(0, scrollY - offset, 0, offset, 0, getMaxYScroll(), 0, 0, false);
			invalidate();
		} else {
			int scrollY = getScrollY();
			// With one child and scrolling stopped between 0 and the maximum, a new snap starts.
			// Past halfway it scrolls up by a full height over 350 ms with the soft ease, and
			// overScrollBy clamps the end; otherwise it returns to 0 over 888 ms with the bounce.
			if (!isDragging && (getChildCount() <= 1) && (scrollY > 0)
					&& (scrollY < getMaxYScroll())) {
				if (this.isPastHalfway(scrollY)) {
					this.interpolator.setSoftBounce(true);
					this.scroller
							.startScroll(0, scrollY, 0, getHeight(), 350);
				} else {
					this.interpolator.setSoftBounce(false);
					this.scroller.startScroll(0, scrollY, 0, -scrollY, 888);
				}
				this.invalidate();
			} else {
				super.computeScroll();
			}
		}
	}

	@Override
	public void dispatchSystemUiVisibilityChanged(int visibility) {
		super.dispatchSystemUiVisibilityChanged(visibility);
		// re-apply the fixed system UI flag after every change: View.STATUS_BAR_DISABLE_EXPAND,
		// which the public SDK hides
		setSystemUiVisibility(65536);
	}

	int getMaxYScroll() {
		// With one child or none, the range is the full height, so the content can scroll
		// completely out of view; with more children, it is the last child's bottom less the
		// height.
		int result = getHeight();
		if (getChildCount() > 1) {
			result = getChildAt(getChildCount() - 1).getBottom() - getHeight();
		}
		return result;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the animation so it does not keep scrolling after the view leaves the window.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean isMatch = false;
		// While a drag is running, every event goes to onTouchEvent.
		if (isDragging) {
			isMatch = true;
		} else {
			int action = MotionEventCompat.getActionMasked(event);
			float x = event.getX();
			float y = event.getY();
			if (action == MotionEvent.ACTION_DOWN) {
				lastTouch.x = x;
				lastTouch.y = y;
				// A touch during a snap stops it.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
					isDragging = false;
				}
			} else if (action == MotionEvent.ACTION_MOVE) {
				startDragIfNeeded(x, y);
			}
			isMatch = isDragging;
		}
		return isMatch;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int leftPadding = getPaddingLeft();
		int topPadding = getPaddingTop();
		for (int index = 0, size = getChildCount(); index < size; index++) {
			View childView = getChildAt(index);
			// GONE children take no space; each visible child goes below the previous child's
			// bottom margin.
			if (childView.getVisibility() != View.GONE) {
				LayoutParams lp = (LayoutParams) childView.getLayoutParams();
				int left = leftPadding + lp.leftMargin;
				int top = topPadding + lp.topMargin;
				childView
						.layout(left, top, left + childView.getMeasuredWidth(),
								top + childView.getMeasuredHeight());
				topPadding = top + lp.bottomMargin
						+ childView.getMeasuredHeight();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = getChildCount();
		for (int index = 0; index < size; index++) {
			View childView = getChildAt(index);
			if (childView.getVisibility() != View.GONE) {
				// Children are measured against the full spec, but this view's own size comes only
				// from its minimums and the spec.
				measureChild(childView, widthMeasureSpec, heightMeasureSpec);
			}
		}
		setMeasuredDimension(
				resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		int oldScrollY = getScrollY();
		scrollTo(scrollX, scrollY);
		// Counts as unlocked on coming within 10 px of the full height. For example, height 1200
		// posts once, when scrollY first passes 1190.
		if (scrollY > (getHeight() - 10) && oldScrollY <= (getHeight() - 10)) {
			post(unlockRunnable);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ensureVelocityTracker();
		velocityTracker.addMovement(event);
		int action = MotionEventCompat.getActionMasked(event);
        float x = event.getX();
        float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouch.x = x;
			lastTouch.y = y;
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
				isDragging = false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		// A cancel is handled like a release, so a dragged layout still flings or snaps.
		case MotionEvent.ACTION_UP:
			if (isDragging) {
				isDragging = false;
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				// Negated, so an upward fling, which the tracker reports as negative, becomes a
				// positive velocity that opens the layout.
				int velocity = -Math.round(velocityTracker.getYVelocity());
				int scrollY = getScrollY();
				if (Math.abs(velocity) > minFlingVelocity) {
					if (velocity > 0) {
						interpolator.setSoftBounce(true);
						// With one child the fling is bounded to 0..height; with more, the view
						// scrolls up by a full height and overScrollBy clamps it.
						if (getChildCount() < 2) {
							scroller.fling(0, scrollY, 0, velocity, 0, 0, 0,
									getHeight());
						} else {
							scroller.startScroll(0, scrollY, 0, getHeight(),
									350);
						}
					} else {
						interpolator.setSoftBounce(false);
						// A downward fling returns to 0 over 888 ms with the bounce.
						scroller.startScroll(0, scrollY, 0, -scrollY, 888);
					}
				} else {
					// A slow release snaps by position: past halfway the layout opens, otherwise
					// it closes.
					if (isPastHalfway(scrollY)) {
						interpolator.setSoftBounce(true);
						scroller.startScroll(0, scrollY, 0, getHeight(), 350);
					} else {
						interpolator.setSoftBounce(false);
						scroller.startScroll(0, scrollY, 0, -scrollY, 888);
					}
				}
				// Makes computeScroll run and step the new animation.
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isDragging) {
				startDragIfNeeded(x, y);
			}
			if (isDragging) {
				// A finger moving up gives a positive delta, which scrolls the content up within
				// 0..getMaxYScroll().
				int deltaY = Math.round(lastTouch.y - y);
				overScrollBy(0, deltaY, 0, getScrollY(), 0, getMaxYScroll(), 0,
						0, true);
				lastTouch.x = x;
				lastTouch.y = y;
			}
			break;
		}
		return true;
	}

	public void setUnlockListener(ActionCallback listener) {
		this.unlockListener = listener;
	}
}
