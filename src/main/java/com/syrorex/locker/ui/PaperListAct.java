/*
 * Hosts the online paper list for the category id passed as the EXTRA_UID extra, which defaults to
 * 0.
 */
package com.syrorex.locker.ui;

import android.content.Intent;
import android.os.Bundle;

import com.syrorex.locker.R;
import com.syrorex.locker.ui.fragment.OnlinePaperFragment;

public class PaperListAct extends BaseAct {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		int catId = getIntent().getIntExtra(Intent.EXTRA_UID, 0);
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores it.
		if(savedInstanceState==null) 
			getFragmentManager()
					.beginTransaction()
					.replace(R.id.container, OnlinePaperFragment.newInstance(catId))
					.commit();
		this.setTitle(R.string.tab_bg);
	}
}
