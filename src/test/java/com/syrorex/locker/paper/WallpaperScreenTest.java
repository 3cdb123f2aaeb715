/*
 * Covers the MPaperAct wallpaper screen. SettingAct's row opens it, and its Local and Online tabs
 * move the pager and change colour. Its local grid lists the Wallpaper folder and rescans when the
 * screen comes back. ImageListAdapter holds back thumbnail requests during a fling, and without
 * storage the screen toasts.
 */
package com.syrorex.locker.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorex.locker.R;
import com.syrorex.locker.TestSupport;
import com.syrorex.locker.ui.MPaperAct;
import com.syrorex.locker.ui.SettingAct;
import com.syrorex.locker.ui.adapter.ImageListAdapter;
import com.syrorex.locker.ui.fragment.LocalPaperFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreenTest {

	@Test
	public void settingsRowOpensTabsThatSwitchPages() {
		TestSupport.resetSettings();
		SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
		settings.findViewById(R.id.changeCurrentPaper).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(MPaperAct.class.getName(), next.getComponent().getClassName());
		MPaperAct act = Robolectric.buildActivity(MPaperAct.class, next).setup().get();
		ViewGroup tabs = act.findViewById(R.id.paper_indicator);
		ViewPager pager = act.findViewById(R.id.paper_pager);
		assertEquals("Local", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("Online", ((TextView) tabs.getChildAt(1)).getText().toString());
		// Before any tap the local page is already resumed, being the one the pager shows first.
		assertTrue(localPage(act).isResumed());
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		// The selected tab is opaque white; the other is white at alpha 0x77, about 47%.
		assertEquals(0xFFFFFFFF, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
		tabs.getChildAt(0).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0x77FFFFFF, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
	}

	/**
	 * Fails the test with an AssertionError when no LocalPaperFragment is attached to the
	 * activity.
	 */
	static LocalPaperFragment localPage(MPaperAct act) {
		for (Fragment f : act.getFragmentManager().getFragments())
			if (f instanceof LocalPaperFragment)
				return (LocalPaperFragment) f;
		throw new AssertionError("no local page");
	}

	/** The local grid once it lists count files. */
	static GridView localGrid(MPaperAct act, int count) {
		GridView grid = localPage(act).getView().findViewById(R.id.list);
		// The grid is filled off the main thread, so this polls up to 5 s for both an adapter and
		// the expected count.
		TestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getCount() == count, 5000);
		return grid;
	}

	@Test
	public void localGridListsFolderFilesAndRescansOnResume() throws Exception {
		File dir = Papers.mount();
		String a = Papers.png(dir, "a.png", 400, 800).getPath();
		String b = Papers.png(dir, "b.png", 400, 800).getPath();
		ActivityController<MPaperAct> c = Robolectric.buildActivity(MPaperAct.class).setup();
		GridView grid = localGrid(c.get(), 2);
		ImageListAdapter adapter = (ImageListAdapter) grid.getAdapter();
		assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(adapter.getUrls()));
		// thumbnails decoded on the worker thread: cells are 90x132 here, so 400x800 comes at a quarter
		ImageView cell = (ImageView) grid.getChildAt(0);
		TestSupport.idleUntil(() -> ((BitmapDrawable) cell.getDrawable()).getBitmap().getHeight() == 200, 5000);

		String added = Papers.png(dir, "c.png", 40, 80).getPath();
		// Leaving and coming back runs pause, stop, restart, start and resume. The grid must then
		// pick up the new file into the same adapter object, not a new one.
		c.pause().stop().restart().start().resume();
		assertTrue(localGrid(c.get(), 3).getAdapter() == adapter && adapter.getUrls().contains(added));
	}

	@Test
	public void cellsBoundDuringAFlingAskForTheirThumbnailsWhenItStops() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		List<Integer> asked = new ArrayList<>();
		// Records arg1 of each message the adapter sends, which the checks below read as the
		// position whose thumbnail is asked for.
		ImageListAdapter adapter = new ImageListAdapter(act, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				asked.add(msg.arg1);
			}
		});
		adapter.setUrls(Arrays.asList("a.png", "b.png"));
		GridView grid = new GridView(act);
		grid.setAdapter(adapter);
		grid.setOnScrollListener(adapter);
		act.setContentView(grid);
		// Laying out the grid binds both cells, and each binding asks for its thumbnail.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(asked.containsAll(Arrays.asList(0, 1)));

		asked.clear();
		// The fling is marked by calling the listener directly; rebinding while it lasts must ask
		// for nothing.
		adapter.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		adapter.notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, grid.getChildCount());
		assertTrue(asked.isEmpty());
		// When the scroll goes idle, every cell bound during the fling must then ask.
		adapter.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(asked.containsAll(Arrays.asList(0, 1)));
	}

	@Test
	public void noStorageToasts() {
		TestSupport.resetSettings();
		Robolectric.buildActivity(MPaperAct.class).setup();
		// Papers.mount is not called here, and the toast comes after setup, so this polls for it
		// up to 5 s.
		TestSupport.idleUntil(() -> ShadowToast.showedToast("no sdcard"), 5000);
	}
}
