/*
 * Carries a numeric result code and a message; isSucess is true only when the result is 1.
 */
package com.lanvobex.cm.bean;

/**响应数据的基本结构
 */
public class Response {

	public int result;
	public String messge;

	public String getMessge() {
		return messge;
	}

	public int getResult() {
		return result;
	}

	public boolean isSucess() {
		return result == 1;
	}

	public void setMessge(String messge) {
		this.messge = messge;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
