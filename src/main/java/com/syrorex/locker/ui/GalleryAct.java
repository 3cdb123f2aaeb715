package com.syrorex.locker.ui;

import android.content.Intent;
import android.os.Bundle;

import com.syrorex.locker.R;
import com.syrorex.locker.ui.fragment.PaperFragment;

import java.util.List;

public class GalleryAct extends BaseAct {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		LockApp app = (LockApp) LockApp.getInstance();
		// takePending also clears the stored value, so a relaunch without a new setPending
		// finishes at once; a recreated gallery keeps its retained fragment.
		List papers = (List) app.takePending();
		if (papers == null && savedInstanceState == null) {
			finish();
		} else {
			// On recreation the fragment manager restores the existing fragment, so adding it
			// again would duplicate it.
			if(savedInstanceState == null) {
				PaperFragment df = new PaperFragment();
				df.setPapers(papers, getIntent().getIntExtra(
								Intent.EXTRA_UID, 0));
				getFragmentManager().beginTransaction()
						.replace(R.id.container, df).commit();
			}
			this.setTitle(R.string.tab_bg);
		}
		
	}
}
