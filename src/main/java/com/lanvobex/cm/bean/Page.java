package com.lanvobex.cm.bean;

// SKELETON: to be written (issue 4)
public class Page {
	public int page;
	public String appendArgs;
	public Page(String url, int page) { throw new UnsupportedOperationException("skeleton"); }
	public Page(String url, int page, String policy) { throw new UnsupportedOperationException("skeleton"); }
}
