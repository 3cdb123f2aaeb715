/*
 * Lists the files found in the external "Wallpaper" folder in a grid and opens the tapped one in
 * GalleryAct. A private HandlerThread runs the folder scan and bitmap decoding off the calling
 * thread, and results come back through uiHandler, which fills the adapter and views that this
 * fragment holds. The thread lives from onCreate to onDestroy, and each onResume queues a fresh
 * scan.
 */
package com.syrorex.locker.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syrorex.locker.R;
import com.syrorex.locker.ui.GalleryAct;
import com.syrorex.locker.ui.LockApp;
import com.syrorex.locker.ui.adapter.ImageListAdapter;
import com.lanvobex.cm.view.StateView;

import java.util.List;

public class LocalPaperFragment extends Fragment implements AdapterView.OnItemClickListener {
	Handler uiHandler;
	ImageListAdapter adapter;
	GridView gridView;
	private HandlerThread workThread;
	Handler workHandler;
	StateView stateView;

	public LocalPaperFragment() {
		super();
		// Handler() binds to the looper of the thread that builds the fragment, so scan and decode
		// results are handled on that thread.
		uiHandler = new LocalPaperHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workThread = new HandlerThread("LocalPaperThread");
		workThread.start();
		workHandler = new Handler(workThread.getLooper());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_paperlist_simple, container, false);
		gridView = (GridView) v.findViewById(R.id.list);
		stateView = (StateView) v.findViewById(R.id.state_view);
		gridView.setOnItemClickListener(this);
		// The adapter outlives the view, so a rebuilt view gets it back here; on first creation it
		// stays null until the first scan result creates it.
		if (adapter != null) {
			gridView.setAdapter(adapter);
			gridView.setOnScrollListener(adapter);
		}
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		workThread.quit();
		workThread = null;
		if (adapter != null)
			adapter.clear();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<String> list = adapter == null ? null : adapter.getUrls();
		if (list != null) {
			Intent i = new Intent(getActivity(), GalleryAct.class);
			// The gallery gets the tapped position in the intent, while the list itself is handed
			// over through the application object.
			i.putExtra(Intent.EXTRA_UID, position);
			LockApp app = (LockApp) LockApp.getInstance();
			app.setPending(list);
			startActivity(i);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		workHandler.post(new LocalScanTask(this, uiHandler));
	}
}
