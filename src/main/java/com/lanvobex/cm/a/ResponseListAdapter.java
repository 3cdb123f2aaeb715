package com.lanvobex.cm.a;

import com.lanvobex.cm.bean.Page;
import com.lanvobex.cm.bean.ResponseList;

import java.util.List;

public abstract class ResponseListAdapter extends ViewHolderAdapter {
	protected ResponseList responses;

	public ResponseListAdapter(ResponseList responses) {
		super();
		this.responses = responses;
	}

	public Page getPage() {
		// With no responses, a new page 0 is returned, so changes made to it are not kept.
		return responses != null ? responses.p : new Page(null, 0);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void setResponses(ResponseList responses) {
		this.responses = responses;
	}

	public List getList() {
		return responses == null ? null : responses.list;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void appendResponses(ResponseList responses) {
		// Requires this.responses to be non-null; the incoming list is added after the current
		// items.
		this.responses.list.addAll(responses.list);
	}

	/**
	 * The first list, or the same page, replaces the list, while a later page is appended and
	 * advances the page number. An earlier page, or an empty response, changes nothing.
	 */
	public void mergeResponses(ResponseList responses) {
		if (!responses.isEmpty()) {
			Page p = getPage(), p1 = responses.p;
			if (this.responses == null || p.page == p1.page) {
				setResponses(responses);
			} else if (p.page < p1.page) {
				p.page = p1.page;
				appendResponses(responses);
			}
		}
	}

	@Override
	public int getCount() {
		return responses == null ? 0 : responses.list.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getItem(int position) {
		return responses.list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

}
