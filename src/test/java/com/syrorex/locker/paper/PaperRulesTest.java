/*
 * Checks two rules of the wallpaper screens. BitmapLoader.decodeSampled shrinks by a power-of-two
 * factor that never takes the result below the asked width and height, and it gives null for a
 * missing or non-image file. StateView shows exactly one of its content, loading, empty and error
 * layers at a time.
 */
package com.syrorex.locker.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvobex.cm.view.StateView;
import com.syrorex.locker.R;
import com.syrorex.locker.lockscreen.BitmapLoader;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics makes the PNGs really decode, so the bitmap sizes checked below are true pixel
 * sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaperRulesTest {

	@Test
	public void decodeScalesByPowerOfTwoNotBelowAskedSize() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		String p = Papers.png(dir, "a.png", 400, 800).getPath();
		assertSize(100, 200, BitmapLoader.decodeSampled(p, 100, 200));
		// From 400x800, factor 4 gives exactly 100x200. Asking 101 wide, or 201 high, would leave
		// that result below the ask, so the factor drops to 2 and the result is 200x400.
		assertSize(200, 400, BitmapLoader.decodeSampled(p, 101, 200));
		assertSize(200, 400, BitmapLoader.decodeSampled(p, 100, 201));
		// A zero ask keeps factor 1, the full 400x800.
		assertSize(400, 800, BitmapLoader.decodeSampled(p, 0, 0));
		assertNull(BitmapLoader.decodeSampled(new File(dir, "none.png").getPath(), 10, 10));
		File text = new File(dir, "b.png");
		FileWriter w = new FileWriter(text);
		w.write("not an image");
		w.close();
		assertNull(BitmapLoader.decodeSampled(text.getPath(), 10, 10));
	}

	private static void assertSize(int w, int h, Bitmap b) {
		assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
	}

	@Test
	public void stateViewShowsOneStateAtATime() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		StateView sv = (StateView) LayoutInflater.from(act).inflate(R.layout.frag_paperlist_simple, null);
		View list = sv.findViewById(R.id.list);
		sv.showLoading();
		assertShown(sv, R.id.sv_txt_load, list);
		sv.showEmpty();
		assertShown(sv, R.id.sv_txt_empty, list);
		sv.showError();
		assertShown(sv, R.id.sv_txt_error, list);
		sv.showLoading();
		assertShown(sv, R.id.sv_txt_load, list);
		// each overlay is made once
		assertEquals(4, sv.getChildCount());
		sv.showContent();
		assertEquals(View.VISIBLE, list.getVisibility());
		// Index 0 is the content; the three overlays follow it, and all of them go away on
		// showContent.
		for (int i = 1; i < 4; i++)
			assertEquals(View.GONE, sv.getChildAt(i).getVisibility());
	}

	private static void assertShown(StateView sv, int textId, View list) {
		assertEquals(View.GONE, list.getVisibility());
		int shown = 0;
		for (int i = 0; i < sv.getChildCount(); i++)
			if (sv.getChildAt(i).getVisibility() == View.VISIBLE)
				shown++;
		assertEquals(1, shown);
		assertEquals(View.VISIBLE, ((View) sv.findViewById(textId).getParent()).getVisibility());
	}
}
