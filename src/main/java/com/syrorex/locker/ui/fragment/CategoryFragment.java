package com.syrorex.locker.ui.fragment;

import android.app.Fragment;

// SKELETON: to be written (issue 4)
public class CategoryFragment extends Fragment {
}
