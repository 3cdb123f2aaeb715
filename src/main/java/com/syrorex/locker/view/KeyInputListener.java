package com.syrorex.locker.view;

/**
 * 当键盘输入产生时的回调
 */
public interface KeyInputListener {
	/**
	 * 当键盘输入产生时的回调
	 * 
	 * @param boardView
	 *            输入键盘控件对象
	 * @param data
	 *            当前输入的文字
	 */
	void onKeyInput(KeyBoardLayout boardView, String data);
}
