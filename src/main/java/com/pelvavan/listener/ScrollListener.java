package com.pelvavan.listener;

/**ObservableScrollView 的滚动监听**/
public interface ScrollListener {
	/**滚动停止时调用**/
	void onScrollStopped();
}
