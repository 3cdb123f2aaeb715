/*
 * Drives GalleryAct, whose set button opens a dialog that stores the current page as the first or
 * second screen paper in LockSettings. The gallery is reached in three ways: from a tap on
 * MPaperAct's local grid, from a tap on PaperListAct's online list served by WallpaperServer, or
 * directly with papers put into LockApp's pending list. An online paper must be downloaded into
 * the Wallpaper folder, and a failed download stores nothing.
 */
package com.syrorex.locker.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lanvobex.cm.b.StringHash;
import com.syrorex.locker.R;
import com.syrorex.locker.TestSupport;
import com.syrorex.locker.bean.PItem;
import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.ui.GalleryAct;
import com.syrorex.locker.ui.LockApp;
import com.syrorex.locker.ui.MPaperAct;
import com.syrorex.locker.ui.PaperListAct;
import com.syrorex.locker.ui.adapter.ImageListAdapter;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/** Taps the set button and the dialog's item: 0 first screen, 1 second, 2 cancel. */
	static void choose(Activity gallery, int item) {
		gallery.findViewById(R.id.paper_set).performClick();
		// Idling after each click lets the dialog appear before its item is looked up, and lets
		// the item's work finish before the caller reads the settings.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a cell, passing its position as the id too, then builds the gallery from the intent
	 * the source screen started, so the gallery gets the same extras a real tap gives.
	 */
	static GalleryAct tap(Activity from, AdapterView<?> grid, int position) {
		grid.performItemClick(null, position, position);
		Intent i = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(GalleryAct.class, i).setup().get();
	}

	@Test
	public void localPaperSetAsFirstAndSecondScreen() throws Exception {
		File dir = Papers.mount();
		Papers.png(dir, "a.png", 40, 80);
		Papers.png(dir, "b.png", 40, 80);
		MPaperAct act = Robolectric.buildActivity(MPaperAct.class).setup().get();
		GridView grid = WallpaperScreenTest.localGrid(act, 2);
		List<String> paths = ((ImageListAdapter) grid.getAdapter()).getUrls();
		GalleryAct gallery = tap(act, grid, 1);
		ViewPager pager = gallery.findViewById(R.id.paper_gallery);
		assertEquals(1, pager.getCurrentItem());
		choose(gallery, 0);
		assertEquals(paths.get(1), LockSettings.getInstance().getFirstPaper());
		pager.setCurrentItem(0);
		// After the pager moves to page 0, the same dialog stores paths.get(0) as the second
		// paper.
		choose(gallery, 1);
		assertEquals(paths.get(0), LockSettings.getInstance().getPaper2());
		// Item 2 cancels, so both stored paths must stay as they were.
		choose(gallery, 2);
		assertEquals(paths.get(1), LockSettings.getInstance().getFirstPaper());
		assertEquals(paths.get(0), LockSettings.getInstance().getPaper2());
	}

	@Test
	public void aRecreatedGalleryKeepsItsPapersAndItsOpenChoice() throws Exception {
		File dir = Papers.mount();
		String a = Papers.png(dir, "a.png", 40, 80).getPath();
		String b = Papers.png(dir, "b.png", 40, 80).getPath();
		((LockApp) LockApp.getInstance()).setPending(Arrays.asList(a, b));
		// With EXTRA_UID 1 the gallery is expected to open on index 1, which is why the
		// first-screen pick after the recreate stores b.
		Intent i = new Intent().putExtra(Intent.EXTRA_UID, 1);
		ActivityController<GalleryAct> c = Robolectric.buildActivity(GalleryAct.class, i).setup();
		c.get().findViewById(R.id.paper_set).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog is opened before the recreate. The rebuilt activity must not finish, must
		// still page over both papers and must show the dialog again.
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		GalleryAct gallery = c.get();
		assertFalse(gallery.isFinishing());
		assertEquals(2, ((ViewPager) gallery.findViewById(R.id.paper_gallery)).getAdapter().getCount());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(b, LockSettings.getInstance().getFirstPaper());
	}

	@Test
	public void onlinePaperLandsInFolderBeforeItIsSet() throws Exception {
		File dir = Papers.mount();
		WallpaperServer server = WallpaperServer.start();
		try {
			Intent i = new Intent().putExtra(Intent.EXTRA_UID, 3);
			PaperListAct act = Robolectric.buildActivity(PaperListAct.class, i).setup().get();
			GridView grid = ((PullToRefreshGridView) act.findViewById(R.id.list)).getRefreshableView();
			// The list comes from the server on another thread, so this polls up to 10 s for the
			// first item.
			TestSupport.idleUntil(() -> grid.getCount() > 0, 10000);
			String url = ((PItem) grid.getAdapter().getItem(0)).getImgl();
			GalleryAct gallery = tap(act, grid, 0);
			choose(gallery, 1);
			// The download is named by StringHash.hash of the item's image URL. Once that path is
			// stored as the second paper, the file must already have the full length of the served
			// 01.png.
			File paper = new File(dir, StringHash.hash(url));
			TestSupport.idleUntil(() -> paper.getPath().equals(LockSettings.getInstance().getPaper2()), 10000);
			assertEquals(new File(System.getProperty("user.dir"), "stubs/data/categories/3-Sunset/01.png").length(),
					paper.length());
		} finally {
			server.stop();
		}
	}

	@Test
	public void failedDownloadSetsNothing() throws Exception {
		File dir = Papers.mount();
		// Binding port 0 and then closing the socket yields a local port with nothing listening,
		// so the download's connection is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		PItem p = new PItem();
		p.setImgl("http://127.0.0.1:" + closed.getLocalPort() + "/p.png");
		((LockApp) LockApp.getInstance()).setPending(Arrays.asList(p));
		GalleryAct gallery = Robolectric.buildActivity(GalleryAct.class).setup().get();
		choose(gallery, 0);
		TestSupport.idleUntil(() -> ShadowToast.showedToast("Download failed"), 10000);
		// The failure leaves the first paper empty and no file, finished or partial, in the
		// folder.
		assertEquals("", LockSettings.getInstance().getFirstPaper());
		assertTrue(dir.list().length == 0);
	}
}
