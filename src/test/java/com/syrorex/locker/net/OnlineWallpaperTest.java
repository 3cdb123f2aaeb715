/*
 * Drives MPaperAct's online tab and PaperListAct against a local WallpaperServer. Categories load
 * into the pager's second page, and a click opens PaperListAct with the category id in EXTRA_UID.
 * PaperListAct loads pages into ImageGridAdapter. pull() drags over the PullToRefreshGridView:
 * from the start it reloads page 1 and replaces the list, from the end it appends the next page,
 * and an empty page stops pulling from the end. Failures show through the StateView overlay and a
 * toast, and answers that arrive after a list screen is destroyed must not reach it.
 */
package com.syrorex.locker.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.syrorex.locker.R;
import com.syrorex.locker.TestSupport;
import com.syrorex.locker.bean.PCate;
import com.syrorex.locker.bean.PItem;
import com.syrorex.locker.ui.MPaperAct;
import com.syrorex.locker.ui.PaperListAct;
import com.syrorex.locker.ui.adapter.ImageGridAdapter;
import com.lanvobex.cm.bean.Page;
import com.lanvobex.cm.bean.ResponseList;
import com.lanvobex.cm.net.RequestManager;
import com.android.volley.RequestQueue;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.WallpaperServer;

/** The online categories and a category's paged pictures, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineWallpaperTest {
	WallpaperServer server;

	@Before
	public void setUp() {
		TestSupport.resetSettings();
		server = WallpaperServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The online tab: the pager's second page. */
	static ListView categories(Activity act) {
		ViewGroup pager = (ViewGroup) act.findViewById(R.id.paper_pager);
		// The online tab is the pager's second child.
		return (ListView) pager.getChildAt(1).findViewById(R.id.list);
	}

	@Test
	public void categoriesFillTheOnlineTabAndOpenTheirPictures() {
		MPaperAct act = Robolectric.buildActivity(MPaperAct.class).setup().get();
		ListView list = categories(act);
		TestSupport.idleUntil(() -> list.getCount() > 0, 5000);
		// Three categories, the second being "Sea".
		assertEquals(3, list.getCount());
		assertEquals("Sea", ((PCate) list.getItemAtPosition(1)).getClassname());
		assertEquals(View.VISIBLE, list.getVisibility());

		// Clicking the third row must start PaperListAct with category id 3.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent started = shadowOf(act).getNextStartedActivity();
		assertEquals(PaperListAct.class.getName(), started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra(Intent.EXTRA_UID, 0));
	}

	@Test
	public void withTheServerStoppedTheTabShowsItsErrorAndAToast() {
		server.stop();
		// still pointed at the stopped stand-in, as a server that went down
		System.setProperty(WallpaperServer.BASE_PROPERTY, server.getBase());
		ListView list = categories(Robolectric.buildActivity(MPaperAct.class).setup().get());
		ViewGroup state = (ViewGroup) list.getParent();
		// The error overlay shows, the list is hidden and the toast carries the connection error.
		TestSupport.idleUntil(() -> shows(state, "Loading failed"), 5000);
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(ShadowToast.showedToast("Connection refused"));
	}

	/** The StateView's visible child is the overlay with this text. */
	static boolean shows(ViewGroup state, String text) {
		// Looks only at the first visible ViewGroup child and whether its last child is a TextView
		// with exactly this text; it returns false at once if not, without looking further.
		for (int i = 0; i < state.getChildCount(); i++) {
			View v = state.getChildAt(i);
			if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) {
				View t = ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
				return t instanceof TextView && text.equals(((TextView) t).getText().toString());
			}
		}
		return false;
	}

	@Test
	public void pagesMergeAsTheGridIsPulledAndAnEmptyPageEndsPaging() {
		Intent i = new Intent().putExtra(Intent.EXTRA_UID, 2);
		Activity act = Robolectric.buildActivity(PaperListAct.class, i).setup().get();
		PullToRefreshGridView ptr = (PullToRefreshGridView) act.findViewById(R.id.list);
		GridView grid = ptr.getRefreshableView();
		// The first page of category 2 holds 9 items.
		TestSupport.idleUntil(() -> grid.getCount() == 9, 5000);
		ImageGridAdapter adapter = (ImageGridAdapter) grid.getAdapter();
		// A reload replaces the list object, so a change of identity shows it has finished even
		// though the count stays 9.
		List<?> first = adapter.getList();

		pull(ptr, false);
		TestSupport.idleUntil(() -> adapter.getList() != first, 5000);
		assertEquals(9, adapter.getCount());
		// Pulling from the start reloads page 1.
		assertEquals(1, adapter.getPage().page);

		pull(ptr, true);
		TestSupport.idleUntil(() -> adapter.getCount() == 12, 5000);
		assertEquals(2, adapter.getPage().page);
		// Pulling from the end appends page 2's three items, 9 + 3 = 12, the last being "Sea 12".
		assertEquals("Sea 12", ((PItem) adapter.getItem(11)).getPicname());

		pull(ptr, true);
		// The third page is empty: the mode drops to pull from start only, and the count stays 12.
		TestSupport.idleUntil(() -> ptr.getMode() == Mode.PULL_FROM_START, 5000);
		assertEquals(12, adapter.getCount());
	}

	/** Opens the list and leaves it while its page waits in the stopped queue. */
	static void leaveBeforeTheAnswer(Intent i) throws ReflectiveOperationException {
		// getQueue is private, so it is reached by reflection.
		Method getQueue = RequestManager.class.getDeclaredMethod("getQueue");
		getQueue.setAccessible(true);
		RequestQueue queue = (RequestQueue) getQueue.invoke(RequestManager.get());
		queue.stop();
		// The stopped queue holds the page's request while the screen goes all the way to destroy;
		// restarting the queue then delivers its answer to a screen that is gone.
		Robolectric.buildActivity(PaperListAct.class, i).setup().pause().stop().destroy();
		queue.start();
	}

	@Test
	public void answersThatComeAfterTheScreenIsGoneAreDropped() throws Exception {
		Intent i = new Intent().putExtra(Intent.EXTRA_UID, 2);
		leaveBeforeTheAnswer(i);
		// The same page asked again waits for the first answer, which is delivered first.
		Activity act = Robolectric.buildActivity(PaperListAct.class, i).setup().get();
		GridView grid = ((PullToRefreshGridView) act.findViewById(R.id.list)).getRefreshableView();
		// The new screen still gets its 9 items from the first answer, which the destroyed screen
		// did not take.
		TestSupport.idleUntil(() -> grid.getCount() == 9, 5000);

		server.stop();
		System.setProperty(WallpaperServer.BASE_PROPERTY, server.getBase());
		i.putExtra(Intent.EXTRA_UID, 3);
		// The same with the server down for category 3: the failure meant for the gone screen is
		// dropped, and the new screen shows its own error.
		leaveBeforeTheAnswer(i);
		act = Robolectric.buildActivity(PaperListAct.class, i).setup().get();
		ViewGroup state = (ViewGroup) act.findViewById(R.id.state_view);
		TestSupport.idleUntil(() -> shows(state, "Loading failed"), 5000);
	}

	@Test
	public void anAdapterWithNoListTakesItsFirstPageWhateverItsNumber() {
		// An adapter made with no list.
		ImageGridAdapter adapter = new ImageGridAdapter(RuntimeEnvironment.getApplication(), null);
		ResponseList<PItem> page = new ResponseList<>();
		page.p = new Page(null, 2);
		page.list = new ArrayList<>(Arrays.asList(new PItem()));
		// With no list yet, page 2 is taken as the first: one item and page 2 are kept.
		adapter.mergeResponses(page);
		assertEquals(1, adapter.getCount());
		assertEquals(2, adapter.getPage().page);
	}

	/** Drags a finger over the grid, from its end towards its start or the other way. */
	static void pull(PullToRefreshGridView ptr, boolean up) {
		GridView grid = ptr.getRefreshableView();
		// Scrolling to the last or first item puts the grid at the edge the pull needs; the 100 ms
		// idle lets the selection apply.
		grid.setSelection(up ? grid.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		float x = ptr.getWidth() / 2f, h = ptr.getHeight();
		// Up starts at 90 % of the height and moves up 80 %, down starts at 10 % and moves down 80
		// %; for a height of 1000 that is 900 to 100 or 100 to 900.
		float from = up ? h * 0.9f : h * 0.1f, by = up ? -h * 0.8f : h * 0.8f;
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		// Ten moves 10 ms apart, then the release at 110 ms at the end point.
		for (int s = 1; s <= 10; s++)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, MotionEvent.ACTION_MOVE, x,
					from + by * s / 10, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, from + by, 0));
	}
}
