// STAND-IN: part of the console that plays the phone and the user's finger. Not app code.
// Reads the screen (the windows of the top activity: its own and the dialogs over it), finds
// views by id name or visible text, touches them with real motion events, and draws screenshots.
package standin;

import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Plays the phone's display and the user's finger under Robolectric. It turns the top activity's
 * windows into text, finds views by id name or text, and sends touches and keys straight to a
 * window's root view. Unlike a phone, nothing draws on its own. Views are drawn only when frame,
 * draw, gesture or shot is called, into one off-screen bitmap that is never shown. Between those
 * calls, scrollers and view animations stand still.
 */
final class PhoneScreen {

	/** Also show the colour and alpha of texts and images. */
	static boolean details;

	private PhoneScreen() {
	}

	/** The activity's window first, then the dialogs and popups over it, the topmost last. */
	static List<View> windows(Activity a) {
		View decor = a.getWindow().getDecorView();
		List<View> out = new ArrayList<>();
		out.add(decor);
		WindowManagerGlobal g = WindowManagerGlobal.getInstance();
		// The window list is read from the private fields of WindowManagerGlobal, not asked of a
		// window manager. A window counts as over the activity only if its token belongs to the
		// activity or to a window already taken.
		List<View> views = new ArrayList<>(ReflectionHelpers.<List<View>>getField(g, "mViews"));
		List<WindowManager.LayoutParams> params = new ArrayList<>(
				ReflectionHelpers.<List<WindowManager.LayoutParams>>getField(g, "mParams"));
		Set<IBinder> tokens = new HashSet<>();
		tokens.add(decor.getWindowToken());
		IBinder own = a.getWindow().getAttributes().token;
		if (own != null) {
			tokens.add(own);
		}
		for (int i = 0; i < views.size(); i++) {
			View v = views.get(i);
			if (v != decor && params.get(i).token != null && tokens.contains(params.get(i).token)
					&& v.getVisibility() == View.VISIBLE) {
				out.add(v);
				tokens.add(v.getWindowToken());
			}
		}
		return out;
	}

	// ---- reading the screen

	static void print(Activity a, StringBuilder sb) {
		List<View> ws = windows(a);
		for (int i = 0; i < ws.size(); i++) {
			sb.append(i == 0 ? "--- " + a.getClass().getSimpleName() + " ---\n" : "--- dialog ---\n");
			List<String> lines = new ArrayList<>();
			walk(ws.get(i), lines);
			for (String l : lines) {
				sb.append("  ").append(l).append('\n');
			}
		}
	}

	static boolean visible(View v) {
		return v.isShown() && v.getGlobalVisibleRect(new Rect());
	}

	private static void walk(View v, List<String> out) {
		if (!visible(v)) {
			return;
		}
		if (v instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) v;
			int n = av.getCount();
			int shown = 0;
			List<String> items = new ArrayList<>();
			for (int i = 0; i < av.getChildCount(); i++) {
				View c = av.getChildAt(i);
				if (!visible(c)) {
					continue;
				}
				shown++;
				items.add("  " + av.getPositionForView(c) + ": " + collect(c));
			}
			out.add(label(v, "list") + n + " items" + (shown < n ? ", " + shown + " shown" : ""));
			out.addAll(items);
			return;
		}
		if (v instanceof ViewGroup && (v.isClickable() || v.isLongClickable())) {
			out.add(label(v, "") + collect(v));
			return;
		}
		String leaf = leaf(v);
		if (leaf != null) {
			out.add((v.isClickable() ? label(v, "") : idPrefix(v)) + leaf);
		} else if (v.isClickable() && idName(v) != null) {
			out.add(label(v, "") + "(" + v.getClass().getSimpleName() + ")");
		}
		if (v instanceof ViewGroup) {
			for (View c : inReadingOrder((ViewGroup) v)) {
				walk(c, out);
			}
			if (v.canScrollVertically(1)) {
				out.add("(more below: swipe up)");
			}
		}
	}

	/** The children from top to bottom, left to right, as a person reads them. */
	static List<View> inReadingOrder(ViewGroup g) {
		List<View> kids = new ArrayList<>();
		for (int i = 0; i < g.getChildCount(); i++) {
			kids.add(g.getChildAt(i));
		}
		kids.sort(Comparator.comparingInt((View c) -> (int) point(c, 0, 0)[1])
				.thenComparingInt(c -> (int) point(c, 0, 0)[0]));
		return kids;
	}

	/** The texts of a view and its visible descendants, joined. */
	static String collect(View v) {
		List<String> parts = new ArrayList<>();
		collect(v, parts);
		return parts.isEmpty() ? "(" + v.getClass().getSimpleName() + ")" : String.join(" | ", parts);
	}

	private static void collect(View v, List<String> parts) {
		if (!visible(v)) {
			return;
		}
		String leaf = leaf(v);
		if (leaf != null) {
			boolean named = v instanceof EditText || v instanceof ProgressBar
					|| (leaf.startsWith("(o") && !(v instanceof TextView));
			parts.add(named ? idPrefix(v) + leaf : leaf);
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (View c : inReadingOrder((ViewGroup) v)) {
				collect(c, parts);
			}
		}
	}

	/** What a person reads off one view, or null. */
	static String leaf(View v) {
		String state = checked(v);
		if (v instanceof EditText) {
			EditText e = (EditText) v;
			String text = e.getText().toString();
			if (e.getTransformationMethod() instanceof PasswordTransformationMethod) {
				text = "•".repeat(text.length());
			}
			String hint = e.getHint() == null ? "" : " (hint: " + e.getHint() + ")";
			return "field \"" + text + "\"" + hint;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			CharSequence cs = t.getText();
			if (cs == null || cs.toString().trim().isEmpty()) {
				return state;
			}
			StringBuilder sb = new StringBuilder(cs.toString().trim().replace('\n', ' '));
			if (cs instanceof Spanned) {
				for (ForegroundColorSpan s : ((Spanned) cs).getSpans(0, cs.length(),
						ForegroundColorSpan.class)) {
					sb.append(" {colour ").append(hex(s.getForegroundColor())).append('}');
				}
			}
			if (details) {
				sb.append(" {text ").append(hex(t.getCurrentTextColor())).append(alpha(v)).append('}');
			}
			return state == null ? sb.toString() : state + " " + sb;
		}
		if (v instanceof AbsSeekBar) {
			AbsSeekBar s = (AbsSeekBar) v;
			return "seek bar " + s.getProgress() + " of " + s.getMin() + ".." + s.getMax();
		}
		if (v instanceof ProgressBar) {
			ProgressBar p = (ProgressBar) v;
			return p.isIndeterminate() ? "(busy)" : "progress " + p.getProgress() + "/" + p.getMax();
		}
		if (v instanceof ImageView) {
			Drawable d = ((ImageView) v).getDrawable();
			if (d instanceof ColorDrawable) {
				return "colour " + hex(((ColorDrawable) d).getColor());
			}
			if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
				Bitmap b = ((BitmapDrawable) d).getBitmap();
				return "image " + b.getWidth() + "x" + b.getHeight() + (details ? alpha(v) : "");
			}
			return state;
		}
		if (details && v.getBackground() != null && idName(v) != null) {
			return "(" + v.getClass().getSimpleName() + alpha(v) + ")";
		}
		return state;
	}

	/** "(on)" or "(off)" for a view with isChecked() or isOn(). */
	private static String checked(View v) {
		for (String m : new String[] {"isChecked", "isOn"}) {
			try {
				Method method = v.getClass().getMethod(m);
				if (method.getReturnType() == boolean.class) {
					return (Boolean) method.invoke(v) ? "(on)" : "(off)";
				}
			} catch (ReflectiveOperationException e) {
				// not such a view
			}
		}
		return null;
	}

	private static String alpha(View v) {
		float a = v.getAlpha();
		Drawable bg = v.getBackground();
		String s = a < 1f ? " view alpha " + Math.round(a * 100) + "%" : "";
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p.getAnimation() != null && !p.getAnimation().hasEnded()) {
				s += " animating";
				break;
			}
		}
		if (v instanceof ImageView && ((ImageView) v).getImageAlpha() < 255) {
			s += " image alpha " + ((ImageView) v).getImageAlpha();
		}
		if (bg != null && bg.getAlpha() < 255) {
			s += " background alpha " + bg.getAlpha();
		}
		return s;
	}

	private static String hex(int c) {
		return String.format(Locale.ROOT, "#%08X", c);
	}

	/** "[#id]" before what can be tapped; without an id, the nearest named view around it. */
	private static String label(View v, String what) {
		String id = idName(v);
		String in = "";
		for (View p = v; id == null && in.isEmpty() && p.getParent() instanceof View; ) {
			p = (View) p.getParent();
			in = idName(p) == null || idName(p).startsWith("android:") ? "" : " in #" + idName(p);
		}
		return "[" + (id == null ? "tap" + in : "#" + id) + "] " + what + (what.isEmpty() ? "" : " ");
	}

	private static String idPrefix(View v) {
		String id = idName(v);
		return id == null ? "" : "#" + id + " ";
	}

	/** The id's name; "android:" before the framework's. */
	static String idName(View v) {
		if (v.getId() == View.NO_ID || v.getId() <= 0) {
			return null;
		}
		try {
			Resources r = v.getResources();
			String pkg = r.getResourcePackageName(v.getId());
			String name = r.getResourceEntryName(v.getId());
			return "android".equals(pkg) ? "android:" + name : name;
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	// ---- finding views

	/** Visible views with that id name, or else that text, in the topmost window that has one. */
	static List<View> find(Activity a, String name) {
		List<View> ws = windows(a);
		for (int i = ws.size() - 1; i >= 0; i--) {
			for (int pass = 0; pass < 3; pass++) {
				List<View> found = new ArrayList<>();
				find(ws.get(i), name, pass, found);
				if (!found.isEmpty()) {
					return found;
				}
			}
		}
		return new ArrayList<>();
	}

	private static void find(View v, String name, int pass, List<View> found) {
		if (!visible(v)) {
			return;
		}
		boolean match;
		if (pass == 0) {
			String id = idName(v);
			match = id != null && (id.equals(name) || id.equals("android:" + name));
		} else {
			CharSequence text = v instanceof TextView ? ((TextView) v).getText()
					: v.getContentDescription();
			String t = text == null ? "" : text.toString().trim();
			match = !t.isEmpty() && (pass == 1 ? t.equalsIgnoreCase(name)
					: t.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)));
		}
		if (match) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				find(g.getChildAt(i), name, pass, found);
			}
		}
	}

	static <T> T first(Activity a, Class<T> type) {
		List<View> ws = windows(a);
		for (int i = ws.size() - 1; i >= 0; i--) {
			T t = first(ws.get(i), type);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	private static <T> T first(View v, Class<T> type) {
		if (!visible(v)) {
			return null;
		}
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = first(g.getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	// ---- the finger

	/** A touch down and up at the view's centre, given to its window as the phone would. */
	static void tap(View v) {
		float[] c = point(v, 0.5f, 0.5f);
		// The down and up come 60 ms apart, and the window is drawn in between. They go straight
		// to the root view's dispatchTouchEvent, not through the input queue a phone passes
		// touches through.
		gesture(v.getRootView(), new float[][] {c, c}, 60);
	}

	/** A point of the view, as fractions of its size, in its window's coordinates. */
	static float[] point(View v, float fx, float fy) {
		int[] loc = new int[2];
		v.getLocationInWindow(loc);
		return new float[] {loc[0] + v.getWidth() * fx, loc[1] + v.getHeight() * fy};
	}

	/** Down at the first point, moves through the others, up at the last; stepMs between. */
	static void gesture(View root, float[][] points, long stepMs) {
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			if (i > 0) {
				// Time moves only here, by idling the main looper for stepMs. The window is then
				// drawn by hand, because animations and scrollers advance only when drawn. On a
				// phone the clock runs and frames come by themselves.
				shadowMainLooper().idleFor(Duration.ofMillis(stepMs));
				draw(root);
			}
			MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
					points[i][0], points[i][1], 0);
			e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
			root.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** A finger from one side of the view to the other: 80% to 20% of its size. */
	static void swipe(View v, String dir) {
		float[] from;
		float[] to;
		switch (dir) {
			case "up": from = new float[] {0.5f, 0.8f}; to = new float[] {0.5f, 0.2f}; break;
			case "down": from = new float[] {0.5f, 0.2f}; to = new float[] {0.5f, 0.8f}; break;
			case "left": from = new float[] {0.8f, 0.5f}; to = new float[] {0.2f, 0.5f}; break;
			case "right": from = new float[] {0.2f, 0.5f}; to = new float[] {0.8f, 0.5f}; break;
			default: throw new IllegalArgumentException("direction: up, down, left or right");
		}
		int steps = 12;
		float[][] pts = new float[steps + 2][];
		for (int i = 0; i <= steps; i++) {
			float f = i / (float) steps;
			pts[i] = point(v, from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f);
		}
		pts[steps + 1] = pts[steps];
		gesture(v.getRootView(), pts, 16);
	}

	/** A finger put on the bar where the value lies, moved a little, lifted. */
	static void seek(AbsSeekBar s, int value) {
		int w = s.getWidth() - s.getPaddingLeft() - s.getPaddingRight();
		float f = (value - s.getMin()) / (float) (s.getMax() - s.getMin());
		int[] loc = new int[2];
		s.getLocationInWindow(loc);
		float x = loc[0] + s.getPaddingLeft() + Math.max(0f, Math.min(1f, f)) * w;
		float y = loc[1] + s.getHeight() / 2f;
		gesture(s.getRootView(), new float[][] {{x, y}, {x, y}, {x, y}}, 30);
	}

	static void key(View root, int code) {
		long t = SystemClock.uptimeMillis();
		// The down and up are 50 ms apart, with no repeat and no meta state. They are dispatched
		// to the root view directly rather than through the phone's input queue.
		root.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
		shadowMainLooper().idleFor(Duration.ofMillis(50));
		root.dispatchKeyEvent(new KeyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
	}

	// ---- the display

	private static Bitmap frame;

	/**
	 * Draws the windows that changed, as the phone's display does every frame: scrollers
	 * (computeScroll) and view animations advance only while their views are drawn.
	 */
	static void frame(Activity a) {
		for (View w : windows(a)) {
			draw(w);
		}
	}

	static void draw(View w) {
		// A window that is not dirty is skipped. The bitmap is reused while it is large enough,
		// and its pixels are never shown or read.
		if (!w.isDirty() || w.getWidth() <= 0 || w.getHeight() <= 0) {
			return;
		}
		drawingTime(w);
		if (frame == null || frame.getWidth() < w.getWidth() || frame.getHeight() < w.getHeight()) {
			frame = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
		}
		w.draw(new Canvas(frame));
	}

	/** The frame's time, which view animations read, as the phone's display sets it. */
	static void drawingTime(View root) {
		Object info = ReflectionHelpers.getField(root, "mAttachInfo");
		if (info != null) {
			// The drawing time is set by hand through reflection, because no frame loop sets it
			// here as the phone's display does.
			ReflectionHelpers.setField(info, "mDrawingTime", SystemClock.uptimeMillis());
		}
	}

	// ---- screenshot

	static File shot(Activity a, String path) throws IOException {
		List<View> ws = windows(a);
		View decor = ws.get(0);
		int w = Math.max(1, decor.getWidth());
		int h = Math.max(1, decor.getHeight());
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawColor(Color.BLACK);
		drawingTime(decor);
		decor.draw(c);
		// Dialogs are placed by their gravity and x, y within the decor's size, taken as the whole
		// screen, and drawn in list order. A dim behind is painted as black at dimAmount over all
		// that was drawn before it.
		for (View win : ws.subList(1, ws.size())) {
			WindowManager.LayoutParams p = (WindowManager.LayoutParams) win.getLayoutParams();
			if ((p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
				c.drawColor(Color.argb(Math.round(p.dimAmount * 255), 0, 0, 0));
			}
			Rect at = new Rect();
			Gravity.apply(p.gravity == 0 ? Gravity.CENTER : p.gravity, win.getWidth(),
					win.getHeight(), new Rect(0, 0, w, h), p.x, p.y, at);
			c.save();
			c.translate(at.left, at.top);
			drawingTime(win);
			win.draw(c);
			c.restore();
		}
		File f = new File(path).getAbsoluteFile();
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
