/*
 * Easing for the unlock scroller. By default it bounces at the end; with soft bounce set it eases
 * out as 1 − (1 − t)^0.6, so t = 0.5 gives about 0.34.
 */
package com.syrorex.locker.view;

import android.view.animation.BounceInterpolator;

class SoftBounceInterpolator extends BounceInterpolator {
	private boolean useSoftBounce = false;
	final UnlockSlideLayout layout;
	SoftBounceInterpolator(UnlockSlideLayout layout) {
	    this.layout = layout;
	}

	public void setSoftBounce(boolean isSoftBounce) {
		useSoftBounce = isSoftBounce;
	}

	@Override
	public float getInterpolation(float input) {
		if (useSoftBounce) {
			return (float) (1.0 - Math.pow(1.0f - input, 0.6));
		}
		return super.getInterpolation(input);
	}
}
