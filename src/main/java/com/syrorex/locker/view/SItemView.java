/*
 * A relative-layout row that shows a top label and a second label under it, with an optional extra
 * view pinned to the right and vertically centered. Styled attributes choose which label gets the
 * medium text appearance, supply the initial texts, and can name a layout to inflate as the extra
 * view. When the row is clickable, a touch plays a press-in animation on down and a release
 * animation on up or cancel.
 */
package com.syrorex.locker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrorex.locker.R;

/**
 * 分为上下两块显示内容的页面元素控件，右侧可放置扩展控件
 */
public class SItemView extends RelativeLayout {

    private TextView firstText, secondText;
    private View extView;
    private Animation inAnimation, outAnimation;

    public SItemView(Context context) {
        this(context, null);
    }

    public SItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SItemView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle goes to initView, which uses it to read the styled attributes, and is not
        // passed to the superclass.
        super(context, attrs, 0);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.touch_feedback_in);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.touch_feedback_out);
        // fillAfter keeps the view in each animation's end state, so the pressed look holds until
        // the release animation replaces it.
        inAnimation.setFillAfter(true);
        outAnimation.setFillAfter(true);

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.sitemStyleable, defStyle, 0);
        // firstLarge defaults to true, which gives the first line textAppearanceMedium and the
        // second textAppearanceSmall; false swaps them. sideLayout is an optional ext layout.
        boolean firstLarge = array.getBoolean(R.styleable.sitemStyleable_firstLarge, true);
        int firstStyle = firstLarge ? android.R.attr.textAppearanceMedium : android.R.attr.textAppearanceSmall;
        int secondStyle = firstLarge ? android.R.attr.textAppearanceSmall : android.R.attr.textAppearanceMedium;
        // A missing sideLayout yields -1, and the check below inflates only when the id is
        // positive.
        int ext = array.getResourceId(R.styleable.sitemStyleable_sideLayout, -1);
        String first = array.getString(R.styleable.sitemStyleable_firstText);
        String second = array.getString(R.styleable.sitemStyleable_secondText);
        array.recycle();

        TextView tv;
        LayoutParams layout;

        // The third constructor argument is the default style attribute, which is how the chosen
        // text appearance is applied.
        tv = new TextView(context, null, firstStyle);
        layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tv.setId(android.R.id.text1);
        firstText = tv;
        addView(tv, layout);

        tv = new TextView(context, null, secondStyle);
        layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The second label is placed relative to the first by id, so it depends on the first label
        // having android.R.id.text1.
        layout.addRule(RelativeLayout.ALIGN_LEFT, android.R.id.text1);
        layout.addRule(RelativeLayout.BELOW, android.R.id.text1);
        tv.setId(android.R.id.text2);
        secondText = tv;
        addView(tv, layout);

        if (ext > 0) {
            setExtView(ext);
        }

        // When the attributes are absent the texts are null, which leaves both labels empty.
        setTexts(first, second);
    }

    /**
     * 设置第一、第二标签内容
     *
     * @param first  置于上边的标签
     * @param second 置于下边的标签
     */
    public void setTexts(CharSequence first, CharSequence second) {
        firstText.setText(first);
        secondText.setText(second);
    }

    /**
     * get extra view
     *
     * @return ext view
     */
    public View getExtView() {
        return extView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feedback runs only when the row is clickable, and the event always goes on to the
        // superclass, which handles the click itself.
        if (this.isClickable()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startAnimation(inAnimation);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    startAnimation(outAnimation);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * set extra view
     *
     * @param layoutId layout id
     */
    public void setExtView(int layoutId) {
        // Inflating against this parent without attaching gives the root view RelativeLayout
        // params built from its XML attributes; the overload below then adds it.
        extView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        setExtView(extView);
    }

    /**
     * 设置右侧扩展控件视图
     *
     * @param view 控件视图
     */
    public void setExtView(View view) {
        extView = view;
        // The cast needs the view to carry RelativeLayout params or none at all; with none, it
        // gets the wrap-content defaults.
        LayoutParams lp = (LayoutParams) extView.getLayoutParams();
        if (lp == null) {
            lp = (LayoutParams) generateDefaultLayoutParams();
        } else {
            // Match-parent sizes are reduced to wrap-content so the extra view does not spread
            // over the labels.
            if (lp.width == LayoutParams.MATCH_PARENT) {
                lp.width = LayoutParams.WRAP_CONTENT;
            }
            if (lp.height == LayoutParams.MATCH_PARENT) {
                lp.height = LayoutParams.WRAP_CONTENT;
            }
        }
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Each call adds the given view as another child, and the extView field refers only to the
        // most recent one.
        addView(extView, lp);
    }

    /**
     * 设置第一个标签的显示文字
     *
     * @param resId 文字的Res id
     */
    public void setFirst(int resId) {
        firstText.setText(resId);
    }

    /**
     * 设置第一个标签的显示文字
     *
     * @param string 文字
     */
    public void setFirst(CharSequence string) {
        firstText.setText(string);
    }

    /**
     * 设置第二个标签的显示文字
     *
     * @param resId 文字的Res id
     */
    public void setSecond(int resId) {
        secondText.setText(resId);
    }

    /**
     * 设置第二个标签的显示文字
     *
     * @param string 文字
     */
    public void setSecond(CharSequence string) {
        secondText.setText(string);
    }

}
