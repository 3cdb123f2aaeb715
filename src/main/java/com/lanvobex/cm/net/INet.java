/*
 * Turns a Page into a Volley GET and a typed answer. executeRequest reads the callback's declared
 * type, splits the page's policy into mode and seconds, builds the url and queues a GsonRequest on
 * RequestManager's queue. GsonRequest parses on the worker thread and decides whether the answer
 * is kept, and ResponseDelivery stamps list answers with their Page before calling onSucess or
 * onFaild.
 */
package com.lanvobex.cm.net;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvobex.cm.bean.Page;
import com.lanvobex.cm.bean.Response;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Sends a Page as a GET through the app's Volley queue and parses the JSON answer with Gson into
 * the type the callback declares as its OnResponse&lt;T&gt;. Answers and failures arrive on the
 * main thread.
 */
public class INet {

	/**
	 * When this system property is set (for example "http://127.0.0.1:8080"), it replaces the
	 * host of the api urls; otherwise they are used as written.
	 */
	public static final String API_BASE_PROPERTY = "locker.api.base";
	/**
	 * Ends in a slash, which buildUrl keeps when it swaps in the base from the property.
	 */
	static final String API_HOST = "http://api.example/";

	/**
	 * A policy is "@mode@seconds". Mode "a" (anyway) never answers from the cache; any other mode
	 * may. A successful answer is kept for the given seconds; no number keeps nothing, so
	 * "@a@a@a" always goes to the network and is never stored.
	 */
	static final String MODE_ANYWAY = "a";
	static final String MODE_CACHE = "c";
	/** First pages change as pictures are added; later pages are kept longer. */
	static final int FIRST_PAGE_SECONDS = 60;
	static final int LATER_PAGE_SECONDS = 600;

	static final Gson GSON = new Gson();

	public interface OnResponse<T> {
		void onSucess(T response);

		void onFaild(String errmsg);
	}

	public void executeRequest(Page p, OnResponse cb) {
		// Resolved first, so a callback without a declared type throws before anything is queued.
		Type type = responseType(cb.getClass());
		// "@c@600" splits into "", "c" and "600": the leading empty part is why mode sits at index
		// 1 and seconds at index 2.
		String[] policy = p.policy == null ? new String[0] : p.policy.split("@");
		String mode = policy.length > 1 ? policy[1] : "";
		int seconds = policy.length > 2 ? parseSeconds(policy[2]) : 0;

		ResponseDelivery delivery = new ResponseDelivery(p, cb);
		GsonRequest req = new GsonRequest(buildUrl(p), type, seconds, delivery);
		com.android.volley.RequestQueue queue = RequestManager.get().getQueue();
		// Without caching, Volley neither reads nor stores this request, whatever the mode.
		if (seconds <= 0) {
			req.setShouldCache(false);
		} else if (MODE_ANYWAY.equals(mode)) {
			// the fresh answer replaces the kept one
			queue.getCache().remove(req.getCacheKey());
		}
		queue.add(req);
	}

	public String getDefaultPolicy(int page, boolean anyway) {
		return "@" + (anyway ? MODE_ANYWAY : MODE_CACHE) + "@"
				+ (page > 1 ? LATER_PAGE_SECONDS : FIRST_PAGE_SECONDS);
	}

	static int parseSeconds(String s) {
		try {
			// A non-numeric part such as "a" becomes 0, which turns caching off.
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The url with the api host replaced, then the page's appendArgs and its page index (pages
	 * below 0 have none).
	 */
	static String buildUrl(Page p) {
		String url = p.url;
		String base = System.getProperty(API_BASE_PROPERTY);
		if (base != null && base.length() > 0 && url.startsWith(API_HOST)) {
			// Cutting one character short keeps the host's trailing slash, so the base joins the
			// path with that one slash as long as the base has none at its end.
			url = base + url.substring(API_HOST.length() - 1);
		}
		StringBuilder sb = new StringBuilder(url);
		if (p.appendArgs != null && p.appendArgs.length() > 0) {
			// The first added argument opens the query with '?' and later ones join with '&': a
			// url ending in /list with appendArgs a=1 and page 2 ends up as /list?a=1&pageindex=2.
			sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(p.appendArgs);
		}
		if (p.page >= 0) {
			sb.append(sb.indexOf("?") < 0 ? '?' : '&').append("pageindex=").append(p.page);
		}
		return sb.toString();
	}

	/**
	 * The T of the OnResponse&lt;T&gt; that the callback's class, or a superclass, implements
	 * with a real type.
	 */
	static Type responseType(Class<?> c) {
		// Walking up the superclasses lets a subclass of a typed callback work; only the
		// interfaces each class names directly are checked.
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			for (Type t : k.getGenericInterfaces()) {
				if (t instanceof ParameterizedType
						&& ((ParameterizedType) t).getRawType() == OnResponse.class) {
					Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
					// a type variable names no type to parse into
					if (arg instanceof Class || arg instanceof ParameterizedType)
						return arg;
				}
			}
		}
		// Reached by a raw OnResponse, or by one whose T stays a type variable all the way up.
		throw new IllegalArgumentException(c.getName() + " does not declare OnResponse<T>");
	}

	/** The cause's own words ("Connection refused") where there are some. */
	static String errorMessage(VolleyError e) {
		Throwable cause = e.getCause();
		if (cause != null && cause.getMessage() != null)
			return cause.getMessage();
		if (e.getMessage() != null)
			return e.getMessage();
		if (e.networkResponse != null)
			return "HTTP " + e.networkResponse.statusCode;
		// The last resort is the class name, such as TimeoutError.
		return e.getClass().getSimpleName();
	}

	/**
	 * Parses on Volley's worker thread; a failed Response is not kept in the cache.
	 */
	static class GsonRequest extends Request<Object> {
		final Type type;
		final int seconds;
		final ResponseDelivery delivery;

		GsonRequest(String url, Type type, int seconds, ResponseDelivery delivery) {
			super(Method.GET, url, delivery);
			this.type = type;
			this.seconds = seconds;
			this.delivery = delivery;
		}

		@Override
		protected com.android.volley.Response<Object> parseNetworkResponse(NetworkResponse response) {
			Object parsed;
			try {
				String json = new String(response.data,
						HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
				parsed = GSON.fromJson(json, type);
			} catch (UnsupportedEncodingException e) {
				return com.android.volley.Response.error(new ParseError(e));
			} catch (JsonParseException e) {
				return com.android.volley.Response.error(new ParseError(e));
			}
			// Gson gives null for an empty body, which must not reach onSucess.
			if (parsed == null) {
				return com.android.volley.Response.error(
						new ParseError(new JsonParseException("empty answer")));
			}
			Cache.Entry entry = null;
			// Answers that are not a Response are kept whenever seconds is positive; a Response is
			// kept only when isSucess is true.
			if (seconds > 0 && !(parsed instanceof Response && !((Response) parsed).isSucess())) {
				entry = HttpHeaderParser.parseCacheHeaders(response);
				// The policy's seconds replace the header freshness; 1000L keeps the product a
				// long, so 600 becomes 600000 ms without int overflow.
				entry.ttl = System.currentTimeMillis() + seconds * 1000L;
				// With softTtl equal to ttl, a kept answer is served as is until it expires, with
				// no refresh in the background.
				entry.softTtl = entry.ttl;
			}
			// A null entry leaves the cache untouched.
			return com.android.volley.Response.success(parsed, entry);
		}

		@Override
		protected void deliverResponse(Object response) {
			delivery.onResponse(response);
		}
	}

	static class ResponseDelivery implements com.android.volley.Response.Listener<Object>,
			com.android.volley.Response.ErrorListener {
		final Page page;
		final OnResponse cb;

		ResponseDelivery(Page page, OnResponse cb) {
			this.page = page;
			this.cb = cb;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(Object response) {
			// Lets a list answer carry the Page it was asked with.
			if (response instanceof IPage)
				((IPage) response).setP(page);
			cb.onSucess(response);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			cb.onFaild(errorMessage(error));
		}
	}
}
