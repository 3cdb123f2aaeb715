/*
 * Describes one picture in a category listing as plain fields with getter and setter pairs and no
 * logic of its own.
 */
package com.syrorex.locker.bean;

public class PItem {

	/**
	 * The fields have package access, so code outside com.syrorex.locker.bean reads and writes
	 * them through the accessors below.
	 */
	int classid;
	int picid;
	String picname;
	int downloads;
	int filesize;
	String imgl;
	String imgs;

	public int getClassid() {
		return classid;
	}

	public int getDownloads() {
		return downloads;
	}

	public int getFilesize() {
		return filesize;
	}

	public String getImgl() {
		return imgl;
	}

	public String getImgs() {
		return imgs;
	}

	public int getPicid() {
		return picid;
	}

	public String getPicname() {
		return picname;
	}

	public void setClassid(int classid) {
		this.classid = classid;
	}

	public void setDownloads(int downloads) {
		this.downloads = downloads;
	}

	public void setFilesize(int filesize) {
		this.filesize = filesize;
	}

	public void setImgl(String imgl) {
		this.imgl = imgl;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public void setPicid(int picid) {
		this.picid = picid;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

}
