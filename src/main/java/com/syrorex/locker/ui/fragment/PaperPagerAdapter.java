/*
 * Creates one ImageView per page. An online PItem gets a Volley NetworkImageView loaded from
 * getImgl(). A local path gets a plain ImageView with a placeholder while a BitmapLoadTask decodes
 * the file on the fragment's worker thread, using the screen size read once in the constructor as
 * the target size. The pages map tracks the views the pager holds, so a decode that finishes after
 * destroyItem is dropped in showBitmap.
 */
package com.syrorex.locker.ui.fragment;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.lanvobex.cm.net.RequestManager;
import com.syrorex.locker.R;
import com.syrorex.locker.bean.PItem;
import com.syrorex.locker.ui.image.BitmapLoadTask;

import java.util.List;

/**
 * One full-screen image per paper: a local path is decoded on the fragment's worker thread at
 * screen size, an online PItem is loaded by Volley from getImgl().
 */
class PaperPagerAdapter extends PagerAdapter {
	final PaperFragment fragment;
	final List papers;
	final int width;
	final int height;
	/** The image views of the pages the pager holds now, by position. */
	final SparseArray<ImageView> pages = new SparseArray<ImageView>();

	PaperPagerAdapter(PaperFragment fragment, List papers) {
		this.fragment = fragment;
		this.papers = papers;
		DisplayMetrics dm = fragment.getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	@Override
	public int getCount() {
		return papers.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object paper = papers.get(position);
		ImageView iv;
		if (paper instanceof PItem) {
			NetworkImageView niv = new NetworkImageView(container.getContext());
			// The placeholder shows until Volley delivers the image.
			niv.setDefaultImageResId(R.drawable.bg_item);
			RequestManager.get().loadImage(niv, ((PItem) paper).getImgl());
			iv = niv;
		} else {
			iv = new ImageView(container.getContext());
			iv.setImageResource(R.drawable.bg_item);
			// The result comes back to showBitmap with the position as request id.
			fragment.workHandler.post(new BitmapLoadTask(fragment.uiHandler, (String) paper,
					position, width, height));
		}
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Registered so showBitmap can find this view; if the position is built again later, the
		// new view replaces the entry.
		pages.put(position, iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Once the entry is gone, late results for this position change nothing.
		pages.remove(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's object is its view.
		return view == object;
	}

	/**
	 * Dropped when the page is no longer held or the file could not be decoded.
	 */
	void showBitmap(int position, Bitmap bitmap) {
		ImageView iv = pages.get(position);
		// A null bitmap leaves the placeholder in place.
		if (iv != null && bitmap != null)
			iv.setImageBitmap(bitmap);
	}
}
