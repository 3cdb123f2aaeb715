/*
 * Builds requests to the remote service and hands them to executeRequest from INet. checkUpdate
 * appends a query string describing the device and its channel key, and its reply goes to the
 * caller's callback. reportAdStat sends only an ad ID, and its StatCallback ignores the reply.
 */
package com.syrorex.locker.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.syrorex.locker.bean.Ads;
import com.lanvobex.cm.bean.Page;
import com.lanvobex.cm.net.INet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AppApi extends INet {

	/**
	 * Brand, model and release name can hold spaces and are URL-encoded. Network type, device ID
	 * and channel key are appended as they are, and a null from any of them becomes the text
	 * "null".
	 */
	String buildQuery(Context ctx) {
		StringBuffer sb = new StringBuffer("?");
		sb.append("network=").append(getNetworkType(ctx));
		sb.append("&imei=").append(getImei(ctx));
		sb.append("&phonebrand=").append(urlEncode(Build.BRAND));
		sb.append("&phonemodel=").append(urlEncode(Build.MODEL));
		sb.append("&systemvscode=").append(Build.VERSION.SDK_INT);
		sb.append("&systemvsname=").append(urlEncode(Build.VERSION.RELEASE));
		sb.append("&softid=1");
		sb.append("&softvscode=1");
		sb.append("&channelkey=").append(getChannelKey(ctx));
		return sb.toString();
	}

	String urlEncode(String s) {
		String enc;
		try {
			// Falls back to the platform default charset only if UTF-8 is reported as unsupported.
			enc = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			enc = URLEncoder.encode(s);
		}
		return enc;
	}

	public void reportAdStat(int adid) {
		executeRequest(
				new Page("http://api.example/apiwin10/AdStat.aspx?adid="
						+ adid, -1, "@a@a@a"), new StatCallback(this));
	}

	public void checkUpdate(Context ctx, OnResponse<Ads> cb) {
		executeRequest(
				new Page(
						"http://api.example/apiwin10/CheckUpdate.aspx"
								+ buildQuery(ctx), -1, getDefaultPolicy(-1,
								false)), cb);
	}

	// 网络类型:如WIFI CMNET CMWAP
	String getNetworkType(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Returns a type name only for a network that is both available and connected; otherwise
		// the query carries "network=" with an empty value.
		if (ni != null && ni.isAvailable() && ni.isConnected()) {
			return ni.getTypeName();
		}
		return "";
	}

	String getImei(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	String getChannelKey(Context ctx) {
		String channel = "";
		PackageManager pm = ctx.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			// If the package lookup throws NameNotFoundException, the empty-string default is
			// kept.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
		}
		return channel;
	}

}
