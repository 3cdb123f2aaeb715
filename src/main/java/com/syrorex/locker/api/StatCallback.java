/*
 * Receives replies to ad statistics reports. Success is forwarded to handleResponse and failure
 * goes to onFaild; both bodies are empty, so the reply has no effect.
 */
package com.syrorex.locker.api;

import com.lanvobex.cm.bean.Response;
import com.lanvobex.cm.net.INet.OnResponse;

class StatCallback implements OnResponse<Response> {
	final AppApi owner;

	StatCallback(AppApi owner) {
		this.owner = owner;
	}

	@Override
	public void onSucess(Response resp) {
		handleResponse(resp);
	}

	void handleResponse(Response resp) {

	}

	@Override
	public void onFaild(String errmsg) {

	}
}
