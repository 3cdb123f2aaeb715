/*
 * Describes one request for INet; a Page with no policy goes out uncached, since executeRequest
 * then finds no seconds and turns caching off.
 */
package com.lanvobex.cm.bean;

/**
 * One request: its url, its page index (below 0 for an unpaged request), the cache policy made by
 * INet.getDefaultPolicy, and the extra query arguments the api adds.
 */
public class Page {
	public String url;
	public int page;
	public String policy;
	public String appendArgs;

	public Page(String url, int page) {
		this(url, page, null);
	}

	public Page(String url, int page, String policy) {
		this.url = url;
		this.page = page;
		this.policy = policy;
	}
}
