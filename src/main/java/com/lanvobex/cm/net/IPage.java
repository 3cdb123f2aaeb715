/*
 * Gives list responses get and set access to a Page, plus an emptiness check.
 */
package com.lanvobex.cm.net;

import com.lanvobex.cm.bean.Page;

/** 为列表响应数据提供分页接口
 */
public interface IPage {

	public Page getP();
	
	public void setP(Page p);
	
	public boolean isEmpty();
}
