package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

// SKELETON: to be written (issue 5)
public abstract class FragmentPagerAdapter extends PagerAdapter {
	public FragmentPagerAdapter(FragmentManager fm) { }
	public abstract Fragment getItem(int position);
	public boolean isViewFromObject(android.view.View v, Object o) { throw new UnsupportedOperationException("skeleton"); }
}
