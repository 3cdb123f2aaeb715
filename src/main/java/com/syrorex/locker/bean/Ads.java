/*
 * Carries the reply of the update check as public fields with matching getters and setters.
 * isEmpty is the only method that combines fields, and it decides whether the reply holds any ads
 * to show.
 */
package com.syrorex.locker.bean;

import java.util.ArrayList;

public class Ads {
	public int result;// 有广告为1
	public String messge;
	public ArrayList<AdItem> adlist;
	public String fileurl;

	public ArrayList<AdItem> getAdlist() {
		return adlist;
	}

	public String getFileurl() {
		return fileurl;
	}

	public String getMessge() {
		return messge;
	}

	public String getRemark() {
		return remark;
	}

	public int getResult() {
		return result;
	}

	public String getUpgrade() {
		return upgrade;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Empty unless result is exactly 1 and adlist is non-null with at least one item; result 1
	 * with an empty list still counts as empty.
	 */
	public boolean isEmpty() {
		return result != 1 || adlist == null || adlist.isEmpty();
	}

	public void setAdlist(ArrayList<AdItem> adlist) {
		this.adlist = adlist;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public void setMessge(String messge) {
		this.messge = messge;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setUpgrade(String upgrade) {
		this.upgrade = upgrade;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String remark;
	public String upgrade;
	public String version;
}
