/*
 * Holds one category's id and name, read only through its getters.
 */
package com.syrorex.locker.bean;

/**
 * A wallpaper category as the server lists it; classid is what PicList.aspx asks for.
 */
public class PCate {

	int classid;
	String classname;

	public int getClassid() {
		return classid;
	}

	public String getClassname() {
		return classname;
	}

}
