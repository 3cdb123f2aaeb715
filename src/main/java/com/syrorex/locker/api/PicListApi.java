/*
 * Requests one page of pictures for a category. The page index goes both into the Page and into
 * the default policy. appendArgs carries the category and the screen's pixel size, so the list
 * depends on this display's resolution.
 */
package com.syrorex.locker.api;

import android.content.Context;
import android.util.DisplayMetrics;

import com.syrorex.locker.bean.PItem;
import com.lanvobex.cm.bean.Page;
import com.lanvobex.cm.bean.ResponseList;
import com.lanvobex.cm.net.INet;

public class PicListApi extends INet {
	
	/**
	 * For example, classid 3 on a 1080x1920 screen gives "classid=3&width=1080&height=1920", with
	 * no leading separator.
	 */
	String buildArgs(Context ctx, int classid) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		StringBuffer sb = new StringBuffer();
		sb.append("classid=").append(classid);
		sb.append("&width=").append(dm.widthPixels);
		sb.append("&height=").append(dm.heightPixels);
		return sb.toString();
	}

	/**
	 * 按分类分页获取图片列表
	 */
	public void loadPics(Context ctx, int classid, int pageindex,boolean anyway,
			OnResponse<ResponseList<PItem>> cb) {
		Page p = new Page("http://api.example/apiwin10/PicList.aspx", pageindex,
				getDefaultPolicy(pageindex,anyway));
		p.appendArgs = buildArgs(ctx,classid);
		executeRequest(p, cb);

	}
}
