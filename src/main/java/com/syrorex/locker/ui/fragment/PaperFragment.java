/*
 * Hosts the full-size gallery and the flow that sets a paper as wallpaper. onCreate makes a
 * main-thread PaperHandler and a worker HandlerThread; PaperPagerAdapter posts decodes there and
 * onItemSelected posts downloads there, and both send their results back through PaperHandler. The
 * list must be given through setPapers before the fragment is added, since it is held only in a
 * field that setRetainInstance keeps alive. The button opens ChoiceDialogFragment, and the chosen
 * slot either gets a local path at once or waits for an online PItem to download.
 */
package com.syrorex.locker.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrorex.locker.R;
import com.syrorex.locker.bean.PItem;
import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.lockscreen.UiUtils;

import java.util.List;

/**
 * The gallery: papers full size in a pager, starting at the tapped one, and a button that sets
 * the shown one as the first or second lock wallpaper. A paper is a local file path or an online
 * PItem; an online one is downloaded into the "Wallpaper" folder before it is set.
 */
public class PaperFragment extends Fragment implements View.OnClickListener, OnChoiceListener {
	/** Positions of the items in the choice dialog; 2 is cancel. */
	static final int CHOICE_FIRST = 0;
	static final int CHOICE_SECOND = 1;

	/**
	 * A raw list mixing String paths and PItem entries; any other element type fails the String
	 * cast in onItemSelected or the adapter.
	 */
	private List papers;
	private int position;
	ViewPager pager;
	PaperPagerAdapter adapter;
	Handler uiHandler;
	private HandlerThread workThread;
	Handler workHandler;

	/**
	 * Must run before the fragment is added. The list is kept only in this field.
	 */
	public void setPapers(List papers, int position) {
		this.papers = papers;
		this.position = position;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept through a configuration change, so the papers, which live only in the field, stay.
		setRetainInstance(true);
		// Made on the main thread, so its messages are handled there.
		uiHandler = new PaperHandler(this);
		// Decoding and downloading run here; onDestroy quits it.
		workThread = new HandlerThread("PaperThread");
		workThread.start();
		// Tasks posted here run one at a time in order, so a download waits behind any pending
		// decodes.
		workHandler = new Handler(workThread.getLooper());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_paper, container, false);
		pager = (ViewPager) v.findViewById(R.id.paper_gallery);
		// A fragment restored without papers, after its process was gone, shows nothing.
		if (papers != null) {
			adapter = new PaperPagerAdapter(this, papers);
			pager.setAdapter(adapter);
			pager.setCurrentItem(position);
		}
		v.findViewById(R.id.paper_set).setOnClickListener(this);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// quit() drops queued tasks; one already running still finishes and posts its result to
		// uiHandler.
		workThread.quit();
	}

	@Override
	public void onClick(View v) {
		// No adapter, as after a restore without papers, or an empty list leaves the button doing
		// nothing.
		if (adapter == null || adapter.getCount() == 0)
			return;
		ChoiceDialogFragment dialog = new ChoiceDialogFragment();
		dialog.setItems(new String[] { getString(R.string.paper_item_first),
				getString(R.string.paper_item_second), getString(R.string.paper_item_cancel) });
		dialog.setListener(this);
		dialog.show(getFragmentManager(), "paper_choice");
	}

	@Override
	public void onItemSelected(int choice) {
		// Cancel, position 2, and any other value do nothing.
		if (choice != CHOICE_FIRST && choice != CHOICE_SECOND)
			return;
		// The paper used is the one on screen when the choice arrives, not when the dialog opened.
		Object paper = papers.get(pager.getCurrentItem());
		if (paper instanceof PItem) {
			// setPaper follows through PaperHandler once the file is in the folder.
			workHandler.post(new PaperDownloadTask(uiHandler, ((PItem) paper).getImgl(), choice));
		} else {
			// Local entries are file paths and are stored as they are.
			setPaper(choice, (String) paper);
		}
	}

	/**
	 * Runs on the main thread, directly or from PaperHandler. The setting is saved even if the
	 * screen has gone, but the toast shows only while the fragment is added.
	 */
	void setPaper(int choice, String path) {
		if (choice == CHOICE_FIRST)
			LockSettings.getInstance().setFirstPaper(path);
		else
			LockSettings.getInstance().setPaper2(path);
		if (isAdded())
			UiUtils.showToast(getActivity(), getString(R.string.paper_set_done));
	}
}
