/*
 * Shows a rotating banner of ads fetched from AppApi, one image at a time, and opens the tapped
 * ad's link. On first attach with no children it stays invisible and requests the ad list; the
 * response goes through showAds, which sorts the list and shows the first ad, and every shown ad
 * schedules rotateTask five seconds later. The shown image stays in place across detach and
 * attach, so a later attach does not request the list again.
 */
package com.syrorex.locker.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.syrorex.locker.api.AppApi;
import com.syrorex.locker.bean.AdItem;
import com.syrorex.locker.bean.Ads;
import com.lanvobex.cm.net.INet;
import com.lanvobex.cm.net.RequestManager;

import java.util.Collections;

public class AdsView extends FrameLayout implements View.OnClickListener, INet.OnResponse<Ads> {
	private Ads ads;
	private AppApi adsLoader;
	int index;
	/**
	 * True between onAttachedToWindow and onDetachedFromWindow; a response that arrives outside
	 * that span is dropped without storing the list.
	 */
	boolean attached;
	Runnable rotateTask = new AdsRefreshTask(this);

	public AdsView(Context context) {
		this(context, null);
	}

	public AdsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns false only when no activity handles the intent, which lets onClick try a second
	 * link.
	 */
	private boolean launchIntent(Context ctx, Intent i) {
		boolean ok = false;
		try {
			ctx.startActivity(i);
			ok = true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return ok;
	}

	void showAd(int i) {
		if (ads != null && !ads.isEmpty()) {
			// The modulo wraps the index, e.g. 5 with three ads shows the ad at 2.
			index = i % ads.getAdlist().size();
			removeAllViews();
			AdItem ad = ads.getAdlist().get(index);
			NetworkImageView img = new NetworkImageView(getContext());
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			RequestManager.get().loadImage(img, ad.getImgurl());
			img.setOnClickListener(this);
			img.setClickable(true);
			addView(img);
			// Each showAd schedules the next rotation. onDetachedFromWindow removes it, which ends
			// the loop until the next attach.
			postDelayed(rotateTask, 5000L);
		}
	}

	public void showAds(Ads ads) {
		if (attached) {
			this.ads = ads;
			setVisibility(VISIBLE);
			// A null or empty result still makes the view visible, but showAd then draws nothing.
			if (this.ads != null && !this.ads.isEmpty())
				Collections.sort(this.ads.getAdlist());
			index = 0;
			showAd(0);
		}
	}

	boolean hasChildViews() {
		return getChildCount() > 0;
	}

	void loadAds() {
		if (adsLoader == null)
			adsLoader = new AppApi();
		adsLoader.checkUpdate(getContext(), this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		if (hasChildViews()) {
			setVisibility(VISIBLE);
			// The rotation that the last detach removed starts again.
			postDelayed(rotateTask, 5000L);
		} else {
			setVisibility(INVISIBLE);
			loadAds();
		}
	}

	@Override
	public void onClick(View v) {
		AdItem ad = (AdItem) v.getTag();
		if (ad == null) {
			// The image views made in showAd carry no tag, so a tap on them uses the ad currently
			// shown.
			ad = ads.getAdlist().get(index);
		}
		if (ad != null) {
			adsLoader.reportAdStat(ad.adid);
			String data = ad.getFileurl();
			if (!TextUtils.isEmpty(data)) {
				Context c = getContext();
				// A link starting with "http" opens as a web page; any other value is treated as a
				// package name, tried first as a market link and then as a store web page.
				if (data.startsWith("http")) {
					launchIntent(c, new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
				} else {
					if (!launchIntent(c, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data)))) {
						launchIntent(c, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
								+ data)));
					}
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		removeCallbacks(rotateTask);
	}

	@Override
	public void onFaild(String msg) {
		if (!attached) {
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// The height is a fifth of the width, e.g. 1080 pixels wide gives 216 high, and every
		// child is forced to exactly that size.
		int h = Math.round(w * 0.2f);
		int ccount = this.getChildCount();
		int childWidthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		for (int i = 0; i < ccount; i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(w, h);
	}

	@Override
	public void onSucess(Ads response) {
		showAds(response);
	}

}
