/*
 * A ViewGroup that places children left to right and wraps to a new row when the next child, with
 * its horizontal margins, would pass the right padding edge. onMeasure adds up row widths and
 * heights to size itself, and onLayout repeats the same wrapping rule to position each child, so
 * the two must stay in step. Both cast child params to MarginLayoutParams, and the layout-params
 * overrides make that cast hold.
 */
package com.syrorex.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包含子控件进行自动换行显示的ViewGroup
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Non-margin params fail this check, so when a child is added the framework replaces them
     * through generateLayoutParams(LayoutParams), which keeps the casts in onLayout and onMeasure
     * valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * 子控件进行自动布局，一行显示剩余的宽度不够时，会折行显示
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingLeft = getPaddingLeft();
        int childLeft = paddingLeft;
        int childTop = getPaddingTop();
        final int rigth = getWidth() - getPaddingRight();

        int lineHeight = 0;
        final int s = getChildCount();
        for (int i = 0; i < s; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            final int w = child.getMeasuredWidth();
            final int h = child.getMeasuredHeight();
            // Wrap when the child would overflow. A child wider than the whole row is still
            // placed, alone on its line, and on the first row lineHeight is 0, so wrapping there
            // moves nothing down.
            if (childLeft + lp.leftMargin + lp.rightMargin + w > rigth) {
                childLeft = paddingLeft + lp.leftMargin;
                childTop += Math.max(0, lineHeight);
                lineHeight = 0;
            } else {
                childLeft = childLeft + lp.leftMargin;
            }
            child.layout(childLeft, childTop + lp.topMargin, childLeft + w, childTop + lp.topMargin + h);
            childLeft += lp.rightMargin + w;
            // Row height is the tallest child including its vertical margins, and it is added to
            // childTop when the next row starts.
            lineHeight = Math.max(lineHeight, lp.topMargin + lp.bottomMargin + h);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        // Lines wrap inside the padding, as in onLayout.
        int childWidthSize = widthSize - getPaddingLeft() - getPaddingRight();
        int childWidth;
        int childHeight;

        int s = getChildCount();
        for (int i = 0; i < s; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Each child may take a whole line, within this view's own specs.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Example with no padding, width 300 and children 120 wide: the row fills to 120, then
            // 240, then 360 exceeds 300, so the third child starts a new row and width becomes
            // 240.
            if (lineWidth + childWidth > childWidthSize) {
                width = Math.max(width, lineWidth);
                // lineHeight is never negative, so this just adds the finished row's height.
                height = Math.max(height, lineHeight + height);
                lineWidth = childWidth;
                lineHeight = 0;
            } else {
                lineWidth = Math.max(lineWidth, childWidth + lineWidth);
            }
            childHeight = lp.topMargin + lp.bottomMargin + child.getMeasuredHeight();
            lineHeight = Math.max(lineHeight, childHeight);
        }

        if (lineWidth > 0) {
            // 计入最后一行的尺寸
            width = Math.max(width, lineWidth);
            height = Math.max(height, lineHeight + height);
        }

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // resolveSize fits the wanted size to the parent's spec: the spec size when EXACTLY, no
        // more than it when AT_MOST, and the wanted size when UNSPECIFIED.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }
}
