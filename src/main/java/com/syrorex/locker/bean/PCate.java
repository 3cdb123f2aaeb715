package com.syrorex.locker.bean;

// SKELETON: to be written (issue 4)
public class PCate {
	public String getClassname() { throw new UnsupportedOperationException("skeleton"); }
	public int getClassid() { throw new UnsupportedOperationException("skeleton"); }
}
