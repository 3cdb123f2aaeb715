/*
 * Collects stateless helpers for sizes, toasts, resource lookup, pressed-state drawables,
 * percentages and styled labels.
 */
package com.syrorex.locker.lockscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Small helpers shared by the views and screens.
 */
public class UiUtils {

	public static int dpToPx(Context context, float dp) {
		// 16 dp at density 2.0 gives 32 px; the result is rounded to the nearest pixel, so 1.5 dp
		// at density 1.5 gives 2.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
				.getResources().getDisplayMetrics()));
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 0 when no resource of that name and type exists in the app's package.
	 */
	public static int getResourceId(Context context, String name, String type) {
		// The name is looked up at run time, such as ("kb_error", "string").
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static LinearLayout.LayoutParams createLayoutParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	/**
	 * Shows normal, and pressed while the view is pressed.
	 */
	public static Drawable createStateDrawable(Drawable normal, Drawable pressed) {
		StateListDrawable sd = new StateListDrawable();
		// StateListDrawable uses the first matching set, and the empty set matches every state, so
		// pressed must be added before normal.
		sd.addState(new int[] { android.R.attr.state_pressed }, pressed);
		sd.addState(new int[0], normal);
		return sd;
	}

	/**
	 * A 0..255 value as the percentage AlphaFragment shows: 128 gives "50%".
	 */
	public static String formatPercent(int value) {
		// Rounded to a whole percent: 64 gives "25%" and 255 gives "100%".
		return String.format("%.0f%%", value * 100 / 255d);
	}

	/**
	 * The text in the given colour, a quarter larger than the text around it.
	 */
	public static CharSequence buildSizedLabel(Context context, int color, String text) {
		SpannableString s = new SpannableString(text);
		// Both spans cover the whole text; EXCLUSIVE_EXCLUSIVE leaves text inserted later at
		// either end unstyled.
		s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new RelativeSizeSpan(1.25f), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}
}
