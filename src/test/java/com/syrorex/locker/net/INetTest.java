/*
 * Checks INet and the API classes against a local WallpaperServer. Parsed answers arrive as the
 * callback's type and carry the page of their request. Non-JSON bodies and HTTP errors go to
 * onFaild. Cached answers serve normal requests after the server stops, while forced requests and
 * ad reports always go to the network. Callbacks come asynchronously, so tests poll the fields of
 * small recorder classes with TestSupport.idleUntil.
 */
package com.syrorex.locker.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanvobex.cm.bean.Page;
import com.lanvobex.cm.bean.Response;
import com.lanvobex.cm.bean.ResponseList;
import com.lanvobex.cm.net.INet;
import com.lanvobex.cm.net.INet.OnResponse;
import com.syrorex.locker.TestSupport;
import com.syrorex.locker.api.AppApi;
import com.syrorex.locker.api.PicCateApi;
import com.syrorex.locker.api.PicListApi;
import com.syrorex.locker.bean.PCate;
import com.syrorex.locker.bean.PItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WallpaperServer;

/** The rules the request layer rests on, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class INetTest {
	WallpaperServer server;
	Context ctx;

	@Before
	public void setUp() {
		TestSupport.resetSettings();
		ctx = RuntimeEnvironment.getApplication();
		server = WallpaperServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Records the success or the failure message; a null field means that callback has not run.
	 */
	static class Pics implements OnResponse<ResponseList<PItem>> {
		ResponseList<PItem> got;
		String failed;

		public void onSucess(ResponseList<PItem> r) {
			got = r;
		}

		public void onFaild(String msg) {
			failed = msg;
		}
	}

	static class Cates implements OnResponse<ResponseList<PCate>> {
		ResponseList<PCate> got;
		String failed;

		public void onSucess(ResponseList<PCate> r) {
			got = r;
		}

		public void onFaild(String msg) {
			failed = msg;
		}
	}

	/**
	 * Only the failure message is kept.
	 */
	static class Plain implements OnResponse<Response> {
		String failed;

		public void onSucess(Response r) {
		}

		public void onFaild(String msg) {
			failed = msg;
		}
	}

	@Test
	public void answersTakeTheCallbacksTypeAndTheirRequestsPage() {
		Pics last = new Pics();
		new PicListApi().loadPics(ctx, 1, 3, false, last);
		TestSupport.idleUntil(() -> last.got != null, 5000);
		// The answer reports page 3, the page asked for, and that page holds two items.
		assertEquals(3, last.got.getP().page);
		assertEquals(2, last.got.list.size());
		PItem item = last.got.list.get(1);
		assertEquals(120, item.getPicid());
		// Image URLs are built on the server's base.
		assertEquals(server.getBase() + "/pics/1-Forest/20.png", item.getImgl());

		// a failed answer still reaches onSucess; the caller checks it
		Pics unknown = new Pics();
		// Class id 9 is unknown to the server.
		new PicListApi().loadPics(ctx, 9, 1, false, unknown);
		TestSupport.idleUntil(() -> unknown.got != null, 5000);
		assertFalse(unknown.got.isSucess());
		assertEquals("unknown classid 9", unknown.got.getMessge());
		assertNull(unknown.failed);
	}

	@Test
	public void answersThatAreNoJsonOrNoAnswerFail() {
		Plain png = new Plain(), missing = new Plain();
		INet net = new INet();
		net.executeRequest(new Page("http://api.example/ads/ad_teal.png", -1, "@a@a@a"), png);
		net.executeRequest(new Page("http://api.example/apiwin10/No.aspx", -1, null), missing);
		TestSupport.idleUntil(() -> png.failed != null && missing.failed != null, 5000);
		// A PNG body is no JSON, so the parser's error text reaches onFaild.
		assertTrue(png.failed, png.failed.contains("Expected BEGIN_OBJECT"));
		// A missing path fails with the status code.
		assertEquals("HTTP 404", missing.failed);
	}

	@Test
	public void onlyAnAnywayRequestSkipsTheCacheAndReportsAreNeverKept() {
		new AppApi().reportAdStat(11);
		new AppApi().reportAdStat(11);
		// Two identical reports both reach the server: reports are never served from the cache.
		TestSupport.idleUntil(() -> server.adReports(11) == 2, 5000);

		Cates first = new Cates();
		new PicCateApi().loadCategories(ctx, false, first);
		TestSupport.idleUntil(() -> first.got != null, 5000);
		server.stop();
		// The property still points at the stopped server, so further network requests cannot
		// connect.
		System.setProperty(WallpaperServer.BASE_PROPERTY, server.getBase());

		Cates cached = new Cates();
		new PicCateApi().loadCategories(ctx, false, cached);
		// A normal request is answered from the cache filled by the first call.
		TestSupport.idleUntil(() -> cached.got != null, 5000);
		assertEquals("Forest", cached.got.list.get(0).getClassname());
		Cates anyway = new Cates();
		new PicCateApi().loadCategories(ctx, true, anyway);
		// A forced request skips the cache and fails against the stopped server.
		TestSupport.idleUntil(() -> anyway.failed != null, 5000);
		assertNotNull(anyway.failed);
	}
}
