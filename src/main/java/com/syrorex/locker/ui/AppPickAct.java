/*
 * Screen for choosing which apps to lock. onCreate sets up the list with an adapter over a
 * still-null items list, then starts a loader thread that fills items through the main-thread
 * handler. The handler is created before the thread starts because the loader posts to it at once.
 * Watch settings are saved on back and on state save.
 */
package com.syrorex.locker.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.syrorex.locker.R;
import com.syrorex.locker.service.AppMonitor;

import java.util.ArrayList;
import java.util.Comparator;

public class AppPickAct extends Activity {

	Handler handler;
	ArrayList<AppItem> items;
	AppListAdapter adapter;
	Comparator<AppItem> comparator = new AppComparator(this);
	
	
	private ProgressDialog progressDialog;
	
	private void setupListView() {
		ListView list = (ListView) findViewById(R.id.list);
		list.setDividerHeight(0);
		list.setCacheColorHint(Color.BLACK);
		adapter = new AppListAdapter(this,this);
		list.setAdapter(adapter);
	}
	
	/**
	 * A new dialog is made on each call; dismissProgress leaves it alone once the activity is
	 * finishing.
	 */
	void showProgress(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getString(R.string.loading));
		progressDialog.show();
	}
	
	void dismissProgress() {
		if (progressDialog != null && !isFinishing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppMonitor.getInstance(this).save();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_app);
		setupListView();
		handler = new Handler();
		new Thread(new AppLoader(this)).start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		AppMonitor.getInstance(this).save();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// On the first start the list is still null, so this only reorders when the screen returns
		// with a loaded list.
		adapter.sortItems();
	}
}
