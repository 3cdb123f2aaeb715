package com.syrorex.locker.ui.fragment;

import android.app.Fragment;

// SKELETON: to be written (issue 8)
public class LockSettingFragment extends Fragment {
}
