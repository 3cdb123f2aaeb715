/*
 * Self-drawn on/off switch whose state field holds left for off, right for on, and two passing
 * values for a tap in progress or a drag. onDraw derives all geometry from the view height and
 * snaps the thumb to an end unless it is being dragged. onTouchEvent turns a tap into a toggle
 * relative to the last settled state, and a drag into whichever half the finger is released over,
 * then notifies the listener.
 */
package com.syrorex.locker.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrorex.locker.R;

/**
 * 简简单单的一个开关按钮
 */
public class WSwitch extends View {

    private static final int STATE_LEFT = 0;
    private static final int STATE_RIGHT = 4;
    private static final int STATE_CENTER = 2;
    private static final int STATE_PRESSED = 1;

    private OnSwitchCheckListener switchListener;

    private Paint paint;
    private Rect rect;

    private float thumbX = 0;
    private int state = STATE_LEFT;
    private int thumbUnits = 6;
    private int lastState = STATE_LEFT;

    /**
     * These are recomputed on each draw, so unit is 0 until the first onDraw and moveThumb's upper
     * bound is the full width until then.
     */
    private int unit, trackTop, trackExtra;
    private int onColor, offColor, fitColor;

    public WSwitch(Context context) {
        this(context, null);
    }

    public WSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        onColor = res.getColor(R.color.switch_onColor);
        offColor = res.getColor(R.color.switch_trackColor);
        fitColor = res.getColor(R.color.switch_thumbColor);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        rect = new Rect();
    }

    private boolean moveThumb(float x) {
        // NOTE: the leftmost point of thumb is on the x
        if (Math.abs(x - thumbX) > 5
                && x >= 0
                && x <= getWidth() - unit * thumbUnits) {
            thumbX = x;
            return true;
        } else {
            return false;
        }
    }

    private Rect rectAt(int x, int width) {
        // Runs from the top to trackTop * 2 + unit * 4 + trackExtra, which equals the view height
        // because of how onDraw computes trackExtra.
        rect.set(x, 0, x + width, trackTop * 2 + unit * 4 + trackExtra);
        return rect;
    }

    public void setColors(int on, int off, int fit) {
        // Takes effect at the next redraw, since no invalidate is requested here.
        fitColor = fit;
        onColor = on;
        offColor = off;
    }

    public boolean isOn() {
        return state == STATE_RIGHT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        // The height is split into 11 units, six for the thumb and five more. Example: height 110
        // gives unit 10, trackTop 5 and trackExtra 60, so the off track spans y 5 to 105 and the
        // on track, inset one unit on each side, spans y 15 to 95.
        unit = height / (thumbUnits + 2 + 2 + 1);

        trackTop = unit / 2;
        if (unit % 2 != 0) {
            trackTop++;
        }
        trackExtra = height - unit * 4 - trackTop * 2;

        // off track rect
        paint.setColor(offColor);
        rect.set(0, trackTop, width, trackTop + unit * 4 + trackExtra);
        canvas.drawRect(rect, paint);

        // on track rect
        paint.setColor(onColor);
        rect.set(unit, trackTop + unit, width - unit, trackTop + unit * 3
                + trackExtra);
        canvas.drawRect(rect, paint);

        // thumb
        switch (state) {
            case STATE_LEFT:
                thumbX = 0;
                break;
            case STATE_CENTER:
                break;
            case STATE_RIGHT:
                thumbX = width - unit * thumbUnits;
                break;
            default:
                break;
        }

        paint.setColor(offColor);
        canvas.drawRect(rectAt((int) thumbX, unit * thumbUnits), paint);
        paint.setColor(onColor);
        // One-unit on-colored bars flank the thumb. Each is trimmed where it would pass the view's
        // edge, and is skipped when the thumb already touches that edge.
        if (thumbX != 0) {
            int x = (int) thumbX - unit;
            int w = unit;
            if (x < 0) {
                x = 0;
                w = (int) thumbX;
            }
            canvas.drawRect(rectAt(x, w), paint);
        }
        if (thumbX != width - unit * thumbUnits) {
            int x = (int) thumbX + unit * thumbUnits;
            int w = unit;
            if (x + unit > width) {
                w = width - x;
            }
            canvas.drawRect(rectAt(x, w), paint);
        }

        // The condition thumbX > unit * 3 is what makes the band's width, thumbX - unit - unit *
        // 2, greater than zero.
        if (thumbX > unit * 3) {// fill the track from 2 units up to one unit before thumbX
            paint.setColor(fitColor);
            rect.set(unit * 2, trackTop + unit * 2, (int) thumbX - unit,
                    trackTop + unit * 2 + trackExtra);
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch leaves every touch to View.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                thumbX = event.getX();
                state = STATE_PRESSED;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Still pressed means no move passed moveThumb's checks, so the tap flips relative
                // to lastState.
                if (state == STATE_PRESSED) {
                    if (lastState == STATE_LEFT) {
                        state = STATE_RIGHT;
                    } else {
                        state = STATE_LEFT;
                    }
                } else if (state == STATE_CENTER) {
                    if (event.getX() < getWidth() / 2) {
                        state = STATE_LEFT;
                    } else {
                        state = STATE_RIGHT;
                    }
                }
                // lastState is updated and the listener is called on every release or cancel, even
                // when the value did not change.
                lastState = state;
                invalidate();
                if (switchListener != null) {
                    switchListener.onCheckedChanged(this, state == STATE_RIGHT);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a move that passes moveThumb's checks enters the dragging state.
                if (moveThumb(event.getX())) {
                    state = STATE_CENTER;
                    invalidate();
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    public void setFitColor(int fit) {
        setColors(onColor, offColor, fit);
    }

    public void setSwitchListener(OnSwitchCheckListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setSwitchOn(boolean on) {
        // Sets both states directly and does not call the listener.
        lastState = on ? STATE_RIGHT : STATE_LEFT;
        state = lastState;
        invalidate();
    }

}
