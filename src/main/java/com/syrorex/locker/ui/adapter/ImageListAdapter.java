/*
 * Shows a list of image URLs as fixed-size thumbnails and keeps the bitmaps it receives in a
 * BitmapCache. bindView shows a cached bitmap or a placeholder, then posts MSG_LOAD_BITMAP to the
 * Handler given to the constructor. Whatever handles that message is expected to call showBitmap
 * later with the same position. The adapter also listens to the scroll state, so no loads are
 * requested while the list flings, and rows are rebound once the fling ends.
 */
package com.syrorex.locker.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.syrorex.locker.R;
import com.syrorex.locker.lockscreen.UiUtils;
import com.syrorex.locker.ui.image.BitmapLoadTask;
import com.lanvobex.cm.a.ViewHolderAdapter;
import com.lanvobex.cm.net.BitmapCache;

import java.util.HashMap;
import java.util.List;

public class ImageListAdapter extends ViewHolderAdapter implements AbsListView.OnScrollListener {

    private List<String> urls;

    private BitmapCache cache;
    /**
     * True only while the scroll state is SCROLL_STATE_FLING. onScrollStateChanged sets it and
     * bindView reads it.
     */
    private boolean flinging;

    public int itemWidth;
    public int itemHeight;

    private Handler handler;

    /**
     * Maps each bound ImageView to the position it last showed. A recycled view is overwritten
     * when it is rebound, so showBitmap can find the view that currently holds a position.
     */
    private HashMap<ImageView, Integer> viewToPosition;

    public ImageListAdapter(Context cx, Handler h) {
        super();
        handler = h;
        DisplayMetrics dm = cx.getResources().getDisplayMetrics();
        // Uses the same cell size as a three-column grid with four 12dp gaps, with the height
        // scaled by the screen's aspect ratio.
        itemWidth = (dm.widthPixels - UiUtils.dpToPx(cx, 12.0F) * 4) / 3;
        itemHeight = itemWidth * dm.heightPixels / dm.widthPixels;
        cache = new BitmapCache();
        viewToPosition = new HashMap<ImageView, Integer>(20);
    }

    public List getUrls() {
        return urls;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View createView(int position, ViewGroup parent) {
        ImageView iv = new ImageView(parent.getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setBackgroundResource(0);
        iv.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        return iv;
    }

    @Override
    protected void bindView(int position, View view) {
        String url = urls.get(position);
        ImageView iv = (ImageView) view;
        // Recorded before the load is requested, so the bitmap that comes back for this position
        // lands on this view.
        viewToPosition.put(iv, position);
        // The tag lets showBitmap cache the bitmap under the URL this view was bound to.
        iv.setTag(url);
        Bitmap bitmap = cache.getBitmap(url);
        if (bitmap == null) {
            iv.setImageResource(R.drawable.bg_item);
        } else {
            iv.setImageBitmap(bitmap);
        }
        // ask the handler to load the image unless the list is flinging
        if (!flinging) {
            // The handler must answer MSG_LOAD_BITMAP. The message carries the URL in obj and the
            // position in arg1.
            Message msg = handler.obtainMessage(BitmapLoadTask.MSG_LOAD_BITMAP);
            msg.obj = url;
            msg.arg1 = position;
            msg.sendToTarget();
        }
    }

    public void showBitmap(Bitmap bitmap, int position) {
        ImageView iv = null;
        // Linear search over the bound views; the first view whose recorded position matches wins.
        // If no view matches, the bitmap is neither shown nor cached.
        for (ImageView view : viewToPosition.keySet()) {
            if (viewToPosition.get(view) == position) {
                iv = view;
                break;
            }
        }
        if (iv != null) {
            iv.setImageBitmap(bitmap);
            String url = (String) iv.getTag();
            // If the tag is missing or empty, caching is skipped, but the bitmap still stays on
            // the view.
            if (!TextUtils.isEmpty(url)) {
                cache.putBitmap(url, bitmap);
            }
        }

    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    /**
     * Empties the cache and the view map but keeps the URL list. Rows bound afterwards show the
     * placeholder and request their images again.
     */
    public void clear() {
        cache.clear();
        viewToPosition.clear();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean wasFlinging = flinging;
        flinging = scrollState == SCROLL_STATE_FLING;
        // Rows bound during the fling asked for nothing: bind them again now that it is over.
        if (wasFlinging && !flinging) {
            notifyDataSetChanged();
        }
    }

    /**
     * Only changes of scroll state matter; scroll positions are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

}
