/*
 * Requests the picture category list under parent 1, tagged with the country code of the device
 * locale. The anyway flag only feeds the default policy from INet, which decides its effect.
 */
package com.syrorex.locker.api;

import android.content.Context;

import com.syrorex.locker.bean.PCate;
import com.lanvobex.cm.bean.Page;
import com.lanvobex.cm.bean.ResponseList;
import com.lanvobex.cm.net.INet;

public class PicCateApi extends INet {

	String getLanguage(Context ctx) {
		return ctx.getResources().getConfiguration().locale.getCountry();
	}

	/**
	 * 获取图片分类
	 */
	public void loadCategories(Context ctx, boolean anyway,
			OnResponse<ResponseList<PCate>> cb) {
		executeRequest(
				new Page(
						"http://api.example/apiwin10/PicClassList.aspx?parentid=1&lang="+getLanguage(ctx), -1, getDefaultPolicy(-1,anyway)),
				cb);

	}
}
