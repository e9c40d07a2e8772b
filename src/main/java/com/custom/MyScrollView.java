/*
 * A ScrollView that reports each scroll change to one optional listener, together with whether a
 * finger is on the view. onTouchEvent keeps the isTouching flag and onScrollChanged reads it, so
 * scrolls during a fling after lift-off arrive with false.
 */
package com.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**可监听滚动位置及是否在触摸的ScrollView**/
public class MyScrollView extends ScrollView {
	private OnScrollListener onScrollListener;
	private boolean isTouching = false;

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context) {
		super(context);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Move also sets the flag, so it is true during a drag even if the down event was not
			// seen.
			isTouching = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isTouching = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			// Only the vertical offset is passed on; the horizontal values are dropped.
			onScrollListener.onScrollChanged(t, isTouching);
		}
	}

	public interface OnScrollListener {
		void onScrollChanged(int scrollY, boolean isTouching);
	}
}
