/*
 * Carries one page of items of type T together with the Page that asked for it.
 */
package com.lanvobex.cm.bean;

import com.lanvobex.cm.net.IPage;
import java.util.List;

/**
 * A list answer. The server sends result, messge and list; INet sets p to the request's Page.
 */
public class ResponseList<T> extends Response implements IPage {
	public Page p;
	public List<T> list;

	public Page getP() {
		return p;
	}

	public void setP(Page p) {
		this.p = p;
	}

	public boolean isEmpty() {
		return list == null || list.isEmpty();
	}
}
