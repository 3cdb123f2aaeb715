package com.syrorex.locker.view;

/**
 * 扩展的输入监听，额外提供键盘显示/隐藏的回调
 * 
 */
public interface ExtendedKeyInputListener extends KeyInputListener {
	/**
	 * 当键盘显示/隐藏时产生的回调
	 * 
	 * @param show
	 *            是否显示
	 */
	void onToggle(boolean show);
}
