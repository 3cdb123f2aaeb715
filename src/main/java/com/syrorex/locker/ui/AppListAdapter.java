/*
 * Shows the activity's shared items list in a ListView and reuses row views through a holder kept
 * in each view's tag. Each row's switch is set from the monitor flag for its package. Every switch
 * shares one listener that writes changes back. sortItems re-sorts the shared list in place with
 * the activity's comparator.
 */
package com.syrorex.locker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorex.locker.R;
import com.syrorex.locker.service.AppMonitor;
import com.syrorex.locker.view.OnSwitchCheckListener;
import com.syrorex.locker.view.WSwitch;

import java.util.Collections;

class AppListAdapter extends BaseAdapter {

	final AppPickAct activity;
	LayoutInflater inflater;
	OnSwitchCheckListener switchListener = new AppSwitchListener(this);

	public AppListAdapter(AppPickAct act,Context c) {
		super();
		activity = act;
		inflater = LayoutInflater.from(c);
	}
	
	public void sortItems(){
		// Items stay null until the background loader posts its result, so a call before loading
		// does nothing.
		if(activity.items == null || activity.items.isEmpty()) return;
		Collections.sort(activity.items,activity.comparator);
	}

	@Override
	public int getCount() {
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder h;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_pick_app, parent, false);
			h = new AppViewHolder(this);
			h.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			h.title = (TextView) convertView.findViewById(R.id.app_title);
			h.switchView = (WSwitch) convertView.findViewById(R.id.app_switch);
			h.switchView.setSwitchListener(switchListener);
			convertView.setTag(h);
		} else {
			h = (AppViewHolder) convertView.getTag();
		}
		
		AppItem ai = activity.items.get(position);
		h.icon.setImageDrawable(ai.icon);
		h.title.setText(ai.label);
		// The holder tracks the item now bound, so the switch listener, which reaches the holder
		// through the switch tag, acts on the package this recycled view now shows.
		h.item = ai;
	
		int flag = AppMonitor.getInstance(activity).getFlag(ai.packageName);
		// Any non-zero flag shows the switch as on.
		h.switchView.setSwitchOn(flag!=0);
		h.switchView.setTag(h);
		return convertView;
	}

}
