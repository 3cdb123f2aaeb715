package com.lanvobex.cm.net;

import com.lanvobex.cm.bean.Page;

// SKELETON: to be written (issue 4)
public class INet {
	public interface OnResponse<T> {
		void onSucess(T response);
		void onFaild(String errmsg);
	}
	public void executeRequest(Page p, OnResponse cb) { throw new UnsupportedOperationException("skeleton"); }
	public String getDefaultPolicy(int page, boolean anyway) { throw new UnsupportedOperationException("skeleton"); }
}
