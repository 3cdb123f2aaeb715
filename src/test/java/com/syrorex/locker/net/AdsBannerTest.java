/*
 * Opens SettingAct against a local WallpaperServer and checks the AdsView banner. The banner fills
 * from the server's ad list and shows one ad's image at a time in its first child. It moves to the
 * next ad after 5 s of looper time. A tap both reports the ad's id to the server and starts an
 * activity for the ad's link. setUp clears settings and starts the server, and tearDown stops it,
 * so each test gets a fresh server.
 */
package com.syrorex.locker.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.syrorex.locker.R;
import com.syrorex.locker.TestSupport;
import com.syrorex.locker.ui.SettingAct;
import com.syrorex.locker.view.AdsView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WallpaperServer;

/** The ads banner at the foot of the settings screen, fed by the stand-in's ad list. */
@RunWith(RobolectricTestRunner.class)
public class AdsBannerTest {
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

	@Test
	public void bannerShowsTheAdsInTurnAndATapReportsAndOpensOne() throws Exception {
		Activity act = Robolectric.buildActivity(SettingAct.class).setup().get();
		AdsView ads = (AdsView) act.findViewById(R.id.ads);
		// The banner fills from the network, so the test waits up to 5 s for its first child.
		TestSupport.idleUntil(() -> ads.getChildCount() > 0, 5000);
		assertEquals(View.VISIBLE, ads.getVisibility());
		// pos 1 comes first: ad 12, whose link is a package name
		assertTrue(imageUrl(ads).endsWith("/ads/ad_amber.png"));
		NetworkImageView img = (NetworkImageView) ads.getChildAt(0);
		// the image loader hands over its answers 100 ms late: let the clock run too
		for (int i = 0; i < 300 && img.getDrawable() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		// A 200 px intrinsic width shows the image from the server was decoded and set.
		assertEquals(200, img.getDrawable().getIntrinsicWidth());

		ads.getChildAt(0).performClick();
		// The server counts one report for id 12 before the started activity is read.
		TestSupport.idleUntil(() -> server.adReports(12) == 1, 5000);
		Intent opened = shadowOf(act).getNextStartedActivity();
		// The package-name link is opened as a market details intent for that package.
		assertEquals("market://details?id=com.example.notes", opened.getDataString());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// After 5 s the banner shows ad 11, whose web link is opened as it is.
		assertTrue(imageUrl(ads).endsWith("/ads/ad_teal.png"));
		ads.getChildAt(0).performClick();
		TestSupport.idleUntil(() -> server.adReports(11) == 1, 5000);
		assertEquals("http://www.example.com/notes", shadowOf(act).getNextStartedActivity()
				.getDataString());
	}

	static String imageUrl(AdsView ads) {
		// The banner keeps the current ad in child 0.
		return ((NetworkImageView) ads.getChildAt(0)).getImageURL();
	}
}
