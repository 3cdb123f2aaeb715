/*
 * Horizontal strip of text tabs tied to a ViewPager. Tabs come from XML or from setTabItemTitles,
 * each gets a PageClickListener carrying its index, and the selected tab is drawn in opaque white
 * while the others are translucent. Width is measured without a limit so the strip can be wider
 * than its space, and scrollIndicator shifts the content to follow the pager's position and
 * offset. setupWithViewPager installs an IndicatorPageListener and highlights the default tab, so
 * tabs should exist before it runs.
 */
package com.syrorex.locker.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager的指示器控件，因为ViewPager内置不包含任何指示器控件，因此提供这样一个功能
 */
public class ViewPagerIndicator extends LinearLayout {

    /**
     * 切换tab时的回调接口
     */
    public OnPageChangeCallback pageChangeListener;
    /**
     * The ViewPager this indicator is linked to
     */
    ViewPager viewPager;
    private List<String> titles;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    private View createTab(String string) {
        TextView tab = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tab.setText(string);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 0x77ffffff is white at partial alpha, the unselected color; highlightTab uses opaque
        // white for the selected tab.
        tab.setTextColor(0x77ffffff);
        tab.setLayoutParams(params);
        return tab;
    }

    private void resetTabColors() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(0x77ffffff);
            }
        }
    }

    void highlightTab(int position) {
        // Every tab is reset first, so at most one stays highlighted. An out-of-range position
        // leaves none highlighted, because getChildAt returns null.
        resetTabColors();
        View view = getChildAt(position);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(0xFFFFFFFF);
        }
    }

    private void bindTabClicks() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = getChildAt(i);
            // This runs again after every change of tabs, so listener indices stay in step with
            // child positions.
            tab.setOnClickListener(new PageClickListener(this, i));
        }
    }

    /**
     * 根据页数指定滑动当前tab
     *
     * @param position page position
     * @param offset   page offset
     */
    public void scrollIndicator(int position, float offset) {
        // scrollTo moves the content, not the view itself, and invalidate redraws it at the new
        // offset.
        scrollTo(computeScrollX(position, offset), 0);
        invalidate();
    }

    /**
     * 设置当前指示器所控制的ViewPager
     *
     * @param viewPager 要关联的ViewPager
     * @param defIndex  默认显示的tab位置
     */
    public void setupWithViewPager(ViewPager viewPager, int defIndex) {
        this.viewPager = viewPager;
        this.viewPager.setOnPageChangeListener(new IndicatorPageListener(this));
        this.viewPager.setCurrentItem(defIndex);
        highlightTab(defIndex);
    }

    /**
     * 根据页数计算滑动的位置
     *
     * @param position page position
     * @param offset   page offset
     * @return 应当滑动到的x坐标位置
     */
    int computeScrollX(int position, float offset) {
        // A position past the last tab is clamped to it, and with no tabs or a negative position
        // the scroll is 0. Example: a tab at left 200 that is 100 wide, with offset 0.5, gives
        // 250.
        position = Math.min(position, getChildCount() - 1);
        if (position < 0) {
            return 0;
        } else {
            View selectedTab = getChildAt(position);
            return (int) (selectedTab.getLeft() + selectedTab.getMeasuredWidth() * offset);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // A tab declared in XML with match-parent width would take the whole strip, so it is
            // reduced to wrap-content.
            if (params.width == LayoutParams.MATCH_PARENT) {
                params.width = LayoutParams.WRAP_CONTENT;
            }
        }
        bindTabClicks();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED lets children take their natural widths even when the total exceeds the
        // space given, which is what leaves room to scroll.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置切换tab时的监听回调接口
     *
     * @param listener 页面切换回调接口
     */
    public void setOnPageChangeListener(OnPageChangeCallback listener) {
        pageChangeListener = listener;
    }

    /**
     * 对tab列表进行设置
     *
     * @param data tab数据
     */
    public void setTabItemTitles(List<String> data) {
        // Null or empty data keeps the current tabs; otherwise every child is replaced.
        if (data == null || data.size() <= 0) {
            return;
        }
        removeAllViews();
        titles = data;
        for (String title : titles) {
            addView(createTab(title));
        }
        bindTabClicks();
    }

}
