package com.lanvobex.cm.bean;

import com.lanvobex.cm.net.IPage;
import java.util.List;

// SKELETON: to be written (issue 4)
public class ResponseList<T> extends Response implements IPage {
	public Page p;
	public List<T> list;
	public Page getP() { throw new UnsupportedOperationException("skeleton"); }
	public void setP(Page p) { throw new UnsupportedOperationException("skeleton"); }
	public boolean isEmpty() { throw new UnsupportedOperationException("skeleton"); }
}
