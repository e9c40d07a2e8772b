/*
 * HorizontalScrollView that, each time a finger lifts, posts a message with what 1, 5 ms later, to
 * a ScrollHandler built with this view. idleDelay and scrollListener are package-visible.
 */
package com.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.pelvavan.listener.ScrollListener;

public class ObservableScrollView extends HorizontalScrollView {
	
	int idleDelay = 60;
	private Handler handler = new ScrollHandler(this);
	ScrollListener scrollListener = null;
			
	public ObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ObservableScrollView(Context context) {
		super(context);
	}
	
	public void setOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// 滑屏
		case MotionEvent.ACTION_UP:
			Message message = Message.obtain();
			message.what = 1;
			handler.sendMessageDelayed(message, 5);
			break;

		default:
			break;
		}
		// Every event still reaches HorizontalScrollView, so scrolling and flinging behave as
		// usual.
		return super.onTouchEvent(event);
	}	
}
