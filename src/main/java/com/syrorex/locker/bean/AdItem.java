/*
 * Holds one ad entry from the update-check reply. Ordering compares pos alone, so sorting a list
 * puts ads in ascending position, and equal positions compare as 0.
 */
package com.syrorex.locker.bean;

public class AdItem implements Comparable {
	public int adid; // 广告ID
	public int pos; // 在数据列表中的位置，用于排序
	public int displaytimes; // 显示次数
	public String imgurl;
	public String fileurl;

	@Override
	public int compareTo(Object another) {
		// The argument must be an AdItem, because it is cast without a check.
		return pos < ((AdItem) another).pos ? -1 : (pos == ((AdItem) another).pos ? 0 : 1);
	}

	public int getAdid() {
		return adid;
	}

	public int getDisplaytimes() {
		return displaytimes;
	}

	public String getFileurl() {
		return fileurl;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getPos() {
		return pos;
	}

	public void setAdid(int adid) {
		this.adid = adid;
	}

	public void setDisplaytimes(int displaytimes) {
		this.displaytimes = displaytimes;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

}
