/*
 * Lays out twelve TextView keys in a three-column, four-row grid: digits 1 to 9, a blank key, 0
 * and a "Del" key, separated by an 8dp gap. Each key's click goes to the keyboard, which passes it
 * to the listener set by setChildClickListener; digit keys carry their digit as view id and "Del"
 * carries android.R.id.button1, so the listener can tell keys apart by id.
 */
package com.syrorex.locker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrorex.locker.lockscreen.UiUtils;

public class KeyBoard extends ViewGroup implements View.OnClickListener {
	public KeyBoard(Context context) {
		this(context, null);
	}

	public KeyBoard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupKeys(context);
	}

	private int keySpacing;

	private void setupKeys(Context c) {
		removeAllViews();
		for (int i = 1; i <= 9; i++) {
			addKey(c, String.valueOf(i), i, this);
		}
		// The blank key only holds its place in the grid; with -1 no id is set on it.
		addKey(c, "", -1, this);
		addKey(c, String.valueOf(0), 0, this);
		addKey(c, "Del", android.R.id.button1, this);
		keySpacing = UiUtils.dpToPx(c, 8f);
	}

	private void addKey(Context c, String text, int id, OnClickListener listener) {
		TextView kt = new TextView(c);
		kt.setGravity(Gravity.CENTER);
		kt.setTextColor(Color.WHITE);
		kt.setOnClickListener(listener);
		kt.setText(text);
		if (id >= 0)
			kt.setId(id);
		// addViewInLayout skips the layout request that addView would make.
		this.addViewInLayout(kt, -1, this.generateDefaultLayoutParams());
	}

	public void setKeyBackground(Drawable normal, Drawable pressed) {
		int len = this.getChildCount();
		for (int i = 0; i < len; i++) {
			View child = getChildAt(i);
			child.setBackgroundDrawable(UiUtils.createStateDrawable(normal, pressed));
		}
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return (p != null) && p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private OnClickListener childClickListener;

	@Override
	public void onClick(View v) {
		if (childClickListener != null)
			childClickListener.onClick(v);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int ccount = this.getChildCount();
		int top = 0;
		int childLeft = 0;
		for (int i = 0; i < ccount; i++) {
			// A new row starts every third key, resetting the left edge to the gap plus left
			// padding.
			if (i % 3 == 0) {
				childLeft = keySpacing;
				childLeft += getPaddingLeft();
			}
			View child = getChildAt(i);
			int childW = child.getMeasuredWidth();
			int childH = child.getMeasuredHeight();
			top = keySpacing;
			top += getPaddingTop();
			// For example, with a 24px gap, no padding and 328 by 164 keys, key index 4 ("5") sits
			// in row 1, column 1, at left 376 and top 212.
			top += (i / 3) * (keySpacing + childH);
			child.layout(childLeft, top, childLeft + childW, top + childH);
			childLeft += childW + keySpacing;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// Four gaps across and five down surround the three columns and four rows.
		w -= keySpacing * 4;
		w -= getPaddingLeft();
		w -= getPaddingRight();

		h -= keySpacing * 5;
		h -= getPaddingTop();
		h -= getPaddingBottom();

		w /= 3f;
		h /= 4f;
		// Key height is clamped between a third and a half of key width, e.g. a 1080 by 1000 spec
		// with a 24px gap gives keys 328 wide and 164 high instead of 220.
		h = Math.max(h, w / 3);
		h = Math.min(h, w / 2);
		int keyHeight = h;

		w = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		h = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		final int ccount = this.getChildCount();
		for (int i = ccount - 1; i >= 0; i--) {
			View child = getChildAt(i);
			child.measure(w, h);
		}
		w = MeasureSpec.getSize(widthMeasureSpec);
		// The reported height is rebuilt from the clamped key height, so it can be smaller than
		// the spec; 164 gives 776 in that example.
		h = keyHeight * 4;
		h += keySpacing * 5;
		h += getPaddingTop();
		h += getPaddingBottom();
		w = resolveSize(w, widthMeasureSpec);
		h = resolveSize(h, heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	public void setChildClickListener(OnClickListener childClickListener) {
		this.childClickListener = childClickListener;
	}

}
