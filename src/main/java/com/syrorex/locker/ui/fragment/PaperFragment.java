package com.syrorex.locker.ui.fragment;

import android.app.Fragment;
import java.util.List;

// SKELETON: to be written (issue 5)
public class PaperFragment extends Fragment {
	public void setPapers(List papers, int position) { throw new UnsupportedOperationException("skeleton"); }
}
