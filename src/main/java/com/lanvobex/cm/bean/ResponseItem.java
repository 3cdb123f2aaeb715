/*
 * Adds a single generic data payload to the result and message.
 */
package com.lanvobex.cm.bean;

/**带单个数据的响应，其中的data是响应的主要数据。
 */
public class ResponseItem<T> extends Response {
	public T data;
}
