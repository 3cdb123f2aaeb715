/*
 * Sets the lock password from two text fields: button1 saves it through LockSettings and closes
 * the page by popping the back stack, and button2 just closes it.
 */
package com.syrorex.locker.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorex.locker.R;
import com.syrorex.locker.config.LockSettings;

public class PasswordSetFragment extends Fragment implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.button1:
			// getView() is the layout inflated in onCreateView, which holds both text fields.
			String pwd = ((TextView) getView().findViewById(android.R.id.text1)).getText().toString();
			// Each failed check shows a toast and breaks out, leaving the page open; for example
			// "1234" against "1243" passes both empty checks and stops at input_not_equal.
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(getActivity(), R.string.input_empty, Toast.LENGTH_SHORT).show();
				break;
			} else {
				String repwd = ((TextView) getView().findViewById(android.R.id.text2)).getText().toString();
				if (TextUtils.isEmpty(repwd)) {
					Toast.makeText(getActivity(), R.string.input_empty, Toast.LENGTH_SHORT).show();
					break;
				} else if (!pwd.equals(repwd)) {
					Toast.makeText(getActivity(), R.string.input_not_equal, Toast.LENGTH_SHORT).show();
					break;
				} else {
					LockSettings.getInstance().setLockPwd(pwd);
				}
			}
			// saved: fall through and close the page
		case android.R.id.button2:
			getFragmentManager().popBackStack();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_use_simple_pwd, container, false);
		v.findViewById(android.R.id.button1).setOnClickListener(this);
		v.findViewById(android.R.id.button2).setOnClickListener(this);
		return v;
	}
}
